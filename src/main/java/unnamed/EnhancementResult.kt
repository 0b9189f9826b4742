/*
 * Pairs a nullable result with nullable Annotations; as a data class, equality compares both.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations

data class EnhancementResult<out T>(val result: T?, val enhancementAnnotations: Annotations?)
