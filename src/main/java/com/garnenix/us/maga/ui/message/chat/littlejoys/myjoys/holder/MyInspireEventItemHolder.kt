/*
 * Binds one row of the user's inspire events in a FlowHolder list and routes its taps to an
 * OnDeleteListener stored in the adapter's mExtend map under key_my_inspire_event_delete_listener.
 * bindData fills the views through matchesData. A row tap calls onDeleteRequested, and the delete
 * icon opens a confirm dialog whose positive button calls onDeleteConfirmed. When no listener of
 * that type is stored, both taps end without a call.
 */
package com.garnenix.us.maga.ui.message.chat.littlejoys.myjoys.holder

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import cn.melbezo.android.adapter.FlowHolder
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.ui.dialog.MagaDialog
import com.garnenix.us.maga.ui.message.chat.littlejoys.entity.MyInspireEventItem
import unnamed.MagaDialogListener
import unnamed.MyInspireEventItemBinding

class MyInspireEventItemHolder(view: View) : FlowHolder<MyInspireEventItem>(view) {
    
    /**
     * The owning screen implements this. onDeleteRequested has a default body that forwards to
     * onGoToHistory, so an implementer only has to supply onGoToHistory and onDeleteConfirmed
     * unless it overrides that default.
     */
    interface OnDeleteListener {
        /** A tap on the row: the screen opens the event's record. */
        fun onDeleteRequested(item: MyInspireEventItem) = onGoToHistory(item)
        fun onGoToHistory(item: MyInspireEventItem)
        fun onDeleteConfirmed(item: MyInspireEventItem)
    }

    private val binding = MyInspireEventItemBinding.bind(view)
    
    /**
     * Both click listeners are set again on every bind, so a recycled holder acts on the item it
     * last bound. The listener is read from mExtend at click time, so a listener stored after
     * binding is still found.
     */
    override fun bindData(data: MyInspireEventItem) {
        matchesData(data)
        
        // 设置删除按钮点击事件
        binding.deleteIcon.setThrottleClickListener {
            showDeleteConfirm(data)
        }
        
        // 设置整个item点击事件
        // 可以通过adapter的mExtend传递回调
        binding.root.setThrottleClickListener {
            val listener = adapter.mExtend["key_my_inspire_event_delete_listener"] as? OnDeleteListener
            listener?.onDeleteRequested(data)
        }
    }

    /**
     * Fills the title, content and enter-time texts. The status label shows the finished text only
     * for eventStatus 2 and is hidden for every other value. Always returns false.
     */
    override fun matchesData(data: MyInspireEventItem): Boolean {
        binding.titleView.text = data.title
        binding.contentView.text = data.content
        binding.enterTimeView.text = data.enterEventTime
        
        // Show memory status when eventStatus is 2
        binding.memoryStatus.isVisible = data.eventStatus == 2
        if (data.eventStatus == 2) {
            binding.memoryStatus.text = R.string.little_joy_finish_order.getString2()
        }
        
        return false
    }

    private fun showDeleteConfirm(item: MyInspireEventItem) {
        // Only an AppCompatActivity context can host the dialog; any other context returns without
        // showing anything.
        val activity = context as? AppCompatActivity ?: return
        
        MagaDialog(activity).apply {
            bindDialog(
                desc = "",
                content = activity.getString(R.string.little_joy_remove_item, item.title),
                titlePositive = activity.getString(R.string.common_dialog_confirm),
                titleNegative = activity.getString(R.string.cancel),
                listener = object : MagaDialogListener {
                    // Dismisses first and then looks the listener up again, so if none is stored
                    // the dialog still closes but no deletion call is made.
                    override fun onPositiveClick(dialog: DialogInterface) {
                        dialog.dismiss()
                        val listener = adapter.mExtend["key_my_inspire_event_delete_listener"] as? OnDeleteListener
                        listener?.onDeleteConfirmed(item)
                    }

                    override fun onNegativeClick(dialog: DialogInterface) {
                        dialog.dismiss()
                    }

                    // Cancelling by back or an outside touch only closes the dialog.
                    override fun onCancel(dialog: DialogInterface) {}
                },
                isUseDefaultPositive = true
            )
        }.show()
    }

    companion object
}
