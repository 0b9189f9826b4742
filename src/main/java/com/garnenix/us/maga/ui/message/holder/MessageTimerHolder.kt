/*
 * Shows a notification-permission prompt whose primary button label counts down TurnOnTimer's
 * remaining value. A main-looper Handler posts message 0 to itself once a second, and each tick
 * refreshes the label and schedules the next one. Binding and reattaching both restart the loop,
 * and detaching removes the pending tick. The secondary button opens notification settings and
 * starts the timer; the primary button posts a TurnOnEvent and resets the timer.
 */
package com.garnenix.us.maga.ui.message.holder

import android.os.Handler
import android.os.Looper
import android.view.View
import com.garnenix.us.maga.R
import com.garnenix.us.maga.app.BaseMagaViewHolder
import unnamed.EventCenter
import unnamed.MessageTimer
import unnamed.MessageTimerBinding
import unnamed.NotificationHelper
import unnamed.TurnOnEvent
import unnamed.TurnOnTimer

class MessageTimerHolder(view: View) : BaseMagaViewHolder<MessageTimer>(view) {
    private val binding = MessageTimerBinding.bind(view)
    private var handler: Handler? = null
    init {
        val listener = View.OnClickListener { v -> onButtonClick(v) }
        binding.primaryButton.setOnClickListener(listener)
        binding.secondaryButton.setOnClickListener(listener)

        // Message 0 refreshes the label and reschedules itself, which keeps the loop going. Other
        // message values return false and fall through to the Handler's default handling.
        handler = Handler(Looper.getMainLooper()) { msg ->
            if (msg.what == 0) {
                updateButtonText()
                scheduleTick()
                true
            } else {
                false
            }
        }
        // Ticking stops while the row is off screen and starts again when it returns.
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                updateButtonText()
                scheduleTick()
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Removing the pending tick ends the loop until the view is attached again.
                handler?.removeMessages(0)
            }
        })
    }

    override fun bindData(data: MessageTimer) {
        updateButtonText()
        scheduleTick()
    }

    override fun updateBackground(data: MessageTimer): Boolean {
        return false
    }

    private fun onButtonClick(view: View) {
        val id = view.id
        // One listener serves both buttons, so the button is identified by its id.
        if (id == R.id.secondary_button) {
            NotificationHelper.openSettings(context2)
            TurnOnTimer.start(context2)
        } else if (id == R.id.primary_button) {
            EventCenter.getInstance().post(TurnOnEvent())
            TurnOnTimer.reset()
        }
    }

    private fun updateButtonText() {
        // A remaining value of 30 gives "Turn On (30)".
        binding.primaryButton.text = "Turn On (" + TurnOnTimer.getRemaining() + ")"
    }

    // Ticks once per second to refresh the label
    private fun scheduleTick() {
        // Clearing first leaves at most one pending tick, so calls from both bind and attach
        // cannot stack into several refreshes a second.
        handler?.removeMessages(0)
        handler?.sendEmptyMessageDelayed(0, 1000)
    }

    companion object
}
