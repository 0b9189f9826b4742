/*
 * Renders one editable public-description entry with a title, a text box, a character counter and
 * modify and delete buttons, all working on the AiCreateRolePublicDescItem passed to bind. Typing
 * writes the trimmed text back into that item and fires the change callback. The modify button
 * opens TagInputActivity to rename the title, and the delete button asks for confirmation before
 * handing the item to the delete callback. Call bind before users interact, because until then
 * edits and renames only change the view.
 */
package com.garnenix.us.maga.ui.createrole.widget.publicdesc

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import cn.melbezo.frodo.ktx.setThrottleClickListener
import cn.galbelor.ktx.iar.InlineActivityResultException
import com.garnenix.us.maga.hideKeyboard
import com.garnenix.us.maga.showError
import com.garnenix.us.maga.ui.createrole.service.AiCreateRolePublicDescItem
import com.garnenix.us.maga.ui.createrole.widget.taginput.TagInputActivity
import com.garnenix.us.maga.ui.dialog.MagaDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ActivityResultCallback
import unnamed.ActivityResultData
import unnamed.AiCreateRolePublicDescItemBinding
import unnamed.DialogButtonListener
import unnamed.IntentLauncher
import unnamed.MaxLengthInputFilter
import unnamed.ScrollHelper

class AiCreateRolePublicDescItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle : Int = 0
) : LinearLayout(context, attrs, defStyle) {

    val binding: AiCreateRolePublicDescItemBinding = AiCreateRolePublicDescItemBinding.inflate(LayoutInflater.from(context), this, true)
    private var boundItem : AiCreateRolePublicDescItem? = null
    private var changeCallback : (() -> Unit)? = null

    var inputLimit = 1000
    private var deleteCallback: ((AiCreateRolePublicDescItem?) -> Unit)? = null

    init {
        binding.editInput.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The counter shows the untrimmed length while the item stores trimmed text, so "
                // ab " shows 5/1000 but saves "ab".
                binding.count.text = "(${binding.editInput.text.toString().length}/${inputLimit})"
                boundItem?.setDesc(binding.editInput.text.trim().toString())

                changeCallback?.invoke()
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        // The filter takes inputLimit's value at construction, while the counter reads the
        // property on every text change.
        binding.editInput.filters = arrayOf<InputFilter>(MaxLengthInputFilter(inputLimit,"最多输入${inputLimit}个字"))
        binding.count.text = "(${binding.editInput.text.toString().length}/${inputLimit})"

        // While the input has focus, the parent is asked not to intercept touches, so drags scroll
        // the text box rather than an outer container; ACTION_UP releases that request.
        binding.editInput.setOnTouchListener { v: View, event: MotionEvent ->
            if (binding.editInput.context is Activity) {
                val activity = (binding.editInput.context as Activity)
                if (activity.currentFocus == binding.editInput)
                    v.parent.requestDisallowInterceptTouchEvent(true)
            }

            if (event.action == MotionEvent.ACTION_UP)
                v.parent.requestDisallowInterceptTouchEvent(false)

            // Returning false leaves the event to the EditText's own touch handling.
            return@setOnTouchListener false
        }

        // The cast assumes the view sits in an AppCompatActivity; any other context throws here.
        binding.modify.setThrottleClickListener {
            (context as AppCompatActivity).lifecycleScope.launch {
                // The keyboard is hidden, focus cleared and a 600 ms wait taken only when
                // something has focus.
                if (context.currentFocus != null) {
                    hideKeyboard(context)
                    context.currentFocus?.clearFocus()

                    delay(600)
                }

                val intent = Intent(context, TagInputActivity::class.java)
                intent.putExtra("tag_input_extra_max_input_length", 9)
                intent.putExtra("tag_input_extra_confirm_button_text", "确定")
                intent.putExtra("tag_input_extra_text", boundItem?.title)

                // Only a non-empty returned string renames the item. The view shows it without the
                // required-field suffix that bind adds.
                IntentLauncher.launch(context, intent, { result: ActivityResultData ->
                    result.data?.getStringExtra("__intent_data")?.let { data ->
                        if (data.isNotEmpty()) {
                            binding.title.setText(data)
                            // When nothing is bound, only the view's title changes.
                            boundItem?.let {
                                it.title = data
                            }
                            changeCallback?.invoke()
                        }
                    }
                }, object : ActivityResultCallback {
                    // Failed results are wrapped, printed and shown to the user.
                    override fun onError(result: ActivityResultData) {
                        val e = InlineActivityResultException(result)
                        e.printStackTrace()
                        e.showError(e)
                    }
                })
            }
        }

        binding.delete.setThrottleClickListener {
            val magaDialog = MagaDialog(context)
            // With cancelling off, only the two buttons close the dialog, so the empty onCancel is
            // not relied on.
            magaDialog.setCancelable(false)
            magaDialog.bindDialog("", "确认删除${boundItem?.title}？", "取消", "删除", object : DialogButtonListener{
                override fun onPositiveClick(dialog: DialogInterface) {
                    dialog.dismiss()

                    // The view does not remove itself; the owner must act on the item, which is
                    // null if bind was never called.
                    deleteCallback?.invoke(boundItem)
                }

                override fun onNegativeClick(dialog: DialogInterface) {
                    dialog.dismiss()
                }

                override fun onCancel(dialog: DialogInterface) {
                }

            }, false, true)
            magaDialog.messageView.textSize = 15f
            magaDialog.show()
        }
    }

    /**
     * boundItem is set before setText, so the watcher fired by setText stores the trimmed text in
     * the new item. changeCallback is assigned afterwards, so that first notification goes to the
     * previous callback, or to none.
     */
    fun bind(data: AiCreateRolePublicDescItem, scrollView: ScrollView?, callback: (() -> Unit)?, deleteCallback : (AiCreateRolePublicDescItem?) -> Unit) {
        boundItem = data
        binding.title.text = "${data.title}${if (data.canModify()) "" else "（必填）"}"
        binding.editInput.setText(data.desc)
        binding.delete.visibility = if (data.canDelete()) View.VISIBLE else View.GONE
        binding.modify.visibility = if (data.canModify()) View.VISIBLE else View.GONE
        changeCallback = callback
        this.deleteCallback = deleteCallback
        // A null scrollView keeps any focus listener set earlier.
        if (scrollView != null) {
            setScrollerView(scrollView)
        }
    }

    fun getBoundPublicDescItem(): AiCreateRolePublicDescItem? = boundItem

    /**
     * The JvmName keeps this getter from clashing on the JVM with getBoundPublicDescItem, which
     * has the same default name.
     */
    val boundPublicDescItem: AiCreateRolePublicDescItem?
        @JvmName("boundPublicDescItemValue") get() = boundItem

    fun bindData(data: AiCreateRolePublicDescItem, scrollView: ScrollView?, callback: (() -> Unit)?, deleteCallback: (AiCreateRolePublicDescItem?) -> Unit) =
        bind(data, scrollView, callback, deleteCallback)

    fun hasContent(): Boolean = hasDesc()

    fun hasDesc() : Boolean {
        val data = boundItem ?: return false
        // Returns false when unbound, when the text is null or when it is whitespace only; for
        // example, "  " gives false.
        return data.desc?.trim()?.isNotEmpty() == true
    }


    /**
     * 输入框获得焦点时,滚动输入框至可见区域
     */
    fun setScrollerView(scrollView: ScrollView) {
        // This replaces any earlier focus listener and scrolls only when focus is gained.
        binding.editInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) ScrollHelper.scrollIntoView(scrollView, binding.editInput)

        }
    }

}
