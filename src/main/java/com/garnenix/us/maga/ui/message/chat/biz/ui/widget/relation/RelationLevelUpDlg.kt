/*
 * Shows a dialog announcing a relationship level-up: the member's avatar, the old and new relation
 * icons and levels, a description, and one row per unlocked item. setData must be called before
 * show, because show sets the content view, binds every view from the stored fields, and then
 * marks the upgrade dialog as read through the repository in a coroutine. Closing goes through
 * dismiss, which the dispatcher listens to.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.relation

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.api.entity.AiRelationShipUpDlg
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.message.chat.setting.service.ChatSettingRepository
import kotlinx.coroutines.launch
import unnamed.ImageLoader
import unnamed.MagaBaseDialog
import unnamed.RelationLevelUpBinding

class RelationLevelUpDlg(context: Context) : MagaBaseDialog(context) {

    private var binding: RelationLevelUpBinding = RelationLevelUpBinding.inflate(layoutInflater)
    private var member: Member? = null
    /**
     * Stays 0 until setData runs.
     */
    private var chatId: Long = 0
    private var relationDlg: AiRelationShipUpDlg? = null

    private var repository: ChatSettingRepository = ChatSettingRepository()

    fun setData(
        member: Member?,
        chatId: Long,
        relationDlg: AiRelationShipUpDlg?,
        isShowNumber: Boolean = true,
    ) {
        // Only stores the values; the views are filled later, in show.
        this.member = member
        this.chatId = chatId
        this.relationDlg = relationDlg
    }

    private fun bindViews() {
        ImageLoader.loadMemberAvatarTinted(binding.avatar, member, true)

        //老的关系
        ImageLoader.loadImageTinted(binding.leftIcon, relationDlg?.lastRelation?.relationshipBigIcon ?: "", true)
        binding.leftLevel.text = relationDlg?.lastRelation?.levelString ?: ""
        //新的关系
        ImageLoader.loadImageTinted(binding.rightIcon, relationDlg?.currentRelation?.relationshipBigIcon ?: "", true)
        binding.rightLevel.text = relationDlg?.currentRelation?.levelString ?: ""
        //内容描述
        binding.relationContent.text = relationDlg?.currentRelation?.content

        // Cleared first so that binding again does not duplicate rows.
        binding.unlockContainer.removeAllViews()
        relationDlg?.unlockInfo?.onEachIndexed { index, info ->
            val customView: TextView? = RelationDispatcher.createUnlockTextView(context, info)
            binding.unlockContainer.addView(
                customView, ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // Only rows after the first get a 10dp top gap; for example, three rows get
                    // gaps before the second and third.
                    if (index > 0) {
                        topMargin = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            10f,
                            Resources.getSystem().displayMetrics
                        ).toInt()
                    }
                })
        }
    }

    override fun show() {
        super.show()
        // With the window background removed, only the layout's own background is visible.
        window?.setBackgroundDrawable(null)
        setContentView(binding.root)
        binding.close.setThrottleClickListener {
            dismiss()
        }
        // Binding runs after setContentView, so the data from setData must already be stored.
        bindViews()
        // Runs on the dialog's lifecycle scope. No call is made when relationDlg is null, and a
        // null member sends id 0.
        lifecycleScope.launch {
            relationDlg?.let {
                repository.setRelationUpgradeDialogRead(member?.id ?: 0, chatId, it)
            }
        }
    }
}
