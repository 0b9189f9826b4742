package com.garnenix.us.maga.pay

/** A one-argument result callback of the pay helpers. */
typealias OneArgCallback<T> = (T) -> Unit
