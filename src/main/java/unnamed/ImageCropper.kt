package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore

/**
 * Crops a picked image into [output] with the system's crop screen (square), reporting back to
 * the activity under the request code (69 for [startCrop], the given one otherwise). Throws
 * ActivityNotFoundException when the device has no crop screen, so callers fall back.
 */
object ImageCropper {
    const val REQUEST_CROP = 69

    fun startCrop(activity: Activity, source: Uri, output: Uri, title: String) {
        val intent = cropIntent(source, output).putExtra(Intent.EXTRA_TITLE, title)
        activity.startActivityForResult(intent, REQUEST_CROP)
    }

    fun startCropSystem(activity: Activity, source: Uri, output: Uri, requestCode: Int) {
        activity.startActivityForResult(cropIntent(source, output), requestCode)
    }

    fun start(activity: Activity, source: Uri, output: Uri, title: String) = startCrop(activity, source, output, title)

    fun startForResult(activity: Activity, source: Uri, output: Uri, requestCode: Int) =
        startCropSystem(activity, source, output, requestCode)

    fun startCropForResult(activity: Activity, source: Uri, output: Uri, requestCode: Int) =
        startCropSystem(activity, source, output, requestCode)

    private fun cropIntent(source: Uri, output: Uri): Intent =
        Intent("com.android.camera.action.CROP")
            .setDataAndType(source, "image/*")
            .putExtra("crop", "true")
            .putExtra("aspectX", 1)
            .putExtra("aspectY", 1)
            .putExtra(MediaStore.EXTRA_OUTPUT, output)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
}
