/*
 * Lets the user pick one of three sharing modes for a role draft (public, share, private), each
 * with a collapsible description. bindDraft must be called first: it stores the draft and
 * callback, sets the three selection markers from the draft's flags and opens the matching
 * description. Clicking a mode row selects only that row, writes the matching status into the
 * stored draft, invokes the callback, then expands that row's description. Clicking a title row
 * only toggles its own description.
 */
package com.garnenix.us.maga.ui.createrole.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.ui.createrole.service.AiCreateRoleData
import unnamed.AiCreateRoleSelectPermissionBinding

class AiCreateRoleSelectPermissionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var binding: AiCreateRoleSelectPermissionBinding
    /**
     * Null until bindDraft runs; mode clicks set roleShareStatus on this same object instead of
     * keeping a separate copy.
     */
    private var draft: AiCreateRoleData? = null
    /**
     * Runs after each mode click, once the draft already holds the new status.
     */
    private var callBack: (() -> Unit)? = null

    init {
        binding = AiCreateRoleSelectPermissionBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

        binding.publicShareView.setThrottleClickListener {
            binding.shareSelect.isSelected = false
            binding.privateSelect.isSelected = false
            binding.publicSelect.isSelected = true
            // Skipped when no draft is bound, but the markers above have already changed.
            draft?.run {
                roleShareStatus = AiCreateRoleData.publicStatus()
            }
            callBack?.invoke()
            // Only expands this description; the other two keep whatever open or closed state they
            // had.
            setPublicDescVisible(true)
        }

        binding.shareShareView.setThrottleClickListener {
            binding.shareSelect.isSelected = true
            binding.privateSelect.isSelected = false
            binding.publicSelect.isSelected = false
            draft?.run {
                roleShareStatus = AiCreateRoleData.shareStatus()
            }
            callBack?.invoke()
            setShareDescVisible(true)
        }

        binding.privateShareView.setThrottleClickListener {
            binding.shareSelect.isSelected = false
            binding.privateSelect.isSelected = true
            binding.publicSelect.isSelected = false
            draft?.run {
                roleShareStatus = AiCreateRoleData.privateStatus()
            }
            callBack?.invoke()
            setPrivateDescVisible(true)
        }

        // Each title row toggles its own description, based on whether it is shown right now.
        listOf(binding.publicTitleLayout).forEach {
            it.setThrottleClickListener {
                setPublicDescVisible(binding.publicDesc.visibility != View.VISIBLE)
            }
        }

        listOf(binding.shareTitleLayout).forEach {
            it.setThrottleClickListener {
                setShareDescVisible(binding.shareDesc.visibility != View.VISIBLE)
            }
        }

        listOf(binding.privateTitleLayout).forEach {
            it.setThrottleClickListener {
                setPrivateDescVisible(binding.privateDesc.visibility != View.VISIBLE)
            }
        }
    }

    fun bindDraft(
        draft: AiCreateRoleData,
        callBack: () -> Unit
    ) {
        this.draft = draft
        this.callBack = callBack
        // Each marker is set from its own flag, independently of the other two.
        binding.privateSelect.isSelected = draft.isRolePrivate
        binding.shareSelect.isSelected = draft.isRoleShare
        binding.publicSelect.isSelected = draft.isRolePublic
        updateDescriptions(draft)
    }

    /**
     * Hides only the share row; a draft whose status is already share keeps it.
     */
    fun hideShareView() {
        binding.shareShareView.isVisible = false
    }

    // Collapses every description, then expands the one matching the current share status
    private fun updateDescriptions(data: AiCreateRoleData) {
        setPublicDescVisible(false)
        setShareDescVisible(false)
        setPrivateDescVisible(false)
        // Order settles ties: private wins over public, and public over share; with no flag set,
        // public is opened by default.
        when {
            data.isRolePrivate -> setPrivateDescVisible(true)
            data.isRolePublic -> setPublicDescVisible(true)
            data.isRoleShare -> setShareDescVisible(true)
            else -> setPublicDescVisible(true)
        }
    }

    /**
     * Arrow rotation 0 means expanded and 270 means collapsed; the private row also shows or hides
     * its warning text along with the description.
     */
    private fun setPrivateDescVisible(visible: Boolean) {
        if (visible) {
            binding.privateDesc.isVisible = true
            binding.privateArrow.rotation = 0F
            binding.privateWarmingDesc.isVisible = true
        } else {
            binding.privateDesc.isVisible = false
            binding.privateArrow.rotation = 270F
            binding.privateWarmingDesc.isVisible = false
        }
    }

    private fun setPublicDescVisible(visible: Boolean) {
        if (visible) {
            binding.publicArrow.rotation = 0F
            binding.publicDesc.isVisible = true
        } else {
            binding.publicArrow.rotation = 270F
            binding.publicDesc.isVisible = false
        }
    }

    private fun setShareDescVisible(visible: Boolean) {
        if (visible) {
            binding.shareArrow.rotation = 0F
            binding.shareDesc.isVisible = true
        } else {
            binding.shareArrow.rotation = 270F
            binding.shareDesc.isVisible = false
        }
    }

    /**
     * Text setters replace content only and do not change whether a description is shown.
     */
    fun setPrivateDescContent(content: String) {
        binding.privateDesc.text = content
    }

    fun setPrivateWarmingDescContent(content: String) {
        binding.privateWarmingDesc.text = content
    }

    fun setPublicDescContent(content: String) {
        binding.publicDesc.text = content
    }

    fun setTitle(title: String) {
        binding.titleView.setTitle(title)
    }

    /**
     * bindData and bind forward unchanged to bindDraft.
     */
    fun bindData(draft: AiCreateRoleData, callBack: () -> Unit) = bindDraft(draft, callBack)

    fun bind(draft: AiCreateRoleData, callBack: () -> Unit) = bindDraft(draft, callBack)
}
