/*
 * Shows a dialog announcing an AI role member's relationship and fills its texts from that member,
 * highlighting the bracketed relationship label in the title. setDialogListener (or bind) must run
 * before show, because show only attaches the already filled binding as the content view. The
 * close button and a cancel both clear the member's hasNewRelationship flag and report onCancel to
 * the listener.
 */
package com.garnenix.us.maga.ui.member.airole.dialog

import android.annotation.SuppressLint
import android.content.Context
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.AiRoleMember
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.TextContent
import unnamed.DialogStoryRelationBinding
import unnamed.ListUtils
import unnamed.MagaBaseDialog
import unnamed.MagaDialogListener
import unnamed.SpanHighlighter

class StoryRelationDialog(context: Context) : MagaBaseDialog(context) {

    private var binding = DialogStoryRelationBinding.inflate(layoutInflater)
    private var roleMember: AiRoleMember? = null

    @SuppressLint("SetTextI18n")
    fun setDialogListener(
        aiRoleMember: AiRoleMember,
        magaDialogListener: MagaDialogListener?,
        cancelable: Boolean = true
    ) {
        roleMember = aiRoleMember
        binding.relationText.text = aiRoleMember.lastRelation?.relation
        binding.relationship.text = aiRoleMember.relationship
        // A null nextRelation picks both the max background and the first title wording; otherwise
        // the layout's default background stays.
        if (aiRoleMember.nextRelation == null) {
            binding.background.setBackgroundResource(R.drawable.bg_relate_max)
        }

        // Both wordings highlight the same bracketed relationship string; only the second also
        // names the member.
        val textContent = if (aiRoleMember.nextRelation == null) {
            val content =
                "恭喜你\n你们已经成为了亲密无间的「${aiRoleMember.relationship}」"
            TextContent(content, ListUtils.asList("「${aiRoleMember.relationship}」"))
        } else {
            val content =
                "恭喜你\n你与${aiRoleMember.memberInfo?.name}成功建立了「${aiRoleMember.relationship}」关系"
            TextContent(content, ListUtils.asList("「${aiRoleMember.relationship}」"))

        }
        // Highlighting is optional; any failure leaves the title as it is
        kotlin.runCatching {
            SpanHighlighter.setColoredText(
                binding.title, textContent.content, textContent.osBackGroundList,
                R.color.color_FE4059
            )
        }

        // dismiss does not fire the cancel listener, so this path marks the relation seen only
        // once.
        binding.close.setThrottleClickListener {
            dismiss()
            markRelationSeen()
            magaDialogListener?.onCancel(this)
        }
        setOnCancelListener {
            markRelationSeen()
            magaDialogListener?.onCancel(it)
        }
        setCancelable(cancelable)
    }

    fun bind(aiRoleMember: AiRoleMember, magaDialogListener: MagaDialogListener?) =
        setDialogListener(aiRoleMember, magaDialogListener)

    /**
     * The window's default background is removed, so only the layout's own background shows.
     */
    override fun show() {
        super.show()
        window?.setBackgroundDrawable(null)
        setContentView(binding.root)
    }

    /**
     * Clears the flag on the same AiRoleMember object passed to setDialogListener, so the caller's
     * instance sees the change.
     */
    private fun markRelationSeen() {
        roleMember?.hasNewRelationship = false
    }
}
