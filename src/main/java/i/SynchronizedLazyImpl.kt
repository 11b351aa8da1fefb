package i

import java.io.Serializable

@Suppress("UNCHECKED_CAST")
internal class SynchronizedLazyImpl<out T : Any>(initializer: () -> T) : c_2<T>, Serializable {
	@Volatile
	private var _value: Any? = UNINITIALIZED_VALUE
	private var initializer: (() -> T)? = initializer

	private val lock = this
	override val value: T
		get() {
			val result = this._value
			// Fast path without a lock. _value is volatile, so a stored value is visible to all
			// threads.
			if (result !== UNINITIALIZED_VALUE) {
				return result as T
			}
			val actual = synchronized(this.lock) {
				// read again under the lock; another thread may have set it
				var latest = this._value
				if (latest !== UNINITIALIZED_VALUE) {
					return latest as T
				}
				latest = initializer!!()
				this._value = latest
				// The initializer is dropped after its single use, so anything it captured can be
				// released.
				this.initializer = null
				latest
			} as T
			return actual
		}

	override fun toString(): String {
		return if (this._value !== UNINITIALIZED_VALUE) this.value.toString() else "Lazy value not initialized yet."
	}
}
