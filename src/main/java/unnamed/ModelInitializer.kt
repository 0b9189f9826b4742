package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/** The Java class of this class reference. */
val <T : Any> KClass<T>.javaType: Class<T> get() = java

/**
 * How a model of [clazz] is created. The lifecycle library's own ViewModelInitializer keeps these
 * two members internal, so a factory outside it can't read them.
 */
class ModelInitializer<T : ViewModel>(val clazz: Class<T>, val initializer: CreationExtras.() -> T)

/**
 * Creates a model with the initializer registered for its class (the lifecycle library's own
 * InitializerViewModelFactory is internal).
 */
class InitializerModelFactory(private vararg val initializers: ModelInitializer<*>) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        var viewModel: T? = null
        @Suppress("UNCHECKED_CAST")
        initializers.forEach {
            if (it.clazz == modelClass) {
                viewModel = it.initializer.invoke(extras) as? T
            }
        }
        return viewModel ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
