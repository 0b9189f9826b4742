/*
 * A full-screen input where the user types a feedback reason, prefilled from the launching intent.
 * The screen fades in after a delay and keeps the keyboard focused on the text field. It can be
 * left in three ways, each handing the trimmed text to finishWithResult. Confirm returns the text
 * under KEY_INTENT_INPUT_DATA together with a KEY_INTENT_INPUT_FROM marker. Tapping outside or
 * pressing back returns it under KEY_INTENT_INPUT_EXTRA instead. The caller tells these cases
 * apart by which key is present. finish clears the screen and the keyboard before the exit
 * animation runs.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.feedback.input

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.app.AppCompatDelegate
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.gyf.immersionbar.ImmersionBar
import com.garnenix.us.maga.R
import com.garnenix.us.maga.hideSoftInput
import unnamed.BaseActivity
import unnamed.NightModeManager
import unnamed.ReasonInputActivityBinding
import unnamed.focusInput

class ReasonInputActivity: BaseActivity() {

    companion object {
        /**
         * Serves two roles: the key for the prefill text the caller sends, and the result key for
         * text confirmed with the button.
         */
        const val KEY_INTENT_INPUT_DATA = "__intent_data"
        /**
         * Result key for text left behind when the user dismisses by tapping outside or by
         * pressing back.
         */
        const val KEY_INTENT_INPUT_EXTRA = "__intent_extra"
        const val KEY_INTENT_INPUT_FROM = "__state_from"
        const val KEY_INTENT_INPUT_FROM_CONFIRM = "confirm"
    }

    /**
     * Read on first use in initClick. It stays null when there is no String extra, and the field
     * then starts empty.
     */
    private val intentData: String? by lazy {
        intent?.extras?.get(KEY_INTENT_INPUT_DATA) as? String
    }

    private lateinit var binding: ReasonInputActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ReasonInputActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        overridePendingTransition(R.anim.act_slide_in_from_left, R.anim.act_silence)
        ImmersionBar.with(this, false).apply {
            statusBarDarkFont(!NightModeManager.isNightMode())
            fitsSystemWindows(false)
            navigationBarColor(R.color.white0Dark)
            init()
        }
        // The fade starts 300 ms after this call and lasts 250 ms, so the content is fully shown
        // about 550 ms after onCreate.
        scheduleFadeIn()

        initClick()
    }

    /**
     * The local night mode is set before super.attachBaseContext. That way the activity's
     * configuration follows NightModeManager rather than the system setting.
     */
    override fun attachBaseContext(newBase: Context) {
        if (NightModeManager.isNightMode()) {
            delegate.setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            delegate.setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
        super.attachBaseContext(newBase)
    }

    override fun onResume() {
        super.onResume()
        // Focus is requested at once and again after 1000 ms. The second request comes after the
        // 550 ms fade-in has finished.
        binding.tagInput.postDelayed({
            binding.tagInput.focusInput()
        }, 1000)
        binding.tagInput.focusInput()
    }

    private fun hideRoot() {
        binding.rootContainer.alpha = 0f
    }

    private fun scheduleFadeIn() {
        binding.root.postDelayed({
            fadeInRoot()
        }, 300)
    }

    private fun fadeInRoot() {
        val objectAnimator = ObjectAnimator.ofFloat(binding.rootContainer, "alpha", 0f, 1f)
        objectAnimator.duration = 250
        objectAnimator.start()
    }

    private fun enableConfirm() {
        binding.confirm.isEnabled = true
    }

    private fun initClick() {
        // Any tap on the area outside the input ends the screen.
        binding.rootContainer.setThrottleClickListener {
            val data = Intent()
            data.putExtra(KEY_INTENT_INPUT_EXTRA, binding.tagInput.text.trim().toString())
            finishWithResult(data)
        }
        // Swallows taps so they don't reach the root container
        binding.inputWrap.setThrottleClickListener {

        }

        binding.tagInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Every edit enables confirm, and nothing here ever disables it.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                enableConfirm()
            }

            override fun afterTextChanged(s: Editable) {


            }
        })

        // setText triggers the watcher, and enableConfirm is also called directly. Confirm is
        // therefore enabled before any typing, even when the text is empty.
        binding.tagInput.setText(intentData)
        enableConfirm()
        binding.confirm.setThrottleClickListener {
            val data = Intent()
            data.putExtra(KEY_INTENT_INPUT_DATA, binding.tagInput.text.trim().toString())
            data.putExtra(KEY_INTENT_INPUT_FROM, KEY_INTENT_INPUT_FROM_CONFIRM)
            finishWithResult(data)
        }
    }

    /**
     * Back behaves the same as tapping outside: the text goes under the extra key, with no
     * KEY_INTENT_INPUT_FROM.
     */
    override fun onBackPressed() {
        val data = Intent()
        data.putExtra(KEY_INTENT_INPUT_EXTRA, binding.tagInput.text.trim().toString())
        finishWithResult(data)
    }

    /**
     * The root is hidden and the keyboard dismissed before closing. The transition is overridden
     * after super.finish so that it replaces the default exit animation.
     */
    override fun finish() {
        hideRoot()
        hideSoftInput(binding.tagInput)
        super.finish()
        overridePendingTransition(R.anim.act_silence, R.anim.act_slided_out_left)
    }

}
