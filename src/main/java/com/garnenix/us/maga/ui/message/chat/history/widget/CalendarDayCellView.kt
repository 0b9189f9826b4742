/*
 * A calendar grid cell that shows one day of chat history and opens that day's records when
 * tapped. bind stores the day and styles it by whether it has chats and is selected, and refresh
 * or reset redraw it from the stored day. The click handler reads the same stored day, marks it
 * selected and reports it to the hosting calendar screen, then starts the record screen with the
 * member, the day's timestamp and its session.
 */
package com.garnenix.us.maga.ui.message.chat.history.widget

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiHelper
import com.garnenix.us.maga.api.entity.chathistory.ChatCalendarDay
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.ui.message.chat.history.record.ChatRecordActivity
import com.garnenix.us.maga.ui.message.chat.history.search.calendar.ChatCalendarActivity
import unnamed.CalendarDayCellBinding

class CalendarDayCellView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    val binding: CalendarDayCellBinding = CalendarDayCellBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The day last passed to bind, which the click handler also reads; it stays null until then,
     * so taps before bind do nothing.
     */
    var calendarDay: ChatCalendarDay? = null

    init {
        binding.clickArea.setThrottleClickListener {
            val data = calendarDay ?: return@setThrottleClickListener
            // Selection is written onto the day object itself, so the next bind or refresh draws
            // it as selected; an already selected day skips selectDay but still opens its records.
            if (!data.isSelected) {
                data.isSelected = true
                val ctx = binding.day.context
                if (ctx is ChatCalendarActivity) {
                    ctx.selectDay(data)
                }
            }
            val ctx = binding.day.context
            if (ctx is ChatCalendarActivity) {
                // 跳转记录
                val member = ctx.member
                val context = binding.day.context
                val intent = Intent(context, ChatRecordActivity::class.java)
                // Extras are added only when the host has a member; otherwise the record screen
                // starts with no extras.
                if (member != null) {
                    intent.putExtra("__intent_data", member)
                    intent.putExtra("__chat_history_type", ChatRecordActivity.readDateSearchType())
                    intent.putExtra("__some_id", data.timestamp)
                    intent.putExtra("__intent_session", data.sessionId)
                    intent.putExtra("__intent_session_type", ctx.sessionType)
                }
                val activity = UiHelper.findActivity(context)
                // Android needs NEW_TASK to start an activity from a context with no Activity
                // behind it.
                if (activity == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent, null)
            }
        }
    }

    fun bind(data: ChatCalendarDay) {
        calendarDay = data
        binding.day.text = data.day.toString()

        if (data.isChatDay) {
            if (data.isSelected) {
                binding.day.setBackgroundResource(R.drawable.bg_item_chat_day_selected)
                binding.day.setTextColor(getColorRes(R.color.White, context))
            } else {
                binding.day.setBackgroundResource(R.drawable.bg_item_chat_day)
                binding.day.setTextColor(getColorRes(R.color.Black, context))
            }
        } else {
            binding.day.setBackgroundResource(R.color.bg_item_chat_day_not)
            binding.day.setTextColor(getColorRes(R.color.Black_Alpha_25, context))
        }

        // Days without chats take no clicks, so the handler only runs for chat days.
        binding.clickArea.isEnabled = data.isChatDay

        binding.status.text = " "
        if (data.isEncounterDay) {
            binding.status.text = "相遇"
        }
        // Checked last so it wins: a day that is both the encounter day and today shows 今天, and a
        // day that is neither keeps the space.
        if (data.isCurrentDay) {
            binding.status.text = "今天"
        }
    }

    fun refresh() {
        calendarDay?.let {
            bind(it)
        }
    }

    /** The cell drawn again from its day's current state, as the week view resets it. */
    fun reset() = refresh()

}
