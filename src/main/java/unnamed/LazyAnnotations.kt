/*
 * Annotations whose list comes from compute through storageManager.createLazyValue; isEmpty and
 * iterator both read through that delegate.
 */
package unnamed

internal open class LazyAnnotations(
    storageManager: StorageProvider,
    compute: () -> List<AnnotationDescriptor>
) : AnnotationContainer {
    private val annotations: List<AnnotationDescriptor> by storageManager.createLazyValue(compute)

    override fun isEmpty(): Boolean =
        annotations.isEmpty()

    override fun iterator(): Iterator<AnnotationDescriptor> = annotations.iterator()
}
