/*
 * Handles the storage permission result for the album: the tip view is hidden either way, and on
 * grant the image picker opens with request code 311.
 */
package com.garnenix.us.maga.ui.createrole

import android.view.View

import unnamed.ImagePicker
import unnamed.PermissionCallback

class AlbumPermissionCallback(
    private val activity: AiRoleCreateActivity
) : PermissionCallback {
    override fun onDenied(permissions: List<String>, never: Boolean) {
        activity.binding.storeTips.visibility = View.GONE
        super.onDenied(permissions, never)
    }

    override fun onGranted() {
        activity.binding.storeTips.visibility = View.GONE
        ImagePicker.open(activity, 311)
    }
}
