package unnamed

import androidx.lifecycle.ViewModelProvider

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
    fun build(): ViewModelProvider.Factory = InitializerModelFactory(*initializers.toTypedArray())
}
