/*
 * Shows one entry of the message page's function row, with an icon, a title and an unread badge
 * taken from the bound FunctionItem's type and count. bindData stores the type, and the click
 * listener set once in init reads it to decide which list screen to open. Both screens are reached
 * only through tryActionWithLogin.
 */
package com.garnenix.us.maga.ui.message.holder

import android.content.Intent
import android.view.View
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.tryActionWithLogin
import com.garnenix.us.maga.ui.message.FollowedMessageListActivity
import com.garnenix.us.maga.ui.message.LikedMessageListActivity
import com.garnenix.us.maga.ui.message.entity.FunctionType
import unnamed.FunctionItem
import unnamed.MessageFunctionItemBinding

class MessageFunctionItemHolder(view: View): BaseMagaViewHolder<FunctionItem>(view) {

    init {
        // Set once per holder, the listener reads functionType when clicked, so rebinding to
        // another item changes the target without registering it again.
        itemView.setOnClickListener {
            when(functionType) {
                FunctionType.ITEM_FOLLOWERS -> {
                    context.tryActionWithLogin("messagepage", {
                        val intent = Intent(context, FollowedMessageListActivity::class.java)
                        if (UiConfig.uiHelper.findActivity(context) == null) {
                            // 如果仅仅是使用ApplicationContext跳转，需要开启New Task
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        context.startActivity(intent, null)
                    })
                }
                FunctionType.ITEM_LIKE -> {
                    context.tryActionWithLogin("messagepage", {
                        val intent = Intent(context, LikedMessageListActivity::class.java)
                        if (UiConfig.uiHelper.findActivity(context) == null) {
                            // 如果仅仅是使用ApplicationContext跳转，需要开启New Task
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        context.startActivity(intent, null)
                    })
                }
                else -> {
                    // do nothing
                }
            }
        }
    }

    /**
     * Stays null until the first bindData; a click before then reaches the else branch and does
     * nothing.
     */
    private var functionType: FunctionType? = null
    private val binding = MessageFunctionItemBinding.bind(view)

    override fun bindData(data: FunctionItem) {
        this.functionType = data.functionType
        binding.icon.setImageResource(data.functionType.resId)
        binding.title.setText(data.functionType.title)
        if (data.count > 0) {
            binding.badge.visibility = View.VISIBLE
            // Counts of 100 or more are capped: 99 shows "99", and 150 shows "99+".
            binding.badge.text = if (data.count >= 100) "99+" else data.count.toString()
        } else {
            binding.badge.visibility = View.GONE
        }
    }

    override fun matchesData(data: FunctionItem): Boolean {
        // Reports no match for any item.
        return false
    }
}
