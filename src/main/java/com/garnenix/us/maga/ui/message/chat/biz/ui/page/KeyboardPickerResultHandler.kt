/*
 * Turns a picker result into the chat's selected image. It rebuilds the activity's result list
 * from the picker data, converts the first item to image content and shows the preview container.
 * It then loads that image's local path into the preview and asks the activity to refresh its
 * image state. The requestCode is ignored.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.app.Activity
import android.content.Intent
import androidx.core.view.isVisible
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.util.matisse.MatisseHelper
import unnamed.MagaImageLoader
import unnamed.MatisseResults
import unnamed.toImageContent

/**
 * 处理选择图片的返回结果
 */
internal class KeyboardPickerResultHandler(
    private val chatActivity: ChatMessagePhoneActivity,
) : (Int, Int, Intent?) -> Unit{
    override fun invoke(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            // runCatching swallows any exception in these steps, so whatever state was set before
            // the failure is kept.
            kotlin.runCatching {

                // Clearing first means an empty pick leaves the list empty instead of holding the
                // old selection.
                chatActivity.getResultItems().clear()
                if (MatisseHelper.instance.getResultMedia(data).isEmpty()) {
                    return
                }
                chatActivity.getResultItems()
                    .addAll(MatisseResults.obtainSelectedItems(data)) // 图片集合
                val selectImage = chatActivity.getResultItems()[0]
                chatActivity.setSelectedImage(selectImage.toImageContent())

                chatActivity.binding.selectImgWrap.isVisible = true

                MagaImageLoader.instance.loadImageWithOptions(
                    chatActivity.binding.selectImg,
                    chatActivity.getSelectedImage()?.localPath ?: "",
                    dpToPx(6),
                )
                chatActivity.refreshImageState()
            }
        }
    }
}
