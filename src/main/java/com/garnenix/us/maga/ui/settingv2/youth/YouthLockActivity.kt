/*
 * Lets the user set a four-character lock code by typing it twice, then passes the encoded code to
 * YouthRecordMgr.enableLock and closes. A private step field picks the visible panel: 0 shows the
 * first entry, 1 the confirmation. Completing the first code moves to 1, and back from 1 returns
 * to 0 with both fields cleared. updatePanels keeps panel visibility and keyboard focus in line
 * with step, and runs again after each resume.
 */
package com.garnenix.us.maga.ui.settingv2.youth

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.updateLayoutParams
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.hideKeyboard
import com.garnenix.us.maga.showToast
import com.garnenix.us.maga.ui.auth.account.VerificationCodeView
import unnamed.ActivityYouthLockBinding
import unnamed.BaseActivity
import unnamed.CodeEncoder
import unnamed.KeyboardHelper
import unnamed.NightModeManager

class YouthLockActivity : BaseActivity() {

    private val binding : ActivityYouthLockBinding by lazy {
        ActivityYouthLockBinding.inflate(layoutInflater)
    }

    /**
     * Night mode is set on the delegate before super.attachBaseContext, so the attached context
     * already uses the mode from NightModeManager.
     */
    override fun attachBaseContext(newBase: Context) {
        if (NightModeManager.isNightMode()) {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        } else {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        }
        super.attachBaseContext(newBase)
    }

    private fun initViews() {
        binding.back.setThrottleClickListener { onBackPressed() }

        binding.firstCode.initInput()
        binding.firstCode.setOnCodeFinishListener(object : VerificationCodeView.OnCodeFinishListener {
            override fun onTextChange(view: View?, content: String?) {
            }

            override fun onComplete(view: View?, content: String?) {
                // Only a full four-character code advances to confirmation; shorter completions
                // are ignored.
                if (content.toString().length == 4) {
                    step = 1
                    updatePanels()
                }
            }

        })
        binding.secondCode.setOnCodeFinishListener(object : VerificationCodeView.OnCodeFinishListener {
            override fun onTextChange(view: View?, content: String?) {
            }

            override fun onComplete(view: View?, content: String?) {
                val code = content.toString()
                if (code.length == 4) {
                    // On mismatch the user stays on the confirmation panel. On a match the screen
                    // closes only if enableLock reports true.
                    if (code != binding.firstCode.result) {
                        showToast(this, "两次输入的密码不一致，请重新输入")
                    } else if (YouthRecordMgr.enableLock(CodeEncoder.encode(code))) {
                        showToast(this, "设置成功")
                        hideKeyboard(this@YouthLockActivity)
                        finish()
                    }
                }
            }

        })
    }

    private fun updatePanels() {
        binding.panelFirst.visibility = if (step == 0) View.VISIBLE else View.GONE
        binding.panelSecond.visibility = if (step == 1) View.VISIBLE else View.GONE

        // Any Throwable from requesting the soft keyboard is swallowed, so a panel switch does not
        // fail because of it.
        try {
            if (step == 0) {
                KeyboardHelper.showSoftInput(binding.firstCode.currentView)
            } else {
                KeyboardHelper.showSoftInput(binding.secondCode.currentView)
            }
        } catch (ignore: Throwable) {
        }
    }

    override fun onBackPressed() {
        if (step == 1) {
            step = 0
            binding.firstCode.clear()
            binding.secondCode.clear()
            updatePanels()
        } else {
            hideKeyboard(this)
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupStatusBar(!NightModeManager.isNightMode()) {
            // Pushes the top bar down by the status bar height supplied to the callback.
            binding.topBar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = it.statusBarHeight()
            }
        }

        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Re-applies panels and requests the keyboard 200 ms after each resume, posted on the root
        // view.
        binding.root.postDelayed({
            updatePanels()
        },200)
    }
    /**
     * Current entry stage, 0 or 1, kept only in memory.
     */
    private var step = 0

    companion object {
    }
}
