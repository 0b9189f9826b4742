/*
 * Collects a guardian's birthday and 11-digit phone number, asks the repository to send a
 * verification code, then submits phone, code and birthday and finishes with RESULT_OK on success.
 * The birthday picker and the phone watcher both go through onInputChanged, which drops a sent
 * code once the inputs no longer match what it was sent for, then refreshes both buttons. The
 * flags sendingCode, submitting and codeSent block duplicate requests and drive button state, and
 * while codeSent is true a 60-second timer owns the get-code button. Window insets move the panel
 * up with the keyboard.
 */
package com.garnenix.us.maga.ui.settingv2.identityauth.guardian

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
import android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnLayout
import androidx.lifecycle.lifecycleScope
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.gyf.immersionbar.ImmersionBar
import com.garnenix.us.maga.R
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.hideKeyboard
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.settingv2.identityauth.service.AiIdentityServiceRepository
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch
import unnamed.ActivityGuardianVerifyBinding
import unnamed.BaseActivity
import unnamed.IdentityTracker
import unnamed.NightModeManager
import unnamed.SpanHighlighter
import unnamed.TimePickerHelper
import unnamed.TimePickerHelper.OnDateSelectedListener

class GuardianVerifyActivity : BaseActivity() {

    companion object

    private val binding by lazy { ActivityGuardianVerifyBinding.inflate(layoutInflater) }

    private val repository = AiIdentityServiceRepository()
    /**
     * The compact form is what goes to the repository (5 March 2000 becomes "20000305");
     * displayDateFormat is only used for the label.
     */
    private val birthdayFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
    private val displayDateFormat = SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA)
    /**
     * Empty means no date has been picked yet, and canGetCode and both validations rely on that.
     */
    private var birthday = ""
    private var sendingCode = false
    private var submitting = false
    private var codeSent = false
    /**
     * Snapshot of the inputs the current code was requested with, compared in onInputChanged.
     */
    private var sentPhone = ""
    private var sentBirthday = ""
    private var countDownTimer: CountDownTimer? = null
    /**
     * Cached from the insets listener so adjustGuardianPanel can also run from doOnLayout without
     * fresh insets.
     */
    private var imeBottomInset = 0
    private var statusBarHeight = 0

    override fun attachBaseContext(newBase: Context) {
        // Set before super.attachBaseContext so the delegate applies the night mode when the base
        // context is attached.
        delegate.localNightMode =
            if (NightModeManager.isNightMode()) MODE_NIGHT_YES else MODE_NIGHT_NO
        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ADJUST_NOTHING keeps the window from resizing for the keyboard, because setupInsets
        // moves the panel itself.
        window.setSoftInputMode(SOFT_INPUT_ADJUST_NOTHING or SOFT_INPUT_STATE_HIDDEN)
        setFinishOnTouchOutside(false)
        setContentView(binding.root)
        overridePendingTransition(R.anim.login_fade_in, R.anim.activity_stay)
        ImmersionBar.with(this, false).apply {
            statusBarDarkFont(!NightModeManager.isNightMode())
            fitsSystemWindows(false)
            statusBarColor(R.color.bg1)
            init()
        }
        startFadeInAnimation()
        setupInsets()
        initViews()
        IdentityTracker.trackGuardianVerifyExpose()
    }

    override fun onDestroy() {
        // Stops pending ticks from writing to views after the activity is gone.
        countDownTimer?.cancel()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // 强制验证，返回无效
    }

    private fun initViews() {
        binding.birthday.setThrottleClickListener {
            showBirthdayPicker()
        }
        binding.getCode.setThrottleClickListener {
            sendVerifyCode()
        }
        binding.submit.setThrottleClickListener {
            submitVerify()
        }
        // Phone edits may invalidate a sent code, while code edits only change the submit button.
        binding.phone.addTextChangedListener(
            BoundTextWatcher {
                onInputChanged()
            }
        )
        binding.code.addTextChangedListener(
            BoundTextWatcher {
                refreshSubmitButton()
            }
        )
        // With empty inputs both buttons start enabled but not selected.
        refreshGetCodeButton()
        refreshSubmitButton()
        SpanHighlighter.setColorSpans(
            binding.desTip,
            getString2(R.string.guardian_verify_des_tip),
            listOf(
                getString2(R.string.guardian_verify_des_highlight1),
                getString2(R.string.guardian_verify_des_highlight2),
                getString2(R.string.guardian_verify_des_highlight3),
                getString2(R.string.guardian_verify_des_highlight4)
            ),
            R.color.txt3
        )
    }

    private fun startFadeInAnimation() {
        binding.root.postDelayed({
            ObjectAnimator.ofFloat(binding.content, "alpha", 0f, 1f).apply {
                duration = 250
                start()
            }
        }, 300)
    }

    private fun showBirthdayPicker() {
        TimePickerHelper.showDatePicker(
            activity = this,
            selectListener = object : OnDateSelectedListener {
                override fun onDateSelected(selectCalendar: Calendar) {
                    // Keeps the request form and the label form, then lets onInputChanged reset a
                    // code sent for another birthday.
                    birthday = birthdayFormat.format(selectCalendar.time)
                    binding.birthday.text = displayDateFormat.format(selectCalendar.time)
                    onInputChanged()
                }
            },
            endDate = Calendar.getInstance().apply {
                add(Calendar.YEAR, -18)
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            },
            subTitleText = getString(R.string.guardian_verify_birthday_picker_title),
            allowToday = true,
            isDayFirst = true
        )
    }

    private fun sendVerifyCode() {
        if (sendingCode) return
        // These checks repeat canGetCode so that each failure can show its own message.
        if (birthday.isEmpty()) {
            showMessage(getString(R.string.guardian_verify_birthday_required))
            return
        }
        if (getPhone().length != 11) {
            showMessage(getString(R.string.guardian_verify_phone_invalid))
            return
        }
        sendingCode = true
        refreshGetCodeButton()
        // Snapshotted before launching, so sentPhone and sentBirthday record what was actually
        // requested even if the user edits during the call.
        val requestPhone = getPhone()
        val requestBirthday = birthday
        lifecycleScope.launch {
            val success = repository.sendGuardianVerifyCode(requestPhone, requestBirthday)
            sendingCode = false
            if (success) {
                sentPhone = requestPhone
                sentBirthday = requestBirthday
                codeSent = true
                // onInputChanged right after the countdown starts clears the new code at once if
                // the inputs changed while the request was running.
                startCountdown()
                onInputChanged()
            } else {
                // On success this is not needed, because codeSent makes refreshGetCodeButton a
                // no-op and the timer drives the button.
                refreshGetCodeButton()
            }
        }
    }

    private fun submitVerify() {
        if (submitting) return
        if (birthday.isEmpty()) {
            showMessage(getString(R.string.guardian_verify_birthday_required))
            return
        }
        if (getPhone().length != 11) {
            showMessage(getString(R.string.guardian_verify_phone_invalid))
            return
        }
        // Only non-emptiness is checked, and codeSent is not required.
        if (binding.code.text.toString().trim().isEmpty()) {
            showMessage(getString(R.string.guardian_verify_code_invalid))
            return
        }
        hideKeyboard(this)
        submitting = true
        // Disabled directly; refreshSubmitButton re-enables it on failure, and on success the
        // activity finishes.
        binding.submit.isEnabled = false
        lifecycleScope.launch {
            val success =
                repository.verifyGuardian(getPhone(), binding.code.text.toString().trim(), birthday)
            submitting = false
            if (success) {
                setResult(RESULT_OK)
                finish()
            } else {
                refreshSubmitButton()
            }
        }
    }

    private fun onInputChanged() {
        // Clearing the code field fires its watcher, so refreshSubmitButton runs once more there.
        if (
            codeSent &&
            (getPhone() != sentPhone || birthday != sentBirthday)
        ) {
            binding.code.setText("")
            resetCountdown()
        }
        refreshGetCodeButton()
        refreshSubmitButton()
    }

    private fun startCountdown() {
        countDownTimer?.cancel()
        // Runs 60 seconds with one tick per second; (millisUntilFinished + 999) / 1000 rounds up,
        // so 59400 ms shows 60 and 400 ms shows 1, never 0.
        countDownTimer = object : CountDownTimer(60_000, 1_000) {
            override fun onTick(millisUntilFinished: Long) {
                // Disabled on every tick because refreshGetCodeButton leaves the button alone
                // while codeSent is true.
                binding.getCode.isEnabled = false
                binding.getCode.isSelected = false
                binding.getCode.text =
                    getString(R.string.guardian_verify_resend, (millisUntilFinished + 999) / 1000)
            }

            override fun onFinish() {
                // Clearing codeSent first lets refreshGetCodeButton take control of the button
                // again.
                codeSent = false
                binding.getCode.text = getString(R.string.guardian_verify_get_code)
                refreshGetCodeButton()
            }
        }.start()
    }

    private fun resetCountdown() {
        // Unlike onFinish this does not refresh the button, so callers must call
        // refreshGetCodeButton afterwards, as onInputChanged does.
        countDownTimer?.cancel()
        countDownTimer = null
        codeSent = false
        binding.getCode.text = getString(R.string.guardian_verify_get_code)
    }

    private fun refreshGetCodeButton() {
        // While a code is counting down this does nothing, so the timer's label and disabled state
        // stay.
        if (!codeSent) {
            binding.getCode.text = getString(R.string.guardian_verify_get_code)
            binding.getCode.isEnabled = !sendingCode
            // Selected only marks readiness, while enabled stays true so a tap with incomplete
            // input still reaches the validation messages.
            binding.getCode.isSelected = canGetCode() && !sendingCode
        }
    }

    private fun refreshSubmitButton() {
        binding.submit.isEnabled = !submitting
        // Same pattern: enabled only blocks taps during a request, and selected reflects
        // canSubmit.
        binding.submit.isSelected = canSubmit() && !submitting
    }

    private fun canGetCode(): Boolean {
        return birthday.isNotEmpty() &&
                getPhone().length == 11
    }

    private fun canSubmit(): Boolean {
        // Also needs a birthday and an 11-character phone, so clearing either drops the selected
        // state.
        return canGetCode() && binding.code.text.toString().trim().isNotEmpty()
    }

    private fun getPhone(): String {
        return binding.phone.text.toString().trim()
    }

    private fun setupInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            imeBottomInset = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            adjustGuardianPanel()
            insets
        }
        // Covers the first layout, when the panel height may still have been 0 while insets
        // arrived.
        binding.guardianPanel.doOnLayout {
            adjustGuardianPanel()
        }
        binding.root.post {
            // Posted so the inset request runs after the root view is attached and has a first
            // pass queued.
            ViewCompat.requestApplyInsets(binding.root)
        }
    }

    private fun adjustGuardianPanel() {
        // Before layout there is no size to position the panel by.
        if (binding.guardianPanel.height == 0) return
        val panelLocation = IntArray(2)
        binding.root.getLocationOnScreen(panelLocation)
        // Distance from the status bar's lower edge to the panel top on screen: with the root at
        // screen y 0, the panel top at 900 and an 80 status bar this is 820, so a 1000 keyboard
        // moves the panel by -820; coerceAtLeast(0) keeps the panel from moving down.
        val maxTranslation = (panelLocation[1] + binding.guardianPanel.top - statusBarHeight - dpToPx(0))
            .coerceAtLeast(0)
        // 随键盘上移面板，但不超过状态栏下沿
        binding.guardianPanel.translationY = -imeBottomInset
            .coerceAtMost(maxTranslation)
            .toFloat()
    }

    /**
     * Forwards every onTextChanged to the lambda, including programmatic changes such as
     * setText("").
     */
    private class BoundTextWatcher(private val onChanged: () -> Unit) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            onChanged()
        }

        override fun afterTextChanged(s: Editable?) {}
    }
}
