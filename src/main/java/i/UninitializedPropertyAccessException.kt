package i

/**
 * Unchecked exception that always carries a message.
 */
internal class UninitializedPropertyAccessException(message: String) : RuntimeException(message)
