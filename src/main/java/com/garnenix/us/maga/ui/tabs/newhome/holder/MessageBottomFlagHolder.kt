/*
 * Binds nothing and returns false from onUpdateData, so this holder only shows its layout as it
 * is.
 */
package com.garnenix.us.maga.ui.tabs.newhome.holder

import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import unnamed.MessageBottomFlag

class MessageBottomFlagHolder(view: View) : FlowHolder<MessageBottomFlag>(view) {
    override fun bindData(data: MessageBottomFlag) {
    }

    override fun onUpdateData(data: MessageBottomFlag): Boolean {
        return false
    }
}
