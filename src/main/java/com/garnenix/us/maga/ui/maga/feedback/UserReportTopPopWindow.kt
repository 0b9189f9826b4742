/*
 * Shows a full-width popup over an anchor view for blocking or reporting, built from three groups
 * of views that setStep swaps by visibility: a menu, a reason step and a text input. The post,
 * comment, message and profile rows pass a report type to ReportManager, whose picker callback
 * forwards the chosen code and text to onReportClick and closes the popup. Confirming the input
 * step sends the typed text with the fixed code 11. The block row only calls onBlockClick and
 * closes. Dismissals run the caller's dismissListener through the dismiss listener set in init.
 */
package com.garnenix.us.maga.ui.maga.feedback

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.ui.maga.feed.viewmodel.ReportManager
import com.garnenix.us.maga.ui.maga.feed.viewmodel.ReportType
import com.garnenix.us.maga.util.CommonUIUtils
import unnamed.DialogInputBinding
import unnamed.KeyboardUtils

class UserReportTopPopWindow(
    private val context: Context,
    isBlocked: Boolean,
    private val onBlockClick: () -> Unit,
    private val dismissListener: () -> Unit,
    private val onReportClick: (Int, String, ReportType) -> Unit,
    private val binding: DialogInputBinding = DialogInputBinding.bind(View.inflate(context, R.layout.dialog_input, null))
) : PopupWindow(binding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true) {

    /**
     * Read only when the input step is confirmed. showReasonList takes a parameter of the same
     * name, so picking a menu row never changes this value and it stays ReportType.User unless
     * reassigned here.
     */
    private var reportType = ReportType.User

    /**
     * One listener serves every clickable view and dispatches on view id. Note that the comment
     * row maps to ReportType.Review.
     */
    private val click = View.OnClickListener {
        when (it.id) {
            R.id.block -> {
                onBlockClick.invoke()
                dismiss()
            }
            R.id.comment -> showReasonList(ReportType.Review)
            // Text is sent only when it is non-empty. The keyboard is hidden and the popup closed
            // before onReportClick runs.
            R.id.inputConfirm -> {
                val content = binding.inputEdit.text.toString()
                if (content.isNotEmpty()) {
                    KeyboardUtils.hideSoftInput(binding.inputEdit)
                    dismiss()
                    onReportClick.invoke(11, content, reportType)
                }
            }
            R.id.post -> showReasonList(ReportType.Post)
            R.id.message -> showReasonList(ReportType.Chat)
            R.id.profile -> showReasonList(ReportType.User)
            // Going back from the input step lands on step 1, the reason step, not on the menu.
            R.id.inputBack -> {
                KeyboardUtils.hideSoftInput(binding.inputEdit)
                setStep(1)
            }
            R.id.reasonBack -> setStep(0)
        }
    }

    init {
        this.isTouchable = true
        // With outside touches allowed and a background drawable set, a tap outside the popup
        // closes it and so reaches dismissListener.
        this.isOutsideTouchable = true
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Only the label depends on isBlocked; the click path is the same in both cases, so the
        // caller's onBlockClick decides what a press means.
        binding.block.text = if (isBlocked) getString2(R.string.em_al_block_off) else getString2(R.string.maga_common_report)
        binding.block.setOnClickListener(click)
        binding.post.setOnClickListener(click)
        binding.comment.setOnClickListener(click)
        binding.message.setOnClickListener(click)
        binding.profile.setOnClickListener(click)
        binding.reasonBack.setOnClickListener(click)
        binding.inputBack.setOnClickListener(click)
        binding.inputConfirm.setOnClickListener(click)
        binding.inputEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Empty or blank text puts the cancel string in the counter and clears confirm's
            // selected state. Otherwise the counter shows the length out of 200, e.g. 12
            // characters give "12/200". The selected state is visual only, since the confirm click
            // runs its own isNotEmpty check.
            override fun afterTextChanged(s: Editable?) {
                val isEmpty = s.isNullOrEmpty() || CommonUIUtils.instance.isBlank(s.toString())
                binding.inputCount.text = if (isEmpty) getString2(R.string.maga_common_cancel) else "${s?.length}/200"
                binding.inputConfirm.isSelected = !isEmpty
            }
        })
        // Every dismissal goes through invokeDismiss, then onDismissListener, to the caller's
        // dismissListener.
        setOnDismissListener { invokeDismiss() }
    }

    private fun invokeDismiss() {
        onDismissListener()
    }

    private fun onDismissListener() {
        dismissListener.invoke()
    }

    // 0: menu, 1: reason list, 2: text input
    private fun setStep(step: Int) {
        // Each group is visible only for its own step number, so a value outside 0..2 hides every
        // view listed here.
        setViewVisible(binding.block, step == 0)
        setViewVisible(binding.report, step == 0)
        setViewVisible(binding.post, step == 0)
        setViewVisible(binding.comment, step == 0)
        setViewVisible(binding.message, step == 0)
        setViewVisible(binding.profile, step == 0)

        setViewVisible(binding.reasonTitle, step == 1)
        setViewVisible(binding.reasonBack, step == 1)

        setViewVisible(binding.reasonContainer, step == 1)

        setViewVisible(binding.inputTitle, step == 2)
        setViewVisible(binding.inputBack, step == 2)
        setViewVisible(binding.inputEdit, step == 2)
        setViewVisible(binding.inputCount, step == 2)
        setViewVisible(binding.inputConfirm, step == 2)
    }

    private fun setViewVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun showAtAnchor(target: View) {
        val pos = IntArray(2)
        target.getLocationOnScreen(pos)
        // The y offset is the anchor's screen top plus half its height. For example, a top of 400
        // and a height of 120 give y 460, so the popup's top edge sits at the anchor's vertical
        // middle, centered horizontally.
        showAtLocation(target, Gravity.TOP or Gravity.CENTER, 0, pos[1] + (target.height / 2))
    }

    // 上报
    private fun showReasonList(reportType: ReportType) {
        // Only it[0] and the text value are forwarded, together with this call's type. The third
        // callback value is ignored, and the popup closes after onReportClick.
        ReportManager.instance.showReportReasons(context, reportType, null, null, "") { it, any, switch ->
            onReportClick.invoke(it[0], any, reportType)
            dismiss()
        }
    }

    companion object

}
