/*
 * isInstanceOf uses the boxed Java class, so Int::class matches a boxed Integer value.
 */
package unnamed

import java.lang.reflect.Type
import kotlin.reflect.KClass
import kotlin.reflect.KType

fun Any.isInstanceOf(type: KClass<*>): Boolean = type.javaObjectType.isInstance(this)

fun createTypeToken(reifiedType: Type, kClass: KClass<*>, kType: KType): TypeInfo = TypeInfoImpl(kClass, reifiedType, kType)
