package unnamed

/**
 * The value provider is an interface to define a value holder; can simply provide the value.
 */
interface ValueProvider {
    /**
     * Get the value provided by the provider.
     */
    val value: ProviderValue?

    /**
     * A value provider that always provides null.
     */
    object NullProvider: ValueProvider {
        // A getter with no backing field, so NullProvider holds no state.
        override val value: ProviderValue?
            get() = null
    }
}
