package com.garnenix.us.maga

import unnamed.ToastUtils

/** Shows the text as a short toast. */
fun toast(text: CharSequence?) = ToastUtils.show(text)

/** Shows the error's message as a short toast (called on the screen showing it). */
fun Any.toastError(t: Throwable?) = ToastUtils.showError(t)

fun Any.toastMessage(text: CharSequence?) = ToastUtils.show(text)
