package unnamed

interface ChatStateHolder : BaseStateHolder {
    fun getPrimaryState(): ProviderValue
    fun getSecondaryState(): ProviderValue
    fun getConfig(): OverridabilityContext
}
