/*
 * Holds an Int as an unsigned constant whose type is whatever FindClassInModuleKt.a finds in the
 * module, or a UInt error type when nothing is found. toString renders it as, for example,
 * "5.toUInt()".
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.FindClassInModuleKt

class UnsignedIntValue(value: Int) : UnsignedValue<Int>(value) {

    override fun findUIntType(module: ModuleDescriptor2): AbstractKotlinType =
            FindClassInModuleKt.a(module, kotlin.reflect.jvm.internal.impl.builtins.c.a.v0)?.toType()
    ?: ErrorTypeFactory.createErrorType("Unsigned type UInt not found")

    override fun toString(): String = "${value.toInt()}.toUInt()"
}
