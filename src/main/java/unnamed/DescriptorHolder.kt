package unnamed

/**
 * Adds only the descriptor property to DescriptorBase.
 */
class DescriptorHolder(val descriptor: OverridabilityContext) : DescriptorBase() {

}
