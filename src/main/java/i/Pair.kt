package i

import java.io.Serializable

internal class Pair<out A, out B>(
		val first: A,
		val second: B
) : Serializable {
	override fun toString(): String = "($first, $second)"
	override fun equals(other: Any?): Boolean {
		return this === other || other is Pair<*, *> && this.first == other.first && this.second == other.second
	}

	override fun hashCode(): Int {
		// Null components hash as 0, and the first component is weighted by 31.
		return (first?.hashCode() ?: 0) * 31 + (second?.hashCode() ?: 0)
	}
}
