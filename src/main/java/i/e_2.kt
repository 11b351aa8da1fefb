package i

/**
 * Extends Error, so catch (e: Exception) blocks never catch it.
 */
internal class e_2(message: String) : Error(message)
