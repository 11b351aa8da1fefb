package i

/**
 * Unchecked exception that always carries a message.
 */
internal class j_2(message: String) : RuntimeException(message)
