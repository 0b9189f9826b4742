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
    const val REQUEST_COMPRESS = 70

    fun startCrop(activity: Activity, source: Uri, output: Uri, title: String) {
        val intent = cropIntent(source, output).putExtra(Intent.EXTRA_TITLE, title)
        activity.startActivityForResult(intent, REQUEST_CROP)
    }

    /** Crops to the aspect ratio [aspectX]:[aspectY] (e.g. 9:16), reporting under [requestCode]. */
    fun startCrop(
        activity: Activity, source: Uri, output: Uri, title: String,
        aspectX: Float, aspectY: Float, requestCode: Int
    ) {
        val intent = cropIntent(source, output).putExtra(Intent.EXTRA_TITLE, title)
            .putExtra("aspectX", aspectX.toInt())
            .putExtra("aspectY", aspectY.toInt())
        activity.startActivityForResult(intent, requestCode)
    }

    fun startSystemCrop(activity: Activity, source: Uri, output: Uri, requestCode: Int) =
        startCropSystem(activity, source, output, requestCode)

    /** The square system crop, reporting under [requestCode]. */
    fun startSimpleCrop(activity: Activity, source: Uri, output: Uri, requestCode: Int) =
        startCropSystem(activity, source, output, requestCode)

    fun startCropSystem(activity: Activity, source: Uri, output: Uri, requestCode: Int) {
        activity.startActivityForResult(cropIntent(source, output), requestCode)
    }

    fun start(activity: Activity, source: Uri, output: Uri, title: String) = startCrop(activity, source, output, title)

    fun crop(activity: Activity, source: Uri, output: Uri, title: String) = startCrop(activity, source, output, title)

    /** The system crop screen has no quality setting, so [quality] is not passed on. */
    fun cropWithQuality(activity: Activity, source: Uri, output: Uri, quality: Int) =
        startCropSystem(activity, source, output, REQUEST_CROP)

    /** The image re-encoded (through the system crop screen), reporting under request code 70. */
    fun compress(activity: Activity, source: Uri, output: Uri, quality: Int) =
        startCropSystem(activity, source, output, REQUEST_COMPRESS)

    fun startEdit(activity: Activity, source: Uri, output: Uri, quality: Int) = compress(activity, source, output, quality)

    fun cropWithRequest(activity: Activity, source: Uri, output: Uri, requestCode: Int) =
        startForResult(activity, source, output, requestCode)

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
