/*
 * Wraps one ClassDescriptor as a DescriptorBase without adding behaviour.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

class DescriptorHolder(val descriptor: ClassDescriptor) : DescriptorBase() {

}
