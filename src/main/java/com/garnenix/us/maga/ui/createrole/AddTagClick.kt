/*
 * Handles the add-tag click: it dismisses the keyboard, opens the tag input screen and, when that
 * screen returns a non-empty tag not already in the draft, appends the tag and refreshes the tag
 * views.
 */
package com.garnenix.us.maga.ui.createrole

import android.content.Intent

import com.garnenix.us.maga.hideKeyboard
import com.garnenix.us.maga.showToast
import com.garnenix.us.maga.ui.createrole.widget.taginput.TagInputActivity

import unnamed.ActivityResultStarter
import unnamed.CoroutineDelay

internal suspend fun AiRoleCreateActivity.addTagClick() {
    if (this.currentFocus != null) {
        this.hideKeyboard()
        this.currentFocus?.clearFocus()
        // This wait only runs when a view had focus, so an unfocused screen opens at once.
        CoroutineDelay.delay(600)//延时
    }
    val intent = Intent(this, TagInputActivity::class.java)
    ActivityResultStarter.start(this, intent, { result ->
        result.data?.run {
            val data = getStringExtra("__intent_data")
            if (data.isNullOrEmpty().not()) {
                val find = draftData?.tags?.firstOrNull { tag -> tag == data }
                //判重复
                if (null != find) {
                    showToast("不能输入重复标签")
                    // Leaves only the result lambda, so the duplicate is not added and no refresh
                    // happens.
                    return@start
                }
                draftData?.tags?.add(data!!)
                binding.tagLayout.refresh()
                // Shows the current count over 5; for example, three tags gives （3/5）, and a null
                // tag list shows 0.
                binding.tagCount.text =
                    "（${
                        draftData?.tags?.size ?: 0
                    }/5）"
                AiRoleCreateActivity.onDataChanged(this@addTagClick)
            }
        }
    }, ActivityResultErrorHandler())
}
