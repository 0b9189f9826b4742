/*
 * Wraps an Int constant and reports the module's built-in int type as its type.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.SimpleType

class IntegerConstantValue(value: Int) : ValueWrapper<Int>(value) {
    override fun getType(module: ModuleDescriptor): SimpleType = module.builtIns.intType
}
