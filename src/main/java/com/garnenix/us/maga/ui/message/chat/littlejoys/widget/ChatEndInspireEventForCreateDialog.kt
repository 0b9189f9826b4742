/*
 * Asks whether to keep memory when an inspire event ends and reports the choice as 1 or 0. The
 * companion creates the dialog, calls bindData to set the title and wire the clicks, then calls
 * show, which attaches the layout. selectedMemoryOption starts null. Each option tap sets it and
 * calls updateSelectionViews, and the confirm button stays disabled and ignores taps until a value
 * is set. The close button, back key and outside touch close the dialog without calling onConfirm.
 */
package com.garnenix.us.maga.ui.message.chat.littlejoys.widget

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getColorRes
import unnamed.ChatEndInspireEventDialogBinding
import unnamed.MagaBaseDialog
import unnamed.Tracker

class ChatEndInspireEventForCreateDialog(context: Context) :
    MagaBaseDialog(context) {

    private val binding = ChatEndInspireEventDialogBinding.inflate(layoutInflater)
    
    // 记忆选择状态
    private var selectedMemoryOption: Int? = null // 1: 保留记忆, 0: 不保留记忆, null: 未选择

    /**
     * @param eventTitle 事件标题，用于显示在标题文本中
     * @param onConfirm 回调，1 为保留记忆，0 为不保留记忆
     */
    fun bindData(eventTitle: String?, onConfirm: (Int) -> Unit) {
        // bindData reports the popup as shown each time it runs and must run before show, because
        // it installs every listener and the initial selection state.
        Tracker.reportRecallPopShow()
        // 设置标题文本
        binding.titleView.text = if (eventTitle.isNullOrEmpty()) {
            // A null or empty title uses the plain string; otherwise the title is formatted into
            // the with-item string.
            context.getString(R.string.chat_inspire_dialog_need_recall_title)
        } else {
            context.getString(R.string.chat_inspire_dialog_need_recall_title_with_item, eventTitle)
        }

        // 初始化选择状态
        updateSelectionViews()

        // 选项点击事件
        binding.optionKeepMemory.setThrottleClickListener {
            selectedMemoryOption = 1
            updateSelectionViews()
        }

        binding.optionNoKeepMemory.setThrottleClickListener {
            selectedMemoryOption = 0
            updateSelectionViews()
        }

        // 确定按钮
        binding.dialogPositive.setThrottleClickListener {
            // A null selection makes the tap a no-op. Otherwise dismiss runs before onConfirm, so
            // the callback runs with this dialog already closing.
            selectedMemoryOption?.let {
                dismiss()
                onConfirm.invoke(it)
            }
        }

        // 关闭按钮
        binding.close.setThrottleClickListener {
            dismiss()
        }

        // 可点外部和返回键关闭
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    /**
     * 更新选择状态的视图显示
     */
    private fun updateSelectionViews() {
        // Both flags come from the one field, so at most one option is selected and highlighted.
        // For example, 0 selects and highlights only optionNoKeepMemory and enables confirm, while
        // null clears both and disables it.
        val isKeepMemorySelected = selectedMemoryOption == 1
        val isNoKeepMemorySelected = selectedMemoryOption == 0

        // 更新按钮选中状态
        binding.optionKeepMemory.isSelected = isKeepMemorySelected
        binding.optionNoKeepMemory.isSelected = isNoKeepMemorySelected

        // 更新文字颜色
        binding.optionKeepMemory.setTextColor(
            if (isKeepMemorySelected) {
                R.color.color_ff873e.getColorRes(context)
            } else {
                R.color.delete_confirm_dialog_cancel_txt_color.getColorRes(context)
            }
        )
        binding.optionNoKeepMemory.setTextColor(
            if (isNoKeepMemorySelected) {
                R.color.color_ff873e.getColorRes(context)
            } else {
                R.color.delete_confirm_dialog_cancel_txt_color.getColorRes(context)
            }
        )

        // 更新确定按钮状态（未选择时禁用）
        binding.dialogPositive.isEnabled = selectedMemoryOption != null
    }

    /**
     * The layout is attached here, after super.show(), rather than in the constructor. The window
     * background is cleared so only the inflated layout's own background shows.
     */
    override fun show() {
        super.show()
        window?.setBackgroundDrawable(null)
        setContentView(binding.root)
    }

    companion object {
        /**
         * 显示对话框
         * @param activity Activity context
         * @param eventTitle 事件标题，用于显示在标题文本中
         * @param onConfirm 回调，1 为保留记忆，0 为不保留记忆
         */
        fun show(activity: AppCompatActivity, eventTitle: String?, onConfirm: (Int) -> Unit) =
            showDialog(activity, eventTitle, onConfirm)

        /**
         * show is an alias for this. Both build a new dialog on the given activity, bind it and
         * then show it, so each call produces a separate dialog with no selection.
         */
        fun showDialog(
            activity: AppCompatActivity,
            eventTitle: String?,
            onConfirm: (Int) -> Unit
        ) {
            val dialog = ChatEndInspireEventForCreateDialog(activity)
            dialog.bindData(eventTitle, onConfirm)
            dialog.show()
        }
    }
}
