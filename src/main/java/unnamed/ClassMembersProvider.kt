/*
 * Answers lookups about members a class has beyond its own declarations. Each query is keyed by
 * the ClassDescriptor of that class and answered with a collection, never a single value, so an
 * empty result means nothing to add. Implementations supply the members per class, and
 * EmptyProvider suits callers that need a provider but have none to offer.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.e

/**
 * The interface holds no state, so each implementation decides for itself whether repeated queries
 * for one class return the same collection.
 */
interface ClassMembersProvider {
    /**
     * 获取指定类的附加类型集合。
     *
     * @param classDescriptor 指定的类描述符。
     * @return 返回类型的集合。
     */
     fun getClassifierNames(classDescriptor: ClassDescriptor): Collection<AbstractKotlinType>

    /**
     * 获取指定类中的函数名称。
     *
     * @param classDescriptor 指定的类描述符。
     * @return 返回函数名称的集合。
     */
     fun getFunctionNames(classDescriptor: ClassDescriptor): Collection<MethodName>

    /**
     * 获取指定类中的指定名称的描述符集合。
     *
     * @param name 指定的名称。
     * @param classDescriptor 指定的类描述符。
     * @return 返回指定名称的描述符集合。
     */
     fun getContributedDescriptors(
        name: MethodName,
        classDescriptor: ClassDescriptor
    ): Collection<e>

    /**
     * 获取指定类中的构造函数描述符集合。
     *
     * @param classDescriptor 指定的类描述符。
     * @return 返回构造函数描述符集合。
     */
    fun getConstructors(classDescriptor: ClassDescriptor): Collection<ConstructorDescriptor>

    /**
     * 空的类成员提供者，所有方法均返回空集合。
     */
    object EmptyProvider : ClassMembersProvider {
        override fun getClassifierNames(classDescriptor: ClassDescriptor): Collection<AbstractKotlinType> {
            return ListUtils.emptyList()
        }

        override fun getFunctionNames(classDescriptor: ClassDescriptor): Collection<MethodName> {
            return ListUtils.emptyList()
        }

        // The name is ignored too, so the answer is the same for every name asked.
        override fun getContributedDescriptors(
            name: MethodName,
            classDescriptor: ClassDescriptor
        ): Collection<e> {
            return ListUtils.emptyList()
        }

        override fun getConstructors(classDescriptor: ClassDescriptor): Collection<ConstructorDescriptor> {
            return ListUtils.emptyList()
        }
    }
}
