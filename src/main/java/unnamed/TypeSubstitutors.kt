/*
 * Builds type substitutions between two class descriptors through one stateless method, callable
 * from Java as a static.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt

object TypeSubstitutors {
    /**
     * 创建类型替换：将 from 的类型参数映射为 to 中对应位置的类型参数。
     *
     * @param from 源类描述符。
     * @param to 目标类描述符。
     * @return 返回一个类型替换的实例。
     */
    @JvmStatic
    fun buildSubstitutor(from: ClassDescriptor, to: ClassDescriptor): TypeSubstitution {
        assert(from.declaredTypeParameters.size == to.declaredTypeParameters.size)

        // Pairs form by position: for from<A, B> and to<X, Y>, A's constructor maps to
        // TypeUtilsKt.a of X's default type and B's to Y's; zip drops any extra parameters.
        return TypeSubstitution.create(
            from.declaredTypeParameters.map(TypeParameter::typeConstructor)
                .zip(to.declaredTypeParameters.map { TypeUtilsKt.a(it.defaultType) })
                .toMap()
        )
    }
}
