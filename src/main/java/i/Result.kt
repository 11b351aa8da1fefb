package i

import app.helpers.ViewHelper
import java.io.Serializable

internal class Result<out TValueType> : Serializable {
	internal class Failure(val exception: Throwable) : Serializable {
		override fun equals(other: Any?): Boolean {
			return other is Failure && exception == other.exception
		}

		override fun hashCode(): Int {
			return exception.hashCode()
		}

		override fun toString(): String {
			return ViewHelper.newBuilder("Failure(")
					.append(exception)
					.append(')')
					.toString()
		}
	}

	companion object {
		/**
		 * Returns the throwable when value is an instance of Failure; any other value gives null.
		 */
		fun exceptionOrNull(value: Any?): Throwable? {
			return if (value is Failure) value.exception else null
		}
	}
}
