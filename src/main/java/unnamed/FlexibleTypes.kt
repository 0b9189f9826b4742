/*
 * Extension helpers that unwrap a type, then test it for flexibility, cast it to FlexibleType, or
 * take its lower or upper bound.
 */
package unnamed

import kotlin.NoWhenBranchMatchedException
import kotlin.reflect.jvm.internal.impl.types.SimpleType

fun AbstractKotlinType.isFlexible() : Boolean = this.unwrap() is FlexibleType


/**
 * Throws ClassCastException when the unwrapped type is not flexible, so check isFlexible first.
 */
fun AbstractKotlinType.asFlexibleType(): FlexibleType = this.unwrap() as FlexibleType


/**
 * A flexible type yields its upperType, a simple type is its own bound, and anything else throws
 * NoWhenBranchMatchedException; lowerBound mirrors this with lowerType.
 */
fun AbstractKotlinType.upperBound() : SimpleType  =
    when (val kotlinType = unwrap()){
        is FlexibleType ->  kotlinType.upperType
        is SimpleType ->  kotlinType
        else -> {throw NoWhenBranchMatchedException()}
    }




fun AbstractKotlinType.lowerBound() : SimpleType  =
    when (val kotlinType = unwrap()){
        is FlexibleType ->  kotlinType.lowerType
        is SimpleType ->  kotlinType
        else -> {throw NoWhenBranchMatchedException()}
    }
