/*
 * Wraps an inflated verification-code field with a send button whose label doubles as a countdown,
 * plus a progress view that can replace the button while loading. Init builds a 60-second
 * SmsCountdown without starting it, caps input at eight digits and reports every edit to the
 * listener. A tap on send goes through only when the button is selected, no countdown is ticking
 * and the network is up; it then passes the send time and the request to the listener. The
 * countdown drives the button's label, selected state and colour. When it finishes, it replaces
 * itself with a fresh, unstarted 60-second timer.
 */
package com.garnenix.us.maga.ui.widget.login

import unnamed.ContextProvider
import android.content.Context
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.showToast
import com.garnenix.us.maga.ui.widget.CommonProgressLayout
import unnamed.InputLimiter
import unnamed.KeyboardUtils
import unnamed.NetworkUtils
import unnamed.SmsBinding
import unnamed.ToastUtils

class EditSMSView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * The timer is replaced rather than reused: startCountdown and finish each create a new
     * instance, which stays idle until resumeCountdown starts it.
     */
    private var countdown: SmsCountdown? = null
    private lateinit var codeWatcher: TextWatcher

    var lastTime: Long = 0L
    var binding: SmsBinding
    var progress : CommonProgressLayout

    /**
     * Countdown tick and finish events reach the listener only if it also implements
     * OnEditChangeListener; a plain SmsListener hears only sends and edits.
     */
    var onEditChangeListener: SmsListener? = null

    interface SmsListener {
        fun onCodeSent(endTime : Long)
        fun onSendRequested()
        fun onTextChanged3(leng : Int, text : String?)
    }

    /**
     * The same events under the names the phone-change, bind and password screens use, plus the
     * countdown's ticks and its end; each is optional.
     */
    interface OnEditChangeListener : SmsListener {
        fun onCountdownFinished() {}
        /**
         * The defaults chain, so overriding one name is enough: onCountdownTick forwards to
         * onTick, which forwards to onCountdownChanged. Send and text events map to onSendClick
         * and onCodeChanged.
         */
        fun onCountdownTick(leftCount: Long) = onTick(leftCount)
        fun onTick(time: Long) = onCountdownChanged(time)
        fun onCountdownChanged(timeLeft: Long) {}
        fun onSendClick() {}
        fun onCodeChanged(length: Int, content: String?) {}

        override fun onCodeSent(endTime: Long) {}
        override fun onSendRequested() = onSendClick()
        override fun onTextChanged3(leng: Int, text: String?) = onCodeChanged(leng, text)
    }

    init {
        val view = LayoutInflater.from(context)
        binding = SmsBinding.inflate(view, this, true)
        progress = binding.commonProgress

        binding.run {
            codeWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    if (s != null) {
                        onEditChangeListener?.onTextChanged3(s.length, s.toString())
                    }
                }
            }
            etCode.addTextChangedListener(codeWatcher)

            // Only builds the timer; nothing ticks until resumeCountdown or the no-argument
            // startCountdown runs.
            startCountdown(60_000)


            InputLimiter.limitLength(etCode, 8)
            etCode.inputType = InputType.TYPE_CLASS_NUMBER
            tvSend.setOnClickListener {
                // The button starts unselected. It becomes selected on the first tick, when a
                // countdown finishes, or through setSendEnabled.
                if(!tvSend.isSelected) return@setOnClickListener
                if (countdown?.isTicking()!!) {
                    ToastUtils.show(getString2(R.string.sms_sent_toast))
                    return@setOnClickListener
                }
                if(!NetworkUtils.isNetworkAvailable()) {
                    binding.showToast(getString2(R.string.network_error))
                    return@setOnClickListener
                }
                binding.etCode.requestFocus()
                // The end time passed on is now plus 60 000 ms, the same as the default countdown
                // length; the tap itself starts no countdown.
                onEditChangeListener?.onCodeSent(System.currentTimeMillis() + 60_000)
                onEditChangeListener?.onSendRequested()
            }
            tvSend.isSelected = false
            binding.commonProgress.setText("")
        }
    }



    fun startCountdown(time : Long) {
        cancelCountdown()
        countdown = SmsCountdown(time)
    }

    fun cancelCountdown() {
        countdown?.cancel()
    }

    fun resumeCountdown() {
        cancelCountdown()
        // Calling CountDownTimer.start after cancel runs the timer again from its full length, not
        // from where it stopped.
        countdown?.start()
    }

    inner class SmsCountdown(time : Long) : CountDownTimer(time, 990L) {
        private var ticking = false

        /**
         * Becomes true at the first tick and false again in finish; cancel alone does not clear
         * it.
         */
        fun isTicking() : Boolean {
            return ticking
        }

        override fun onFinish() {
            (onEditChangeListener as? OnEditChangeListener)?.onCountdownFinished()
            // Resets the label to the default text and swaps in a fresh 60-second timer; after
            // that the button is selected again and turned red.
            finish()
            binding.run {
                tvSend.isSelected = true
            }
            postSendColor(true)
        }

        override fun onTick(millisUntilFinished: Long) {
            ticking = true
            (onEditChangeListener as? OnEditChangeListener)?.onCountdownTick(millisUntilFinished)
            binding.run {
                // Shows whole seconds left. The added 15 ms lifts values just under a whole
                // second: 58 990 ms shows (58 990 + 15) / 1000 = 59, while 58 980 ms shows 58.
                tvSend.text = ContextProvider.get().getString(R.string.after_time, (millisUntilFinished + 15) / 1000)
                tvSend.isSelected = true
            }
            // Gray while counting. The button stays selected, so taps reach the ticking check and
            // show the already-sent toast.
            postSendColor(false)
        }

        fun finish(mes : String = getString2(R.string.get_code)) {
            ticking = false
            cancel()
            // A new unstarted timer that always runs 60 000 ms, whatever length the finished one
            // had.
            countdown  = SmsCountdown(60_000)
            // The label change is posted to the view's message queue, so it lands after this call
            // returns.
            post {
                binding.run {
                    tvSend.text = mes
                }
            }
        }

    }

    fun setInputNormal() {
        binding.run {
            etCode.setTextColor(getColorRes(R.color.text_primary_new))
        }
    }

    fun setInputError() {
        binding.run {
            etCode.setTextColor(getColorRes(R.color.red))
        }
    }

    fun postSendColor(enable : Boolean) {
        // Posted like the label, so colour changes apply in the order they were requested: red
        // when enabled, gray otherwise.
        post {
            binding.tvSend.setTextColor(if(enable) getColorRes(R.color.mga_red) else getColorRes(R.color.gray_CCCCCC))
        }
    }

    fun release() {
        binding.etCode.removeTextChangedListener(codeWatcher)
        // Ends the countdown and resets the label while the listener is still set, though finish
        // itself does not notify it.
        countdown?.finish()
        onEditChangeListener = null
        KeyboardUtils.hideSoftInput(binding.etCode)
    }

    fun clearInput() {
        binding.etCode.setText("")
    }

    fun clearCode() = clearInput()

    /** Redraws the view; the code typed stays (the reset screen calls it on every field change). */
    fun refresh() = invalidate()

    fun requestInputFocus() = showKeyboard()

    fun setSendText(text: String) = showMessage(text)

    fun setSendEnabled(enabled: Boolean) {
        binding.tvSend.isSelected = enabled
        postSendColor(enabled)
    }

    /** A fresh countdown of time ms, started when the code has been sent (onCodeSent). */
    fun setCountdown(time: Long) = startCountdown(time)

    fun onCodeSent() = resumeCountdown()

    fun showCodeError() = setInputError()

    fun clearCodeError() = setInputNormal()

    /** Empties the code and ends any countdown. */
    fun reset() {
        clearInput()
        // Ends the countdown through finish, which also resets the label to the default get-code
        // text and swaps in a fresh timer.
        showMessage()
    }

    fun focus() = showKeyboard()

    /** Starts a full 60 s countdown at once. */
    fun startCountdown() {
        // Replaces the timer and then starts it; the cancel inside resumeCountdown hits the new
        // timer, which is not yet running.
        startCountdown(60_000)
        resumeCountdown()
    }

    fun stopCountdown() = showMessage()

    fun setEditable(editable: Boolean) {
        binding.etCode.isEnabled = editable
    }

    fun showKeyboard() {
        KeyboardUtils.showSoftInput(binding.etCode)
    }

    fun showMessage(mes: String = getString2(R.string.get_code)) {
        countdown?.finish(mes = mes)
    }

    fun setIsload(isLoading: Boolean) {
        // Loading swaps the send button for the progress view; this method never shows both at
        // once.
        if (isLoading) {
            binding.commonProgress.visibility = View.VISIBLE
            binding.tvSend.visibility = View.GONE
        } else {
            binding.commonProgress.visibility = View.GONE
            binding.tvSend.visibility = View.VISIBLE
        }
    }
}
