/*
 * Lets the user type a short tag in a full-screen activity and returns the trimmed text under
 * "__intent_data". onCreate reads the maximum length, the confirm label and any starting text from
 * the intent. It then fades the content in and wires the listeners. The confirm button is enabled
 * only while the trimmed input is non-empty. A tap on the backdrop or the back key closes with
 * RESULT_OK and no data. Every close hides the content and the keyboard before the exit animation.
 */
package com.garnenix.us.maga.ui.createrole.widget.taginput

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import androidx.appcompat.app.AppCompatDelegate
import cn.melbezo.frodo.ktx.setThrottleClickListener
import cn.melbezo.frodo.ktx.showSoftKeyboard
import com.gyf.immersionbar.ImmersionBar
import com.garnenix.us.maga.R
import com.garnenix.us.maga.databinding.ActivityTagInputBinding
import com.garnenix.us.maga.hideSoftInput
import unnamed.BaseActivity
import unnamed.NightModeManager
import unnamed.MaxLengthInputFilter

class TagInputActivity : BaseActivity() {

    companion object {
        const val TAG_INPUT_EXTRA_TEXT = "tag_input_extra_text"
        const val TAG_INPUT_EXTRA_CONFIRM_BUTTON_TEXT = "tag_input_extra_confirm_button_text"
        const val TAG_INPUT_EXTRA_MAX_INPUT_LENGTH = "tag_input_extra_max_input_length"
    }

    private lateinit var binding: ActivityTagInputBinding

    /**
     * Stays 4 until onCreate reads the extra; the input filter and the hint are both built from
     * this value.
     */
    private var maxInputLength = 4

    override fun attachBaseContext(newBase: Context) {
        // Sets the local night mode before the base context attaches, so this activity's resources
        // follow NightModeManager.
        if (NightModeManager.isNightMode()) {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        } else {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        }
        super.attachBaseContext(newBase)
    }

    private fun updateConfirmEnabled() {
        // Input of only spaces counts as empty, for example "  " leaves confirm disabled.
        binding.confirm.isEnabled = binding.tagInput.text.toString().trim().isNotEmpty()
    }

    private fun hideRoot() {
        binding.rootContainer.alpha = 0f
    }

    private fun showKeyboard() {
        showSoftKeyboard(binding.tagInput)
    }

    private fun fadeIn() {
        // Runs from fully transparent to opaque over 250 ms, reversing the alpha of 0 set by
        // hideRoot.
        val animator = ObjectAnimator.ofFloat(binding.rootContainer, "alpha", 0f, 1f).apply {
            duration = 250L
        }
        animator.start()
    }

    private fun startFadeIn() {
        // With the 300 ms delay, the content starts fading in 300 ms after posting and is fully
        // visible at about 550 ms.
        binding.root.postDelayed({
            fadeIn()
        }, 300L)
    }

    private fun initClickListeners() {
        // A backdrop tap returns RESULT_OK with no data intent, the same as the back key.
        binding.rootContainer.setThrottleClickListener {
            setResult(RESULT_OK)
            finish()
        }
        // The empty listener makes the input area clickable, so taps on it are handled here and do
        // nothing.
        binding.inputWrap.setThrottleClickListener {
            // ignore
        }
        binding.tagInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateConfirmEnabled()
            }

            override fun afterTextChanged(s: Editable) {
            }

        })
        // onCreate sets maxInputLength before calling this method; if the order were swapped, the
        // limit would stay at the default of 4.
        binding.tagInput.filters = arrayOf<InputFilter>(MaxLengthInputFilter(maxInputLength, "最多输入${maxInputLength}个字哦~"))
        // Sets the starting state to match any text that onCreate has already put in.
        updateConfirmEnabled()
        binding.confirm.setThrottleClickListener {
            // Trims the text before returning it, so " ab " comes back as "ab".
            val text = Intent().apply {
                putExtra(
                    "__intent_data", binding.tagInput.text.toString().trim()
                )
            }
            finishWithResult(text)
        }
    }

    override fun finish() {
        // The content goes transparent and the keyboard is hidden first. The exit transition is
        // set right after super.finish(), which is where overridePendingTransition takes effect.
        hideRoot()
        hideSoftInput(this, binding.tagInput)
        super.finish()
        overridePendingTransition(R.anim.anim_common_alpha_null, R.anim.explode)
    }

    override fun onBackPressed() {
        setResult(RESULT_OK)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTagInputBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Sets the enter transition; the exit transition is set in finish.
        overridePendingTransition(R.anim.implode, R.anim.anim_common_alpha_null)
        ImmersionBar.with(this, false)
            .statusBarDarkFont(true)
            .fitsSystemWindows(false)
            .navigationBarColor(R.color.black)
            .init()
        // A missing extra falls back to 4 characters.
        maxInputLength = intent.getIntExtra(TAG_INPUT_EXTRA_MAX_INPUT_LENGTH, 4)
        // A null or empty label keeps the button text from the layout.
        intent.getStringExtra(TAG_INPUT_EXTRA_CONFIRM_BUTTON_TEXT)
            .takeIf { !it.isNullOrEmpty() }
            ?.let {
                binding.confirm.text = it
            }
        intent.getStringExtra(TAG_INPUT_EXTRA_TEXT)
            .takeIf { !it.isNullOrEmpty() }
            ?.let {
                binding.tagInput.setText(it)
                // Puts the cursor after the starting text.
                binding.tagInput.setSelection(it.length)
            }
        binding.tagInput.hint = "最多输入${maxInputLength}个字哦~"
        startFadeIn()
        initClickListeners()
    }

    override fun onResume() {
        super.onResume()
        // Asks for the keyboard at once and again 1000 ms later, on every resume.
        binding.tagInput.postDelayed({
            showKeyboard()
        }, 1000L)
        showSoftKeyboard(binding.tagInput)
    }
}
