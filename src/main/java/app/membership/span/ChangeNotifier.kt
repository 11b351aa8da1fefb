/*
 * A java.util.Observable with nothing added; observers register through inherited methods.
 */
package app.membership.span

import java.util.Observable

class ChangeNotifier:Observable()
