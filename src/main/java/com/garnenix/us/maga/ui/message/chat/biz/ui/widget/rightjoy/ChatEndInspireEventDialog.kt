/*
 * Shows a dialog asking the user to pick one of two options before confirming. The companion show
 * builds the dialog, calls bindDialog to fill the text and attach the listeners, then shows it.
 * selectedOption starts as null, and each option click sets it to 1 or 0 and refreshes the views
 * through updateOptionViews. The positive button stays disabled until a choice exists. Both the
 * confirm and close paths dismiss first and then call their callback.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.rightjoy

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getColorRes
import unnamed.ChatEndInspireEventDialogBinding
import unnamed.EventTracker
import unnamed.MagaBaseDialog

class ChatEndInspireEventDialog(context: Context) : MagaBaseDialog(context) {
    companion object {
        /**
         * 显示结束激励事件弹窗。
         *
         * @param activity 宿主 Activity。
         * @param name 显示在文案中的名字，为空时使用默认文案。
         * @param onConfirm 确认回调，参数为选择结果：1 表示保留，0 表示不保留。
         * @param onCancel 取消回调。
         */
        fun show(
            activity: AppCompatActivity,
            name: String?,
            onConfirm: (Int) -> Unit,
            onCancel: () -> Unit
        ) {
            val dialog = ChatEndInspireEventDialog(activity)
            // bindDialog has to run before show, because show installs binding.root as the content
            // and the click listeners are attached only here.
            dialog.bindDialog(name, onConfirm, onCancel)
            dialog.show()
        }
    }

    private val binding = ChatEndInspireEventDialogBinding.inflate(layoutInflater)
    /**
     * Null means nothing is chosen yet; 1 (keep) and 0 (no keep) are the exact values later passed
     * to onConfirm.
     */
    private var selectedOption: Int? = null

    /**
     * 绑定弹窗内容与交互。
     *
     * @param name 显示在文案中的名字，为空时使用默认文案。
     * @param onConfirm 确认回调，参数为选择结果：1 表示保留，0 表示不保留。
     * @param onCancel 取消回调。
     */
    fun bindDialog(
        name: String?,
        onConfirm: (Int) -> Unit,
        onCancel: () -> Unit
    ) {
        EventTracker.track()
        // Both a null and an empty name pick the string resource that takes no format argument.
        binding.content.text = if (name.isNullOrEmpty()) {
            context.getString(R.string.chat_end_inspire_event_content_empty)
        } else {
            context.getString(R.string.chat_end_inspire_event_content, name)
        }
        // The first refresh runs while selectedOption is null, so both options appear unselected
        // and the positive button starts disabled.
        updateOptionViews()

        binding.optionKeepMemory.setThrottleClickListener {
            selectedOption = 1
            updateOptionViews()
        }
        binding.optionNoKeepMemory.setThrottleClickListener {
            selectedOption = 0
            updateOptionViews()
        }
        binding.dialogPositive.setThrottleClickListener {
            // Second guard beside the disabled state: a click with no choice returns without
            // dismissing or calling onConfirm.
            val option = selectedOption ?: return@setThrottleClickListener
            dismiss()
            // onConfirm receives the captured value, so a choice of keep yields onConfirm(1).
            onConfirm.invoke(option)
        }
        binding.close.setThrottleClickListener {
            dismiss()
            onCancel.invoke()
        }

        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    private fun updateOptionViews() {
        val keepSelected = selectedOption == 1
        val noKeepSelected = selectedOption == 0
        binding.optionKeepMemory.isSelected = keepSelected
        binding.optionNoKeepMemory.isSelected = noKeepSelected
        binding.optionKeepMemory.setTextColor(
            getColorRes(
                if (keepSelected) R.color.white else R.color.neutral_10, context
            )
        )
        binding.optionNoKeepMemory.setTextColor(
            getColorRes(
                if (noKeepSelected) R.color.white else R.color.neutral_10, context
            )
        )
        // This is the only place the positive button is enabled or disabled.
        binding.dialogPositive.isEnabled = selectedOption != null
    }

    /**
     * 显示弹窗。
     */
    override fun show() {
        super.show()
        // Clearing the window background leaves only the inflated layout's own drawing visible.
        window?.setBackgroundDrawable(null)
        setContentView(binding.root)
    }
}
