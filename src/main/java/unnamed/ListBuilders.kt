/*
 * Thin wrappers over Kotlin's internal ListBuilder, reached by suppressing visibility errors, plus
 * singleton-list and Object-array copy helpers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.util.Arrays
import java.util.Collections

import kotlin.collections.builders.ListBuilder

object ListBuilders {
    fun <E> buildList(builder: List<E>): List<E> {
        // Throws ClassCastException for any list that is not a ListBuilder.
        return (builder as ListBuilder<E>).build()
    }

    fun <E> createListBuilder(): List<E> {
        return ListBuilder<E>()
    }

    fun <E> createListBuilderWithCapacity(capacity: Int): List<E> {
        return ListBuilder<E>(capacity)
    }

    fun <T> singletonListOf(element: T): List<T> {
        val list: List<T> = Collections.singletonList(element)
        return list
    }

    fun <T> copyAsObjectArray(array: Array<T>, isVarargs: Boolean): Array<Any?> {
        // Returns the array itself only for varargs input already typed Object[]; otherwise it
        // copies into a new Object[] of the same size.
        return (if (isVarargs && array.javaClass == Array<Any>::class.java) array else Arrays.copyOf(
            array,
            array.size,
            Array<Any>::class.java
        )) as Array<Any?>
    }
}
