package i

import java.io.Serializable

@Suppress("UNCHECKED_CAST")
internal class h_2<out T : Any>(initializer: () -> T) : c_2<T>, Serializable {
	@Volatile
	private var b: Any? = i_2
	private var a: (() -> T)? = initializer

	private val c = this
	override val value: T
		get() {
			val result = this.b
			// Fast path without a lock. b is volatile, so a stored value is visible to all
			// threads.
			if (result !== i_2) {
				return result as T
			}
			val actual = synchronized(this.c) {
				// read again under the lock; another thread may have set it
				var latest = this.b
				if (latest !== i_2) {
					return latest as T
				}
				latest = a!!()
				this.b = latest
				// The initializer is dropped after its single use, so anything it captured can be
				// released.
				this.a = null
				latest
			} as T
			return actual
		}

	override fun toString(): String {
		return if (this.b !== i_2) this.value.toString() else "Lazy value not initialized yet."
	}
}
