/*
 * The abstract base for simple types, whose kotlinType is the object itself. Subclasses must
 * return a SimpleTypeBase for changed nullability, refiner or annotations.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations

abstract class SimpleTypeBase protected constructor() : AbstractKotlinType() {

    final override val kotlinType: SimpleTypeBase
        get() = this

    abstract fun withNullability(newNullability: Boolean): SimpleTypeBase

    abstract fun refine(kotlinTypeRefiner: TypeCheckerProvider): SimpleTypeBase

    abstract fun withAnnotations(newAnnotations: Annotations): SimpleTypeBase
}
