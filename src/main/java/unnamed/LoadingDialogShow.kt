package unnamed

import android.app.Activity

/** Shows the page's loading dialog (see [LoadingDialog]). */
fun Activity.show() {
    LoadingDialog.show(this)
}

/** Hides the page's loading dialog. */
fun Activity.dismiss() = LoadingDialog.dismiss(this)
