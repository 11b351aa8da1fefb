/*
 * Error type that always carries a message; visible only within its module.
 */
package i

internal class NotImplementedError(message: String) : Error(message)
