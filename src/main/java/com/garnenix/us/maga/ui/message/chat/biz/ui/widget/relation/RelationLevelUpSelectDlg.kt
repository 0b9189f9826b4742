/*
 * Shows a dialog that offers two relation upgrades, lover and friend, taken from the stored
 * selector, and sends the user's pick to the chat setting repository. Call setData before show,
 * because show builds every view from the stored fields. The two options toggle so that at most
 * one is selected. Confirm is enabled only once a countdown has finished and an option is
 * selected. A valid result updates the session helper, then the callback, and then closes the
 * dialog.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.relation

import android.content.Context
import androidx.lifecycle.lifecycleScope
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.countDownCoroutines
import com.garnenix.us.maga.api.entity.AiRelationUpgradeSelector
import com.garnenix.us.maga.api.entity.AiRoleRelation
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatSessionHelper
import com.garnenix.us.maga.ui.message.chat.setting.service.ChatSettingRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ImageLoader
import unnamed.LoadingDialog
import unnamed.MagaBaseDialog
import unnamed.RelationLevelUpSelectBinding

internal class RelationLevelUpSelectDlg(context: Context) : MagaBaseDialog(context) {

    /**
     * The binding is inflated when the dialog is built, but it becomes the content view only in
     * show.
     */
    private val binding: RelationLevelUpSelectBinding = RelationLevelUpSelectBinding.inflate(layoutInflater)
    private var member: Member? = null
    private var sessionId: Long = 0L
    private var selector: AiRelationUpgradeSelector? = null
    private var onSelected: ((AiRoleRelation) -> Unit)? = null
    private val repository = ChatSettingRepository()

    // Confirm stays disabled until the initial countdown has finished
    private var countingDown = true

    /**
     * Each call to show binds the views and click listeners again and starts a new countdown.
     */
    override fun show() {
        super.show()
        // Clearing the window background leaves only the layout's own background visible.
        window?.setBackgroundDrawable(null)
        setContentView(binding.root)
        binding.cancel.setThrottleClickListener {
            dismiss()
        }
        updateRelationViews()
    }

    // The web bridge's name of setData.
    fun setupData(
        member: Member?,
        sessionId: Long,
        selector: AiRelationUpgradeSelector?,
        onLevelUpSuccess: ((AiRoleRelation) -> Unit)? = null,
    ) = setData(member, sessionId, selector, onLevelUpSuccess)

    /**
     * Only stores the values, so calling it after show does not refresh the text or icons already
     * displayed.
     */
    fun setData(
        member: Member?,
        sessionId: Long,
        selector: AiRelationUpgradeSelector?,
        onLevelUpSuccess: ((AiRoleRelation) -> Unit)? = null,
        countingDown: Boolean = true
    ) {
        this.member = member
        this.sessionId = sessionId
        this.selector = selector
        this.onSelected = onLevelUpSuccess
    }

    /**
     * A missing selector or relation shows null text, and its icon is loaded from an empty string.
     */
    private fun updateRelationViews() = with(binding) {
        ImageLoader.instance.loadImageTinted(
            leftIcon,
            selector?.loverRelation?.relationshipBigIcon ?: "",
            adaptDarkMode = true
        )
        loverRelation.text = selector?.loverRelation?.relation
        loverDescription.text = selector?.loverRelation?.description
        ImageLoader.instance.loadImageTinted(
            rightIcon,
            selector?.friendRelation?.relationshipBigIcon ?: "",
            adaptDarkMode = true
        )
        friendRelation.text = selector?.friendRelation?.relation
        friendDescription.text = selector?.friendRelation?.description
        // Tapping the selected option deselects it, while tapping the other one switches. For
        // example, if lover is selected, tapping friend sets friend to true and lover to false.
        loverShip.setThrottleClickListener {
            loverShip.isSelected = !loverShip.isSelected
            friendShip.isSelected = false
            updateConfirmEnabled()
        }
        friendShip.setThrottleClickListener {
            friendShip.isSelected = !friendShip.isSelected
            loverShip.isSelected = false
            updateConfirmEnabled()
        }
        // onTick forces confirm off on every tick whatever is selected. onFinish clears the flag
        // before recomputing, so a choice made during the countdown enables confirm at once.
        countDownCoroutines(
            3000,
            lifecycleScope,
            onTick = {
                confirm.text = "确定选择($it)"
                confirm.isEnabled = false
            },
            onStart = {},
            onFinish = {
                countingDown = false
                confirm.text = "确定选择"
                updateConfirmEnabled()
            }
        )
        confirm.setThrottleClickListener {
            lifecycleScope.launch {
                LoadingDialog.show(context)
                // Sends 1 for lover, 2 for friend and 0 for neither, and uses member id 0L when no
                // member is set.
                val ret = repository.selectFinalRelation(
                    member?.id ?: 0L,
                    sessionId,
                    when {
                        loverShip.isSelected -> 1
                        friendShip.isSelected -> 2
                        else -> 0
                    }
                )
                // The loading dialog is closed before the result is checked, so it also closes
                // when the call returns null.
                LoadingDialog.dismiss(context)
                // A null or invalid result leaves the dialog open with its selection kept, so the
                // user can confirm again.
                if (ret != null && ret.isValid()) {
                    //1. 更新静态数据
                    ChatSessionHelper.getInstance().updateOtherMessageSelectRelation(
                        ret.sessionId ?: 0L,
                        ret.msgId ?: 0L,
                        ret.finalRelation!!
                    )
                    //2. 通知上层关系更新
                    onSelected?.invoke(ret.finalRelation!!)
                    dismiss()
                }
            }
        }
    }

    /**
     * Both conditions must hold, for example friend selected and countdown done. Either one alone
     * leaves confirm disabled.
     */
    private fun updateConfirmEnabled() {
        binding.confirm.isEnabled =
            (binding.friendShip.isSelected || binding.loverShip.isSelected) && !countingDown
    }

}
