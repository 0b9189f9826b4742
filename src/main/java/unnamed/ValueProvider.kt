package unnamed

import kotlin.reflect.jvm.internal.impl.types.SimpleType

/**
 * The value provider is an interface to define a value holder; can simply provide the value.
 */
interface ValueProvider {
    /**
     * Get the value provided by the provider.
     */
    val value: SimpleType?

    /**
     * A value provider that always provides null.
     */
    object NullProvider: ValueProvider {
        // A getter with no backing field, so NullProvider holds no state.
        override val value: SimpleType?
            get() = null
    }
}
