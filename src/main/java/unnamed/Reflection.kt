/*
 * Static entry point that forwards each reflection request to one provider chosen when the object
 * first loads. Every method is a thin delegate, so behaviour depends entirely on which provider
 * was created, with the full one tried first. The JvmStatic and JvmField markings let Java callers
 * reach these members without going through the object instance.
 */
package unnamed

import java.util.Collections

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.PropertyReference1
import kotlin.reflect.KType

object Reflection {
    // Falls back to the basic provider when the full implementation is unavailable.
    @JvmField
    val reflectionFactory: ReflectionProvider = try {
        // newInstance needs an accessible no-argument constructor; any of the four caught failures
        // leaves the basic provider in place.
        FullReflectionProvider::class.java.newInstance() as ReflectionProvider
    } catch (e: ClassCastException) {
        ReflectionProvider()
    } catch (e: ClassNotFoundException) {
        ReflectionProvider()
    } catch (e: InstantiationException) {
        ReflectionProvider()
    } catch (e: IllegalAccessException) {
        ReflectionProvider()
    }

    /**
     * A shared zero-length array, so callers needing no classes can reuse one instead of
     * allocating.
     */
    @JvmField
    val EMPTY_CLASSES: Array<KotlinClass<*>> = arrayOf()

    @JvmStatic
    fun function(value: FunctionReference): KotlinFunction = reflectionFactory.function(value)

    @JvmStatic
    fun <T : Any> kClass(jClass: Class<out T>): KotlinClass<out T> = reflectionFactory.createKotlinClass(jClass)

    @JvmStatic
    fun kotlinPackage(jClass: Class<*>): KotlinPackage = reflectionFactory.getOrCreateKotlinPackage(jClass, "")

    @JvmStatic
    fun kotlinPackage(jClass: Class<*>, moduleName: String): KotlinPackage =
        reflectionFactory.getOrCreateKotlinPackage(jClass, moduleName)

    @JvmStatic
    fun mutableProperty(value: MutablePropertyReference1): KotlinMutableProperty1 = reflectionFactory.mutableProperty1(value)

    @JvmStatic
    fun property0(value: PropertyReference0): KotlinProperty0 = reflectionFactory.property0(value)

    @JvmStatic
    fun property1(value: PropertyReference1): KotlinProperty1 = reflectionFactory.property1(value)

    @JvmStatic
    fun renderType(function: KotlinFunctionBase): String = reflectionFactory.renderType(function)

    @JvmStatic
    fun renderLambda(lambda: Lambda): String? = reflectionFactory.renderLambda(lambda)

    @JvmStatic
    fun typeOf(jClass: Class<*>): KType =
        reflectionFactory.typeOf(kClass(jClass), Collections.emptyList(), false)

}
