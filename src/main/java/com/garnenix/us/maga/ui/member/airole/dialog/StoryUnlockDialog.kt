/*
 * Shows a dialog for a newly unlocked story chapter with its name and a rounded cover.
 * setDialogListener (or bind) must run before show, which only attaches the filled binding. Every
 * exit first marks the chapter read: close, confirm or cancel. Marking sets newUnlock to 0 and
 * reports the storyId to the view model. Confirm then reports onConfirm, and the other two report
 * onCancel.
 */
package com.garnenix.us.maga.ui.member.airole.dialog

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.api.entity.AiRoleStoryChapter
import com.garnenix.us.maga.ui.member.airole.model.AiRoleMemberModel
import unnamed.DialogStoryUnlockBinding
import unnamed.ImageLoader
import unnamed.MagaBaseDialog
import unnamed.MagaDialogListener

class StoryUnlockDialog(context: Context) : MagaBaseDialog(context) {

    private var binding = DialogStoryUnlockBinding.inflate(layoutInflater)
    private var storyChapter: AiRoleStoryChapter? = null
    private var viewModel: AiRoleMemberModel? = null

    fun setDialogListener(
        storyChapter: AiRoleStoryChapter,
        viewModel: AiRoleMemberModel,
        magaDialogListener: MagaDialogListener?,
        cancelable: Boolean = true
    ) {
        this.storyChapter = storyChapter
        this.viewModel = viewModel
        binding.name.text = storyChapter.name
        // The radius is 10 dp in pixels from the system display metrics, for example 30 px at
        // density 3.0. A null cover URL is passed as an empty string.
        ImageLoader.loadImageWithRadius(
            binding.cover,
            storyChapter.coverUrl ?: "",
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics
            ).toInt()
        )
        binding.close.setThrottleClickListener {
            dismiss()
            markStoryRead()
            magaDialogListener?.onCancel(this)
        }
        binding.confirm.setThrottleClickListener {
            dismiss()
            markStoryRead()
            magaDialogListener?.onConfirm(this)
        }
        setOnCancelListener {
            markStoryRead()
            magaDialogListener?.onCancel(it)
        }
        setCancelable(cancelable)
    }

    fun bind(storyChapter: AiRoleStoryChapter, viewModel: AiRoleMemberModel, magaDialogListener: MagaDialogListener?) =
        setDialogListener(storyChapter, viewModel, magaDialogListener)

    override fun show() {
        super.show()
        window?.setBackgroundDrawable(null)
        setContentView(binding.root)
    }

    private fun markStoryRead() {
        storyChapter?.newUnlock = 0
        // If no chapter was set, storyId 0 is reported.
        viewModel?.callBackNewUnlockSeen(storyChapter?.storyId ?: 0L)
    }
}
