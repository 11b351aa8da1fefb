/*
 * Runtime exception with no message, visible only within its own module.
 */
package i

internal open class NoWhenBranchMatchedException : RuntimeException()
