package unnamed

/**
 * Reports the module's built-in int type as this constant's type.
 */
class IntegerConstantValue(value: Int) : ValueWrapper<Int>(value) {
    override fun getType(module: ModuleDescriptor): ProviderValue = module.builtIns.intType
}
