/*
 * A card view that shows one identity (avatar, name, gender styling, default flag and description)
 * with an edit button and a select toggle. The click listeners are set once in init and read
 * identityData, selectCallBack, editFromPage and hideDeleteBtn when tapped, so bind and the
 * setters change what a later tap does. Until bind has run, taps on either button do nothing
 * beyond the select button's own state. Edit first checks the member's edit-limit state and then
 * opens UpdateIdentityActivity with the bound identity. Select reports the bound identity once,
 * and the host syncs other cards through updateSelection.
 */
package com.garnenix.us.maga.ui.identity.widget

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.showToast
import com.garnenix.us.maga.ui.identity.UpdateIdentityActivity
import com.garnenix.us.maga.ui.identity.service.IdentityData
import com.garnenix.us.maga.ui.member.entity.ForbiddenState
import unnamed.IdentityCrdItemBinding

class IdentityCrdItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding: IdentityCrdItemBinding =
        IdentityCrdItemBinding.inflate(LayoutInflater.from(context), this, true)
    var identityData: IdentityData? = null
    /**
     * 页面来源
     */
    var editFromPage: String? = null
    var selectCallBack: ((IdentityData) -> Unit)? = null
    var hideDeleteBtn = false
    /**
     * Returns true and shows the toast only when forbidEdit is 1; a null toast shows an empty
     * message. A null state or any other value lets editing go ahead.
     */
    fun checkEditForbidden(forbid: ForbiddenState?): Boolean {
        if (forbid != null && forbid.forbidEdit == 1) {
            showToast(forbid.toast ?: "")
            return true
        }
        return false
    }

    init {
        binding.edit.visibility = View.VISIBLE
        binding.select.visibility = View.VISIBLE
        binding.edit.setThrottleClickListener {
            val forbidEditIdentity =
                MagaUsage.instance.member?.userEditLimitPermission?.forbidEditIdentity
            // A blocked edit stops here, before any intent is built.
            if (checkEditForbidden(forbidEditIdentity)) return@setThrottleClickListener
            identityData?.also {
                val intent = Intent(context, UpdateIdentityActivity::class.java)
                // The edit screen gets the bound identity, the hide-delete flag and the source
                // page under these keys.
                intent.putExtra("__intent_data", identityData)
                intent.putExtra("__intent_extra", hideDeleteBtn)
                intent.putExtra("key_edit_from_page", editFromPage)
                // without an activity context the launch needs a new task
                if (UiConfig.uiHelper.findActivity(context) == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent, null)
            }
        }
        binding.select.setThrottleClickListener {
            // Taps on a card that is already selected are ignored, so the callback fires once
            // until bind or updateSelection clears the state.
            if (binding.select.isSelected) return@setThrottleClickListener
            binding.select.isSelected = true
            // The button is marked selected even when no identity is bound yet, but the callback
            // runs only with bound data.
            identityData?.let { selectCallBack?.invoke(it) }
        }
    }

    @JvmName("setEditFromPageOf")
    fun setEditFromPage(fromPage: String) {
        editFromPage = fromPage
    }

    fun updateSelection(data: IdentityData) {
        // Cards holding a different identity are cleared, so a host can pass the newly chosen
        // identity to every card.
        binding.select.isSelected = data == identityData
    }

    fun setSelectVisible(visible: Boolean) {
        binding.select.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun bind(data: IdentityData, selectCallBack: (IdentityData) -> Unit) {
        this.identityData = data
        // Each bind replaces the callback that the select listener in init calls.
        this.selectCallBack = selectCallBack
        binding.avatar.updateAvatarWithEpaulet(data.avatarUrl, null)
        binding.name.text = data.name
        binding.name.setTextColor(
            getColorRes(
                data.isBlank.let { if (it) 2131099800 else 2131099791 },
                context
            )
        )
        if (data.isMale()) {
            binding.genderIcon.setBackgroundResource(2131232189)
            binding.avatarBg.setBackgroundResource(2131231665)
            binding.genderIconBg.setBackgroundResource(2131232187)
        } else {
            binding.genderIcon.setBackgroundResource(2131232190)
            binding.avatarBg.setBackgroundResource(2131231664)
            binding.genderIconBg.setBackgroundResource(2131232188)
        }
        binding.defaultFlag.visibility = if (data.isDefaultIdentity()) View.VISIBLE else View.GONE
        // The starting selection comes from isInUse; later taps and updateSelection change it.
        binding.select.isSelected = data.isInUse()
        binding.desc.text = data.identy
        // An empty identy hides the description line.
        binding.desc.visibility = if (data.identy.isNotEmpty()) View.VISIBLE else View.GONE
    }

    fun setSkipEditIdentityHideDeleteBtn(hide: Boolean) {
        hideDeleteBtn = hide
    }

    // The archive and group pages set these two as properties.
    var skipEditIdentityHideDeleteBtn: Boolean
        /**
         * Both accessors go through hideDeleteBtn, the flag sent to the edit screen as
         * "__intent_extra".
         */
        @JvmName("skipEditIdentityHideDeleteBtnValue") get() = hideDeleteBtn
        @JvmName("skipEditIdentityHideDeleteBtnSet") set(value) = setSkipEditIdentityHideDeleteBtn(value)

    var selectVisible: Boolean
        /**
         * Reading returns true only for VISIBLE, which matches what setSelectVisible sets.
         */
        @JvmName("selectVisibleValue") get() = binding.select.visibility == View.VISIBLE
        @JvmName("selectVisibleSet") set(value) = setSelectVisible(value)
}
