package com.garnenix.us.maga

// The log tag of a class: its simple name, read as a property or called.

val Any.logTag: String
    get() = javaClass.simpleName

fun Any.logTag(): String = javaClass.simpleName

/** The call form with the tagged object as argument. */
@JvmName("logTagOf")
fun logTag(any: Any): String = any.logTag()
