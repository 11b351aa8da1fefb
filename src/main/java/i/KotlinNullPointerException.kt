/*
 * Null-pointer exception, with or without a message, visible only within its module.
 */
package i

internal open class KotlinNullPointerException : NullPointerException {
	constructor() : super()

	constructor(s: String) : super(s)
}
