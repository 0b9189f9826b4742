/*
 * Renders a chat message that asks the user to pick a relationship upgrade, switching between a
 * not-yet-selected and a selected layout depending on whether the parsed selector carries a
 * finalRelation. Each bind installs a throttled click handler on the root view; tapping an
 * unselected message opens RelationLevelUpSelectDlg for the other party, except when the chat came
 * from the inner source. On a successful level-up, the chosen relation is written onto a parsed
 * selector and the ChatMessageViewModel stored in the adapter extras reloads that party's role
 * status.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder

import android.view.View
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.parseRelationUpgradeSelector
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatMessageViewModel
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.relation.RelationLevelUpSelectDlg
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.ChatMessageRelationShipUpgradeSelectBinding
import unnamed.MagaImageLoader
import unnamed.NightModeManager

class ChatMessageRelationShipUpgradeSelectHolder (view: View) : BaseMagaViewHolder<ChatMessageData>(view) {

    /**
     * Bound once from the holder's view and reused on every rebind.
     */
    val binding: ChatMessageRelationShipUpgradeSelectBinding by lazy {
        ChatMessageRelationShipUpgradeSelectBinding.bind(view)
    }

    override fun bind(data: ChatMessageData) {
        onUpdateData(data)
    }

    /**
     * The listener is reinstalled on each call, so its closure reads the latest message.
     */
    override fun onUpdateData(data: ChatMessageData): Boolean {
        binding.root.setThrottleClickListener {
            // A missing or non-Boolean extra counts as false, so the dialog stays allowed.
            val chatFromInner = adapter.mExtend[ChatMessageActivity.chatSource] as? Boolean ?: false
            if (chatFromInner) return@setThrottleClickListener

            //对方
            val member = adapter.mExtend[ChatMessageActivity.chatStyle] as? Member

            // The member stored in the adapter extras wins, and sendUser is used only when that
            // member is absent.
            var other = member ?: data.sendUser

            val selectData = data.parseRelationUpgradeSelector()

            // A null selector also counts as unselected, so the dialog still opens with null
            // selector data.
            if (selectData?.finalRelation == null) {
                val dialog = RelationLevelUpSelectDlg(context)
                // If neither member nor sendUser is present, the success callback reloads role
                // status with id 0.
                dialog.setData(other, data.sessionId, data.parseRelationUpgradeSelector(), onLevelUpSuccess = { finaleRelation ->
                    val selectData = data.parseRelationUpgradeSelector()
                    selectData?.finalRelation = finaleRelation
                    //更新亲密状态
                    MainScope().launch {
                        (adapter.mExtend[ChatMessageActivity.chatFlag] as? ChatMessageViewModel)?.let { vm ->
                            vm.loadRoleStatus(other?.id ?: 0L)
                        }
                    }
                })
                dialog.show()
            }
        }
        val selectData = data.parseRelationUpgradeSelector()
        if (selectData?.finalRelation != null) {
            //已经选择了
            binding.notSelect.visibility = View.GONE
            binding.notSelectLeftIcon.visibility = View.GONE
            binding.selected.visibility = View.VISIBLE
            //bind
            MagaImageLoader.loadImageTinted(binding.selectIcon, data.parseRelationUpgradeSelector()?.finalRelation?.iconInChatHolderRight ?: "", true)
            // The left icon variant follows the night-mode state at bind time.
            MagaImageLoader.loadUrl(binding.selectTitleIcon, data.parseRelationUpgradeSelector()?.finalRelation?.getIconLeft(NightModeManager.isNightMode()) ?: "")
        } else {
            //未选择
            binding.notSelect.visibility = View.VISIBLE
            binding.notSelectLeftIcon.visibility = View.VISIBLE
            binding.selected.visibility = View.GONE
        }


        return false
    }
}
