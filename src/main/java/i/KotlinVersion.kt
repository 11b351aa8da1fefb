package i

internal class KotlinVersion @JvmOverloads constructor(
		val major: Int,
		val minor: Int,
		val patch: Int
) : Comparable<KotlinVersion> {
	private val version: Int
	override fun compareTo(other: KotlinVersion): Int {
		// Cannot overflow: packed values stay within 0..16777215.
		return this.version - other.version
	}

	override fun equals(other: Any?): Boolean {
		return when {
			this === other -> true
			other !is KotlinVersion -> false
			else -> this.version == other.version
		}
	}

	override fun hashCode(): Int {
		return this.version
	}

	override fun toString(): String {
		return "$major.$minor.$patch"
	}

	companion object {
		val CURRENT = KotlinVersion(1, 5, 31)
	}

	init {
		val isInvalidVersion = major < 0 || 255 < major || minor < 0 || 255 < minor || patch < 0 || 255 < patch
		if (isInvalidVersion) {
			throw IllegalArgumentException("Version components are out of range: $major.$minor.$patch")
		} else {
			// Packs the components into one int. For example, 1.5.31 gives 65536 + 1280 + 31 =
			// 66847.
			this.version = (major shl 16) + (minor shl 8) + patch
		}
	}
}
