/*
 * Marker interface: a ValueParameterDescriptor that adds no members.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor

interface ExtendedCallbackMarker : ValueParameterDescriptor
