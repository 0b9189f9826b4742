/*
 * Unlock screen for youth mode. The user types a code into a VerificationCodeView. A
 * four-character code is passed through CodeEncoder and handed to YouthRecordMgr.disableLock, and
 * a true result shows a success toast and leaves the screen. The keyboard is reopened shortly
 * after each resume. The back button and a successful unlock both go through onBackPressed, so the
 * keyboard is hidden on every way out.
 */
package com.garnenix.us.maga.ui.settingv2.youth

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.updateLayoutParams
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.config.GlobalConfigCenter
import com.garnenix.us.maga.hideKeyboard
import com.garnenix.us.maga.showToast
import com.garnenix.us.maga.ui.auth.account.VerificationCodeView
import unnamed.BaseActivity
import unnamed.CodeEncoder
import unnamed.KeyboardHelper
import unnamed.NightModeManager
import unnamed.YouthUnlockBinding

class YouthUnlockActivity : BaseActivity() {

    private val binding by lazy {
        YouthUnlockBinding.inflate(layoutInflater)
    }

    override fun attachBaseContext(newBase: Context) {
        if (NightModeManager.isNightMode()) {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        } else {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        }
        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        setupStatusBar(lightStatusBar = !NightModeManager.isNightMode()) { backEvent ->
            binding.topBar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = backEvent.statusBarHeight()
            }
        }

        initViews()
    }

    override fun onResume() {
        super.onResume()
        // The keyboard request is posted on the root view 200 ms later, not called directly, so it
        // runs after this resume pass has finished.
        binding.root.postDelayed(Runnable {
            KeyboardHelper.showKeyboard(binding.codeView.currentView)
        }, 200)
    }

    override fun onBackPressed() {
        hideKeyboard()
        super.onBackPressed()
    }

    private fun initViews() {
        binding.back.setThrottleClickListener {
            onBackPressed()
        }

        // The code view is cleared on every creation, so a recreated screen starts with empty
        // input.
        binding.codeView.reset()
        binding.codeView.setOnCodeFinishListener(object : VerificationCodeView.OnCodeListener {
            override fun onCodeFinished(view: View?, content: String?) {
                val code = content.toString()
                // Input of any other length is ignored, so nothing happens until the code is
                // complete. A rejected code only shows the error toast.
                if (code.length == 4) {
                    val encodedCode = CodeEncoder.encode(code)
                    if (YouthRecordMgr.disableLock(encodedCode)) {
                        showToast("解锁成功")
                        onBackPressed()
                    } else {
                        showToast("密码错误，请重新输入")
                    }
                }
            }

            override fun onCodeChanged(view: View?, content: String?) {
            }
        })
        binding.tvForgetPassword.text = "忘记密码？请添加QQ群联系官方客服：${GlobalConfigCenter.getQqNumber()}"
    }

    companion object {

    }
}
