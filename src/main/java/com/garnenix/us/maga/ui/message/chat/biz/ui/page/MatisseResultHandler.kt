/*
 * Handles the image picker's activity result. On RESULT_OK with non-null data, it clears the
 * activity's resultItems and refills them from the picked media. It then turns the first item into
 * pendingImage, shows its preview with 6dp rounded corners and calls onEmojiClick. Any other
 * result code leaves all state untouched.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.app.Activity
import android.content.Intent
import android.view.View
import com.garnenix.us.maga.util.matisse.MatisseHelper
import com.zhihu.matisse.internal.entity.Item
import unnamed.ImageLoader
import unnamed.ImagePickResult
import unnamed.toImageContent

internal class MatisseResultHandler(private val activity: ChatMessageGroupActivity) : (Int, Int, Intent?) -> Unit {

    override fun invoke(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            try {
                // Cleared first so a new pick replaces earlier ones. The list stays empty if the
                // result holds no media.
                activity.resultItems.clear()

                if (MatisseHelper.instance.getResultMedia(data).isNotEmpty()) {
                    activity.resultItems.addAll(ImagePickResult.parseItems(data))

                    activity.pendingImage = (activity.resultItems[0] as Item).toImageContent()
                    activity.binding.selectImgWrap.visibility = View.VISIBLE
                    ImageLoader.instance.loadImageWithRadius(
                        activity.binding.selectImg,
                        activity.pendingImage?.localPath ?: "",
                        com.garnenix.us.maga.dpToPx(6)
                    )
                    activity.onEmojiClick()
                }
            } catch (e: Throwable) {
            }
        }
    }
}
