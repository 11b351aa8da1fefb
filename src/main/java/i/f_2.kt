package i

import java.io.Serializable

internal class f_2<out A, out B>(
		val a: A,
		val b: B
) : Serializable {
	override fun toString(): String = "($a, $b)"
	override fun equals(other: Any?): Boolean {
		return this === other || other is f_2<*, *> && this.a == other.a && this.b == other.b
	}

	override fun hashCode(): Int {
		// Null components hash as 0, and the first component is weighted by 31.
		return (a?.hashCode() ?: 0) * 31 + (b?.hashCode() ?: 0)
	}
}
