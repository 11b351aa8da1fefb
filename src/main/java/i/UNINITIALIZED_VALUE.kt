package i

/**
 * Sentinel that marks SynchronizedLazyImpl's value as not yet computed.
 */
internal object UNINITIALIZED_VALUE
