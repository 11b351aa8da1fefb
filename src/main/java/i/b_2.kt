package i

internal class b_2 @JvmOverloads constructor(
		val b: Int,
		val c: Int,
		val d: Int
) : Comparable<b_2> {
	private val a: Int
	override fun compareTo(other: b_2): Int {
		// Cannot overflow: packed values stay within 0..16777215.
		return this.a - other.a
	}

	override fun equals(other: Any?): Boolean {
		return when {
			this === other -> true
			other !is b_2 -> false
			else -> this.a == other.a
		}
	}

	override fun hashCode(): Int {
		return this.a
	}

	override fun toString(): String {
		return "$b.$c.$d"
	}

	companion object {
		val e = b_2(1, 5, 31)
	}

	init {
		val isInvalidVersion = b < 0 || 255 < b || c < 0 || 255 < c || d < 0 || 255 < d
		if (isInvalidVersion) {
			throw IllegalArgumentException("Version components are out of range: $b.$c.$d")
		} else {
			// Packs the components into one int. For example, 1.5.31 gives 65536 + 1280 + 31 =
			// 66847.
			this.a = (b shl 16) + (c shl 8) + d
		}
	}
}
