package i

/**
 * Sentinel that marks h_2's value as not yet computed.
 */
internal object i_2
