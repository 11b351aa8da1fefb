package i

internal object l_2 {
	/**
	 * Read once at class load; true only when assertions are enabled for this class.
	 */
	val a: Boolean = l_2::class.java.desiredAssertionStatus()
}
