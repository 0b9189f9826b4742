package unnamed

import kotlin.coroutines.CoroutineContext

// Library types that left-out copies of library code name under other names in this package
// (GUIDE convention 2).

// kotlin-stdlib
typealias TextRange = IntRange
typealias AbstractLongIterator = LongIterator
typealias BaseFunction<R> = Function<R>
typealias ClassMarker = kotlin.reflect.KDeclarationContainer
typealias KotlinTypeRef = kotlin.reflect.KType

// kotlin-reflect
typealias ClassId = kotlin.reflect.jvm.internal.impl.name.ClassId
typealias ClassDescriptor = kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
typealias ClassifierDescriptor = kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
typealias OverridabilityContext = kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
typealias Descriptor = kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptorNonRoot
typealias ValueParameter = kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
typealias Annotations = kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
typealias MetadataVersion = kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion
typealias ProviderValue = kotlin.reflect.jvm.internal.impl.types.SimpleType

// kotlinx.coroutines
typealias ContinuationTask<S> = kotlinx.coroutines.ThreadContextElement<S>

/** Gives the thread back the state [oldState] it had before this element was applied. */
fun <S> ContinuationTask<S>.resume(context: CoroutineContext, oldState: S) = restoreThreadContext(context, oldState)
