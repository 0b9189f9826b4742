/*
 * Shows the empty state of a profile's public AI role list with a fixed message and ignores the
 * bound Response, while matchesData always returns false.
 */
package com.garnenix.us.maga.ui.member.other.holder

import android.view.View
import com.garnenix.us.maga.app.BaseMagaViewHolder
import unnamed.EmptyAiRoleBinding
import unnamed.Response

class EmptyAIRoleHolder(view: View) : BaseMagaViewHolder<Response>(view) {

    val binding by lazy { EmptyAiRoleBinding.bind(view) }


    override fun matchesData(data: Response): Boolean {
        return false
    }

    override fun bindData(data: Response) {
        binding.emptyText.text = "暂无公开角色"
        matchesData(data)
    }
}
