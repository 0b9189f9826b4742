/*
 * Draws a placeholder row for a post that is not shown normally. The message and the restore
 * option are chosen from the post's rank.
 */
package com.garnenix.us.maga.ui.maga.feed.holder

import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Post
import unnamed.DeletedPostBinding

class DeletedPostViewHolder(
    view: View
) : FlowHolder<Post>(view) {

    private val binding = DeletedPostBinding.bind(view)

    override fun onBindData(data: Post) {
        val rank = data.rank
        // Rank 3 shows the removed message with no restore button. Rank 1 shows the outer-post
        // message with a restore button. Any other rank leaves the views as an earlier bind set
        // them.
        when (rank) {
            3 -> {
                binding.statusText.setText(R.string.magapost_already_removed_from_magapost)
                binding.restoreButton.visibility = View.GONE
            }
            1 -> {
                binding.statusText.setText(R.string.magapost_already_outer_post)
                binding.restoreButton.visibility = View.VISIBLE
                binding.restoreButton.setOnClickListener {
                    // Sets rank to 0 and asks the adapter to refresh this position, so the item is
                    // bound again with its new rank.
                    data.rank = 0
                    adapter.itemChanged(position)
                }
            }
        }
    }

    override fun canHandlePayloads(data: Post): Boolean {
        return false
    }

}
