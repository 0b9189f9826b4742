/*
 * Binds a list row whose only job is its submit button. Tapping it posts an AuditSubmitEvent on
 * the default EventBus, and the row shows nothing from its AuditSubmitItem.
 */
package com.garnenix.us.maga.ui.setting.audit

import android.view.View
import com.garnenix.us.maga.app.BaseMagaViewHolder
import unnamed.AuditSubmitEvent
import unnamed.AuditSubmitItem
import unnamed.ItemAuditSubmitBinding
import org.greenrobot.eventbus.EventBus

class AuditSubmitHolder(itemView: View): BaseMagaViewHolder<AuditSubmitItem>(itemView) {

    private val binding: ItemAuditSubmitBinding = ItemAuditSubmitBinding.bind(itemView)

    init {
        // The listener is set once per holder and does not depend on the bound data, so rebinding
        // adds no listeners.
        binding.submitButton.setOnClickListener(::onSubmitClick)
    }

    override fun matchesData(data: AuditSubmitItem): Boolean {
        return false
    }

    override fun bindData(data: AuditSubmitItem) {

    }

    companion object {
        @JvmStatic
        private fun onSubmitClick(v: View) {
            EventBus.getDefault().post(AuditSubmitEvent())
        }
    }
}
