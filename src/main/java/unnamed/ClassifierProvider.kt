package unnamed

/**
 * Implementers must expose a non-null classifier descriptor through this property.
 */
interface ClassifierProvider {
  val classifier: ClassifierDescriptor
}
