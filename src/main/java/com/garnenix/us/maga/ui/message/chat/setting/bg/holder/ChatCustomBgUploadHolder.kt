/*
 * View holder for CustomBgUploadData items that binds nothing: bindData is empty and matchesData
 * always returns false.
 */
package com.garnenix.us.maga.ui.message.chat.setting.bg.holder

import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import unnamed.CustomBgUploadData

class ChatCustomBgUploadHolder(view: View) : FlowHolder<CustomBgUploadData>(view) {

    override fun bindData(data: CustomBgUploadData) {
    }

    override fun matchesData(data: CustomBgUploadData): Boolean {
        return false
    }
}
