/*
 * Module-internal singleton whose text form is the string "kotlin.Unit".
 */
package i

internal object Unit {
	override fun toString(): String {
		return "kotlin.Unit"
	}
}
