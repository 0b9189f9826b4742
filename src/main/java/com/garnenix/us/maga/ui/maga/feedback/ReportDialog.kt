/*
 * A bottom-sheet dialog for reporting content: reason items go into a grid, and optional "not
 * like" views go into the reason panel, which can swap to a free-text panel when the "other"
 * reason is tapped. Builder owns one dialog, wires cancel and confirm, adds items, and on confirm
 * passes the selected id and text to the submit callback. Static companion state is shared by
 * every instance: which id opens the text panel, whether that panel is open, and which dialog is
 * on screen. show, showAt and showCentered each record the dialog and fade the dim in, and dismiss
 * clears that record.
 */
package com.garnenix.us.maga.ui.maga.feedback

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.GridLayout
import android.widget.TextView
import androidx.core.view.children
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garnenix.us.maga.R
import com.garnenix.us.maga.databinding.PopCommonBinding
import com.garnenix.us.maga.databinding.ReportItemBinding
import com.garnenix.us.maga.getString2
import unnamed.ItemData
import unnamed.KeyboardUtils
import unnamed.MaxLengthInputFilter
import unnamed.StatusBarUtils2
import unnamed.ToastUtils
import unnamed.UIUtils

class ReportDialog(context: Context) : BottomSheetDialog(context, R.style.bottom_sheet_design_dialog_theme) {
    companion object {
        /**
         * Set when the text panel opens and cleared by back or dismiss; being static, it reflects
         * whichever dialog changed it last.
         */
        private var otherInputShown: Boolean = false
        /**
         * Tapping an item with this id opens the text panel instead of selecting it;
         * setOtherReasonId changes it for all dialogs.
         */
        private var otherReasonId: Int = 16

        fun setOtherReasonId(id: Int) {
            otherReasonId = id
        }

        fun isOtherInputShown(): Boolean = otherInputShown

        /** The dialog on screen, if any; the post detail ignores keyboard changes while one shows. */
        private var shownDialog: ReportDialog? = null

        /**
         * False when no dialog is recorded, and also when the recorded one is no longer showing.
         */
        fun isShowing(): Boolean = shownDialog?.isShowing == true
    }

    /**
     * Inflated without a parent; init makes it the content view, and Builder reaches the cancel
     * and confirm buttons through it.
     */
    val binding = PopCommonBinding.bind(View.inflate(getContext(), R.layout.pop_common, null))
    private var callback: ((res: Int, des: String) -> Unit)? = null
    /**
     * An id of 0 and an empty selectedDesc together mean nothing is picked; onConfirmClick checks
     * both.
     */
    private var selectedId: Int = 0
    /**
     * Gets one entry per added reason item, and showAt uses its size to estimate the popup height.
     */
    private val itemDescs = ArrayList<String>()
    private var selectedDesc : String = ""

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.apply {
            // Clearing these flags lets the edit field take focus and bring up the soft keyboard
            // inside the dialog window.
            clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            // Resize keeps the input above the keyboard, and the hidden state keeps the keyboard
            // closed until the "other" reason opens it.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            setBackgroundDrawableResource(android.R.color.transparent)
        }

        setCanceledOnTouchOutside(true)
        setContentView(binding.root)

        // The 200 here matches the "/200" that refreshCounter writes.
        binding.inputEdit.filters = arrayOf(MaxLengthInputFilter(200, getString2(R.string.string_ic_0410)))

        binding.inputEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                // Running after every edit keeps the counter text and the submit button's enabled
                // state in step with the input.
                refreshCounter()
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

        binding.inputEdit.setOnEditorActionListener(this::onEditorAction)
    }

    private fun onEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Send only acts while submit is enabled, which means the text is not blank; returning
        // false leaves the event unconsumed.
        if (actionId == EditorInfo.IME_ACTION_SEND && binding.submitBtn.isEnabled) {
            binding.submitBtn.callOnClick()
        }
        return false
    }

    private fun addReasonItem(id: Int, icon: Int, desc: String, badge: Int, showGo: Boolean, action: View.OnClickListener) {
        val itemBinding = ReportItemBinding.inflate(LayoutInflater.from(context))
        val item = itemBinding.root

        val params = GridLayout.LayoutParams()
        // Weight 1 with width 0 makes every item take an equal share of its grid row.
        params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
        params.width = 0
        item.layoutParams = params

        itemBinding.descText.text = desc

        binding.gridLayout.addView(item)
        // An item with a go arrow leads on to its action (the report reasons, not interested);
        // a plain reason is picked here and sent with confirm.
        item.setOnClickListener {
            if (showGo) {
                dismiss()
                action.onClick(it)
            } else {
                onItemClick(id, desc, it)
            }
        }

        // Each added item disables submit again until text is typed.
        binding.submitBtn.isEnabled = false

        // These listeners are set again on each add, so submit runs the action of the last item
        // added.
        binding.backBtn.setOnClickListener { onBackClick(it) }
        binding.submitBtn.setOnClickListener { onSubmitClick(action, it) }
        itemDescs.add(desc)
    }

    fun addNotLikeItem(data: ReportNotLikeReason, st: ((reason: ReportNotLikeReason, itemData: ItemData) -> Unit)?) {
        val view = NotLikeView(context)
        binding.reasonLayout.addView(view)
        // The dialog is dismissed after the callback even when st is null.
        view.setData(data) { reason, itemData ->
            st?.invoke(reason, itemData)
            this@ReportDialog.dismiss()
        }
    }


    private fun onItemClick(id: Int, desc: String, view: View) {
        // The "other" id swaps panels and leaves the current selection as it was.
        if (id == otherReasonId) {
            otherInputShown = true
            binding.reasonLayout.visibility = View.GONE
            binding.inputLayout.visibility = View.VISIBLE
            KeyboardUtils.showSoftInput(binding.inputEdit)
        } else {
            // Clearing first means the tapped item always ends up selected and is the only one
            // selected, so a second tap does not unselect it.
            clearSelection()
            view.isSelected = !view.isSelected
            selectedId = 0
            selectedDesc = ""
            if (view.isSelected) {
                selectedId = id
                selectedDesc = desc
            }
        }
    }

    private fun onBackClick(view: View) {
        otherInputShown = false
        KeyboardUtils.hideSoftInput(binding.inputEdit)
        binding.reasonLayout.visibility = View.VISIBLE
        binding.inputLayout.visibility = View.GONE
    }

    private fun onSubmitClick(action: View.OnClickListener, view: View) {
        // Dismissing first hides the keyboard; the typed text travels to the action through the
        // view's tag.
        this.dismiss()
        view.tag = binding.inputEdit.text.toString()
        action.onClick(view)
    }

    override fun dismiss() {
        otherInputShown = false
        KeyboardUtils.hideSoftInput(binding.inputEdit)
        super.dismiss()
        // Only the recorded dialog clears the record, so dismissing an older dialog leaves a newer
        // one's record in place.
        if (shownDialog === this) shownDialog = null
    }

    private fun clearSelection() {
        binding.gridLayout.children.forEach { it.isSelected = false }
    }

    override fun show() {
        super.show()
        shownDialog = this
        val dialogWindow = window!!
        val params = dialogWindow.attributes
        params.width = UIUtils.getScreenWidth()
        dialogWindow.setGravity(Gravity.BOTTOM)

        // The dim rises from 0 to 0.4 over 100 ms.
        ValueAnimator.ofFloat(0f, 0.4f).apply {
            duration = 100
            addUpdateListener { applyDimAnimationBottom(it) }
        }.start()
    }

    fun showAt(anchorView: View) {
        super.show()
        shownDialog = this
        val dialogWindow = window!!
        val params = dialogWindow.attributes
        params.width = UIUtils.getScreenWidth(anchorView.context)
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.TOP)

        val viewLocation = IntArray(2)
        anchorView.getLocationOnScreen(viewLocation)
        // The anchor's top measured from below the status bar.
        val anchorTop = viewLocation[1] - StatusBarUtils2.getStatusBarHeight(anchorView.context)
        val itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, Resources.getSystem().displayMetrics).toInt()
        val titleHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics).toInt()
        // For example, 4 items at density 2 give 4×96 + 40 = 424 px.
        val totalHeight = itemDescs.size * itemHeight + titleHeight

        // The extra space that must remain above the popup before it may open upward.
        val length1 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, Resources.getSystem().displayMetrics).toInt()

        // Open above the anchor when there is room, otherwise below it
        if (anchorTop - length1 >= totalHeight) {
            dialogWindow.setWindowAnimations(R.style.ReportPopupBottomToTopAnim)
            params.y = (anchorTop - totalHeight - anchorView.height * 1.0f / 3).toInt()
        } else {
            dialogWindow.setWindowAnimations(R.style.ReportPopupTopToBottomAnim)
            params.y = (anchorTop + anchorView.height * 1.0f / 3).toInt()
        }
        // Assigning the attributes back applies the new width and y to the window.
        dialogWindow.attributes = params

        ValueAnimator.ofFloat(0f, 0.4f).apply {
            duration = 100
            addUpdateListener { applyDimAnimation(it) }
        }.start()
    }

    private fun applyDimAnimation(animation: ValueAnimator) {
        // A failure while dimming is printed and does not stop the animation;
        // applyDimAnimationBottom has no such guard.
        try {
            val value = animation.animatedValue as Float
            window!!.setDimAmount(value)
        } catch (error: Throwable) {
            error.printStackTrace()
        }
    }

    private fun applyDimAnimationBottom(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        window!!.setDimAmount(value)
    }

    fun showCentered() {
        super.show()
        shownDialog = this
        val dialogWindow = window!!
        val params = dialogWindow.attributes
        params.width = UIUtils.getScreenWidth()
        dialogWindow.setGravity(Gravity.CENTER)

        dialogWindow.attributes = params

        ValueAnimator.ofFloat(0f, 0.4f).apply {
            duration = 100
            addUpdateListener { applyDimAnimationCentered(it) }
        }.start()
    }

    private fun applyDimAnimationCentered(animation: ValueAnimator) {
        try {
            val value = animation.animatedValue as Float
            window!!.setDimAmount(value)
        } catch (error: Throwable) {
            error.printStackTrace()
        }
    }

    private fun refreshCounter() {
        val isEmpty = TextUtils.isEmpty(binding.inputEdit.text)
        // Trimming characters up to a space only tests for blank input, and the count uses the
        // untrimmed length: "  ab " shows 5/200, while "   " shows 0/200 and disables submit.
        var trimmed = if (isEmpty) null else binding.inputEdit.text.toString().trim { it <= ' ' }
        trimmed = if (TextUtils.isEmpty(trimmed)) null else trimmed
        val length = if (trimmed == null) 0 else binding.inputEdit.text.length

        binding.countText.text = String.format("%d/200", length)
        binding.submitBtn.isEnabled = length > 0
    }

    fun close() {
        dismiss()
    }

    class Builder(context: Context) {
        /**
         * Created eagerly, so every Builder call changes this same instance.
         */
        private val dialog: ReportDialog = ReportDialog(context)

        init {
            dialog.binding.cancelBtn.setOnClickListener(this::onCancelClick)
            dialog.binding.confirmBtn.setOnClickListener(this::onConfirmClick)
        }

        private fun onCancelClick(view: View) {
            dialog.close()
        }

        private fun onConfirmClick(view: View) {
            // With no selection a toast is shown and the dialog stays open; an id of 0 with a
            // non-empty description still passes.
            if (dialog.selectedId == 0 && dialog.selectedDesc.isEmpty()) {
                ToastUtils.showMessage("请选择举报理由")
                return
            }
            dialog.callback?.invoke(dialog.selectedId, dialog.selectedDesc)
            dialog.close()
        }

        fun addItem(id: Int, iconRes: Int, desc: String, showGoBtn: Boolean, listener: View.OnClickListener): Builder {
            // Items with an empty description are skipped here, but addSimpleItem adds them
            // regardless.
            if (TextUtils.isEmpty(desc)) return this
            dialog.addReasonItem(id, iconRes, desc, 0, showGoBtn, listener)
            return this
        }

        fun addSimpleItem(id: Int, desc: String, listener: View.OnClickListener): Builder {
            dialog.addReasonItem(id, 0, desc, 0, false, listener)
            return this
        }

        fun addNotLikeReason(data: ReportNotLikeReason, st: ((reason: ReportNotLikeReason, itemData: ItemData) -> Unit)?): Builder {
            dialog.addNotLikeItem(data, st)
            return this
        }

        fun setOnSubmitListener(listener: (Int, String) -> Unit): Builder {
            dialog.callback = listener
            return this
        }

        /**
         * Returns the same instance each time, so later Builder calls still change an already
         * built dialog.
         */
        fun build(): ReportDialog = dialog
    }
}
