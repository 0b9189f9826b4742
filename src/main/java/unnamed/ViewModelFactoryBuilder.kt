/*
 * Collects one initializer per registered model class; build copies the current list into an array
 * for InitializerModelFactory, so initializers added after build are missing from that factory.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

class ViewModelFactoryBuilder {

    val initializers = mutableListOf<ModelInitializer<*>>()

    /**
     * Registers an initializer that creates a model of the given class.
     */
    fun <T : ViewModel> addInitializer(clazz: KClass<T>, initializer: CreationExtras.() -> T) {
        initializers.add(ModelInitializer(clazz.javaType, initializer))
    }

    fun build(): ViewModelProvider.Factory = InitializerModelFactory(*initializers.toTypedArray())
}
