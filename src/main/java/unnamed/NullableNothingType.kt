/*
 * A constant whose value is null, typed as the module's nullable Nothing type.
 */
package unnamed

class NullableNothingType : ConstantValueBase<Void?>(null) {
    override fun getType(module: ModuleDescriptor2): SimpleType = module.builtIns.nullableNothingType
}
