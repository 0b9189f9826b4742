package unnamed

import android.content.Context

/** Shows or hides the loading dialog over this context's activity (LoadingDialog). */
fun Context.showLoadingDialog() = LoadingDialog.show(this)

fun Context.dismissLoadingDialog() = LoadingDialog.dismiss(this)
