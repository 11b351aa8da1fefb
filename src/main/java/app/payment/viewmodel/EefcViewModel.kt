package app.payment.viewmodel

import java.util.Observable

/**
 * View model of the EEFC bank details (BankDetailsFragment): the details come in the fragment's
 * arguments, so it only carries the fragment's observer.
 */
class EefcViewModel : Observable()
