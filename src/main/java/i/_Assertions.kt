/*
 * Reads once, when first loaded, whether assertions are enabled for this class.
 */
package i

internal object _Assertions {
	val ENABLED: Boolean = _Assertions::class.java.desiredAssertionStatus()
}
