package unnamed

interface TypeRefiner {

    /**
     * Returns the type to use for classId in place of computedType.
     */
    fun refineType(classId: ClassId, computedType: ProviderValue): ProviderValue

    // Returns the computed type unchanged.
    object Identity : TypeRefiner {

        override fun refineType(classId: ClassId, computedType: ProviderValue): ProviderValue {
            return computedType
        }
    }
}
