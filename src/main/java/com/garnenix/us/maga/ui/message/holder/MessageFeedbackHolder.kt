/*
 * Binds the customer-service feedback row. Glide loads a fixed icon with a circle crop, and a
 * click anywhere on the row opens BrowserActivity with the NamedValue's value as its url.
 */
package com.garnenix.us.maga.ui.message.holder

import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiHelper
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.ui.webview.BrowserActivity
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import unnamed.Logger
import unnamed.NamedValue

/**
 * 消息列表：客服反馈
 */
class MessageFeedbackHolder(view: View) : BaseMagaViewHolder<NamedValue>(view) {
    companion object {
        /**
         * Takes the holder only to reach its context; starting from a non-Activity context adds
         * FLAG_ACTIVITY_NEW_TASK.
         */
        fun openBrowser(holder: MessageFeedbackHolder, data: NamedValue, view: View) {
            val context = holder.context
            val intent = Intent(context, BrowserActivity::class.java).apply {
                Logger.log()
                putExtra("url", data.value)
            }
            if (UiHelper.findActivity(context) == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent, null)
        }
    }

    override fun onBindData(data: NamedValue) {
        // The listener is replaced on each bind so a recycled row opens the current url.
        itemView.setOnClickListener {
            openBrowser(this, data, it)
        }
        Glide.with(context)
            .load(R.drawable.emberit_customer_service)
            .transform(CircleCrop())
            .into(itemView.findViewById<ImageView>(R.id.icon))
    }

    override fun bindExtra(data: NamedValue): Boolean {
        return false
    }
}
