/*
 * Binds an empty-state row: the root is fixed at 300dp, converted with the system display metrics,
 * and the message falls back to a string resource when the item's text is missing.
 */
package com.garnenix.us.maga.ui.post.review

import android.content.res.Resources
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.R
import unnamed.CommonEmptyBinding
import unnamed.EmptyData

class CommonEmptyHolder(view: View) : FlowHolder<EmptyData>(view) {
    private val binding = CommonEmptyBinding.bind(view)
    override fun bindData(data: EmptyData) {
        itemView.run {
            binding.root.run {
                // The height comes from system metrics, not the view's context; at density 2.0
                // this gives 600 pixels.
                layoutParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,300F, Resources.getSystem().displayMetrics).toInt()
            }
            // Null and empty text both take the fallback branch.
            if (!TextUtils.isEmpty(data.text)) {
                binding.emptyText.setText(data.text)
            } else {
                binding.emptyText.setText(R.string.no_similar_password)
            }
        }
    }

    /**
     * Returning false leaves long clicks unconsumed.
     */
    override fun onItemLongClick(data: EmptyData): Boolean {
        return false
    }
}
