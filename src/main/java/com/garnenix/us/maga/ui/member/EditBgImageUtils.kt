package com.garnenix.us.maga.ui.member

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.getScope
import com.garnenix.us.maga.showError
import com.garnenix.us.maga.ui.member.model.MemberRepository
import com.garnenix.us.maga.util.ImageUploader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.ImageCropper
import unnamed.MemberFileHolder
import java.io.File

/**
 * The profile background (cover) image: pick it (request 312), crop the picked image into one file
 * (request 71, reported to the same activity), which the activity uploads ([uploadBgImage]) or sets as
 * the cover at once ([applyImage]).
 */
object EditBgImageUtils {

    const val REQUEST_PICK = 312
    const val REQUEST_APPLY = 71

    fun getBgImageFile(): File = File(System.getProperty("java.io.tmpdir"), "member_bg_image.jpg")

    fun pickBgImage(activity: Activity) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        activity.startActivityForResult(intent, REQUEST_PICK)
    }

    /**
     * Crops the picked image into [getBgImageFile] on the crop screen, which reports request 71 to the
     * activity; without a crop screen the image is copied there and the activity handed request 71.
     */
    fun handleImageResult(data: Intent?, activity: Activity) {
        val uri = data?.data ?: return
        try {
            ImageCropper.startCropForResult(activity, uri, Uri.fromFile(getBgImageFile()), REQUEST_APPLY)
            return
        } catch (e: ActivityNotFoundException) {
            // no crop screen on the device: the picked image is used as it is
        }
        try {
            activity.contentResolver.openInputStream(uri)?.use { input ->
                getBgImageFile().outputStream().use { input.copyTo(it) }
            } ?: return
        } catch (e: Exception) {
            activity.showError(e)
            return
        }
        activity.createPendingResult(REQUEST_APPLY, Intent(), 0).send(activity, Activity.RESULT_OK, Intent())
    }

    /** Uploads [getBgImageFile]; [onUploaded] gets the upload id on the main thread. With [apply] it is set as the cover too. */
    fun uploadBgImage(activity: Activity, apply: Boolean, onUploaded: (Long) -> Unit) {
        getScope().launch(Dispatchers.Main) {
            try {
                val id = withContext(Dispatchers.IO) { ImageUploader.uploadImage(getBgImageFile().absolutePath, "cover") }
                if (apply) {
                    val result = MemberRepository().updateCover(JSONObject().put("cover", id))
                    result.member?.let { MagaUsage.saveMember(it) }
                }
                onUploaded(id)
            } catch (e: Throwable) {
                activity.showError(e)
            }
        }
    }

    fun applyImage(activity: Activity, apply: Boolean, onApplied: () -> Unit) {
        uploadBgImage(activity, apply) { onApplied() }
    }

    /** The holder's file when it has one, else the member's cover. */
    fun loadBgImage(holder: MemberFileHolder, imageView: ImageView) {
        val file = holder.fileData
        if (file != null) {
            Glide.with(imageView).load(file).into(imageView)
        } else {
            Glide.with(imageView).load(holder.memberData?.coverUrl?.preferredUrl).into(imageView)
        }
    }
}
