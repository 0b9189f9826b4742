/*
 * Shows a placeholder row for a collected post that has been deleted, with a button to remove it
 * from the user's collection.
 */
package com.garnenix.us.maga.ui.maga.feed.holder

import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.ui.member.model.MyCollectOperator
import unnamed.EventBus
import unnamed.InvisiablePostBinding
import unnamed.LoadingDialog
import unnamed.PostDeletedEvent
import unnamed.ToastUtils

class InvisiablePostViewHolder(
    view: View
) : FlowHolder<Post>(view) {

    private val binding = InvisiablePostBinding.bind(view)

    override fun onBindData(data: Post) {
        binding.statusText.text = getString2(R.string.global_post_is_collect_deleted_not)
        // Tapping the button shows a loading dialog while cancelCollect runs. The callback
        // dismisses the dialog for both results.
        binding.collectButton.setOnClickListener {
            val dialog = LoadingDialog(context)
            dialog.show()
            MyCollectOperator.getInstance().cancelCollect(data.postId) { success ->
                dialog.dismiss()
                // On success, a PostDeletedEvent with the post id goes to the default EventBus and
                // the post's collect id and name are cleared. On failure, only a toast is shown
                // and the post is unchanged.
                if (success) {
                    EventBus.getDefault().post(PostDeletedEvent(data.postId))
                    data.collectId = 0
                    data.collectName = null
                    ToastUtils.show(getString2(R.string.global_cancel_collect_success))
                } else {
                    ToastUtils.show(getString2(R.string.global_cancel_collect_failure))
                }
            }
        }
    }

    override fun canHandlePayloads(data: Post): Boolean {
        return false
    }

}
