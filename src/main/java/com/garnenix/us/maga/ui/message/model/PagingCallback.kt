package com.garnenix.us.maga.ui.message.model

import unnamed.ResultListener

/** Receives a page of a list (refresh: whether it replaces the list), or the failure. */
interface PagingCallback<T> : ResultListener<T> {
    fun onResult(list: List<T>, refresh: Boolean)

    override fun onSuccess(list: List<T>, append: Boolean) = onResult(list, append)
}
