/*
 * Computes a value on first access under double-checked locking, caches it, then drops the
 * initializer so anything it captured can be released.
 */
package app.lazy

import java.io.Serializable
import kotlin.Lazy
import kotlin.UNINITIALIZED_VALUE

class SynchronizedLazy<T>(initializer: () -> T) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer

    @Volatile
    private var _value: Any? = UNINITIALIZED_VALUE

    // the instance itself serves as the lock
    private val lock = this

    override val value: T
        get() {
            val _v1 = _value
            // This fast path reads the volatile field without locking once a value has been
            // published.
            if (_v1 !== UNINITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }

            return synchronized(lock) {
                val _v2 = _value
                if (_v2 !== UNINITIALIZED_VALUE) {
                    @Suppress("UNCHECKED_CAST") (_v2 as T)
                } else {
                    // If the initializer throws, _value stays uninitialized and the initializer is
                    // kept, so the next access retries.
                    val typedValue = initializer!!()
                    _value = typedValue
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = _value !== UNINITIALIZED_VALUE

    override fun toString(): String =
        if (_value !== UNINITIALIZED_VALUE) value.toString() else "Lazy value not initialized yet."
}
