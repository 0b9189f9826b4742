/*
 * Dismisses this activity's loading dialog, then exits the activity.
 */
package com.garnenix.us.maga.ui.publish

import unnamed.LoadingDialog

fun PublishActivity.onBackPressedPositive() {
    LoadingDialog.dismiss(this@onBackPressedPositive)
    exitActivity()
}
