package i

import app.helpers.ViewHelper
import java.io.Serializable

internal class g_2<out TValueType> : Serializable {
	internal class a(val a_5: Throwable) : Serializable {
		override fun equals(other: Any?): Boolean {
			return other is a && a_5 == other.a_5
		}

		override fun hashCode(): Int {
			return a_5.hashCode()
		}

		override fun toString(): String {
			return ViewHelper.newBuilder("Failure(")
					.append(a_5)
					.append(')')
					.toString()
		}
	}

	companion object {
		/**
		 * Returns the throwable when value is an instance of a; any other value gives null.
		 */
		fun a(value: Any?): Throwable? {
			return if (value is a) value.a_5 else null
		}
	}
}
