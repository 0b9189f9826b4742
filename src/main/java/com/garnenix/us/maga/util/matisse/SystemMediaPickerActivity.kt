package com.garnenix.us.maga.util.matisse

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import com.zhihu.matisse.internal.entity.Item

/**
 * Opens the system photo picker (Android 13+) for the select type and passes its result back
 * unchanged, so MediaSelector.obtainResult reads it like a Matisse result. Select types: 1 =
 * image, 2 = video, anything else = all media. The system picker cannot show a preselection, so
 * the selected items are not passed on.
 */
class SystemMediaPickerActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val selectType = intent.getIntExtra(EXTRA_SELECT_TYPE, 0)
        val maxSelectable = intent.getIntExtra(EXTRA_MAX_SELECTABLE, 1)
        val pick = Intent(MediaStore.ACTION_PICK_IMAGES)
        when (selectType) {
            1 -> pick.type = "image/*"
            2 -> pick.type = "video/*"
        }
        if (maxSelectable > 1) {
            pick.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, maxSelectable)
        }
        @Suppress("DEPRECATION")
        startActivityForResult(pick, REQUEST_PICK)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_PICK) {
            setResult(resultCode, data)
            finish()
        }
    }

    companion object {
        private const val REQUEST_PICK = 1
        private const val EXTRA_SELECT_TYPE = "select_type"
        private const val EXTRA_MAX_SELECTABLE = "max_selectable"

        fun createIntent(
            context: Context,
            selectType: Int,
            maxSelectable: Int,
            selectedItems: ArrayList<Item>?
        ): Intent {
            return Intent(context, SystemMediaPickerActivity::class.java)
                .putExtra(EXTRA_SELECT_TYPE, selectType)
                .putExtra(EXTRA_MAX_SELECTABLE, maxSelectable)
        }
    }
}
