/*
 * Lets a caller replace the SimpleType computed for a ClassId. Identity is the implementation that
 * always keeps the computed type.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.types.SimpleType

interface TypeRefiner {

    fun refineType(classId: ClassId, computedType: SimpleType): SimpleType

    // Returns the computed type unchanged.
    object Identity : TypeRefiner {

        override fun refineType(classId: ClassId, computedType: SimpleType): SimpleType {
            return computedType
        }
    }
}
