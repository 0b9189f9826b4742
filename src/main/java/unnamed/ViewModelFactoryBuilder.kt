package unnamed

class ViewModelFactoryBuilder {

    val initializers = mutableListOf<ModelInitializer<*>>()

    /**
     * Registers an initializer that creates a model of the given class.
     */
    fun <T : ViewModelBase> addInitializer(clazz: KotlinClassRef<T>, initializer: ModelCreationExtras.() -> T) {
        initializers.add(ModelInitializer(clazz.javaType, initializer))
    }

    /**
     * The initializers are copied here, so later additions do not reach the returned factory.
     */
    fun build(): ModelProvider.Factory = InitializerModelFactory(*initializers.toTypedArray())
}
