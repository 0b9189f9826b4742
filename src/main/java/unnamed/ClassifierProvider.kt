/*
 * Contract for any object that exposes one classifier descriptor.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor

interface ClassifierProvider {
  val classifier: ClassifierDescriptor
}
