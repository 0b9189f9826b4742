package unnamed

import android.content.Context

/** The chat page's names for showing and hiding the loading dialog (LoadingDialog). */
fun Context.hideLoadingDialog() = LoadingDialog.dismiss(this)

fun Context.showMyLoading() = LoadingDialog.show(this)

fun Context.hideMyLoading() = LoadingDialog.dismiss(this)
