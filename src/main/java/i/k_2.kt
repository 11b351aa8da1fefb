package i

internal object k_2 {
	/**
	 * Prints the same text as Kotlin's Unit.
	 */
	override fun toString(): String {
		return "kotlin.Unit"
	}
}
