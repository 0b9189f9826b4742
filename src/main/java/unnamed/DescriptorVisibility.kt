/*
 * Models a visibility level whose comparison, visible flag and text form all delegate to
 * visibilityImpl, while subclasses supply name, normalization and the module access check.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations

abstract class DescriptorVisibility {
    abstract val internalName: String
    abstract val visibilityImpl: VisibilityImpl

    abstract fun normalize(): DescriptorVisibility

    abstract fun isVisibleFrom(where: ModuleDescriptor, annotations: Annotations, what: DeclarationDescriptor): Boolean

    fun compareVisibility(visibility: DescriptorVisibility): Int? =
        visibilityImpl.compare(visibility.visibilityImpl)

    val isVisible: Boolean
        get() = visibilityImpl.isVisible

    /**
     * Being final, every subclass prints exactly as its implementation does.
     */
    final override fun toString() = visibilityImpl.toString()
}
