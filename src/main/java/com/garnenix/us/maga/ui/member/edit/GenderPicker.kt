package com.garnenix.us.maga.ui.member.edit

import android.app.Activity
import android.app.AlertDialog

/** Asks for a gender; the callback gets 1 for male or 2 for female. Closing it picks nothing. */
class GenderPicker(private val activity: Activity) {

    fun show(onPicked: (Int) -> Unit) {
        AlertDialog.Builder(activity)
            .setItems(arrayOf("男", "女")) { dialog, index ->
                dialog.dismiss()
                onPicked(index + 1)
            }
            .show()
    }
}
