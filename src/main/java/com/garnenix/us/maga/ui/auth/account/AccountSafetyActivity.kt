/*
 * Shows an account-safety screen with phone, password, device-manager and account-closure entries,
 * most of them gated on AppSession reporting a bound phone. isPhoneBound reads that state fresh on
 * every call rather than caching it. onCreate sets the first phone description and password-entry
 * visibility, and onResume sets both again after launched screens return. A bound phone item opens
 * a confirmation dialog whose positive button opens a web page for changing the number. An unbound
 * phone item opens the binding screen, while the password and device-manager entries show a toast
 * and stop.
 */
package com.garnenix.us.maga.ui.auth.account

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import cn.melbezo.frodo.launchActivity

import com.garnenix.us.maga.AppSession
import com.garnenix.us.maga.MagaConfig
import com.garnenix.us.maga.ui.webview.BrowserActivity

import unnamed.ActivityAccountSafetyBinding
import unnamed.BaseActivity
import unnamed.CommonDialog
import unnamed.ToastHelper

class AccountSafetyActivity : BaseActivity() {

    private lateinit var binding: ActivityAccountSafetyBinding

    private fun onChangeBindPhoneConfirmed(view: View) {
        // An unbound state maps to unboundText, so the equality check below covers it, and a bound
        // number whose string happens to equal unboundText is stopped the same way.
        val phone =
            if (isPhoneBound()) AppSession.phoneNumber().toString() else unboundText
        if (phone == unboundText) {
            ToastHelper.show("未绑定手机号")
            return
        }
        launchActivity<BrowserActivity> {
            // The number is appended directly after changePhonePath with plain concatenation, so
            // the resulting URL is accountH5Host, then the path, then the digits.
            putExtra("url", MagaConfig.accountH5Host + MagaConfig.changePhonePath + phone)
        }
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onBindPhoneClick(view: View) {
        // A bound phone goes through the change dialog rather than the bind screen, so rebinding
        // always needs an explicit confirmation.
        if (isPhoneBound()) {
            showChangePhoneDialog()
            return
        }
        launchActivity<AccountBindPhoneActivity> {}
    }

    private fun onSetPasswordClick(view: View) {
        if (!isPhoneBound()) {
            ToastHelper.show("请先绑定手机号")
            return
        }
        launchActivity<SetPasswordActivity>()
    }

    private fun onDeviceManagerClick(view: View) {
        if (!isPhoneBound()) {
            ToastHelper.show("请先绑定手机号")
            return
        }
        launchActivity<LoginDeviceManagerActivity>()
    }

    private fun onBrowserLinkClick(view: View) {
        launchActivity<BrowserActivity> {
            putExtra("url", MagaConfig.accountH5Host + MagaConfig.closeAccountPath)
        }
    }

    fun showChangePhoneDialog() {
        // The positive button calls onChangeBindPhoneConfirmed, which re-checks the binding at
        // click time. The negative button has a null listener.
        CommonDialog.Builder(this)
            .setTitle("更换手机号")
            .setMessage("当前绑定的手机号为${AppSession.phoneText()},是否要换绑其他手机号？")
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { onChangeBindPhoneConfirmed(it) }
            .show()
    }

    fun isPhoneBound(): Boolean {
        return AppSession.hasPhone()
    }

    fun updatePhoneDesc() {
        // Called from onResume, and it applies the same rule that onCreate writes inline.
        binding.phoneItem.setDesc(if (isPhoneBound()) AppSession.phoneText() else unboundText)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAccountSafetyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        applyLegacyWindowInsets { }

        binding.backButton.setOnClickListener(::onBackClick)
        // These two rows are hidden unconditionally, with no binding check.
        binding.firstHiddenItem.visibility = View.GONE
        binding.secondHiddenItem.visibility = View.GONE

        binding.phoneItem.setDesc(if (isPhoneBound()) AppSession.phoneText() else unboundText)
        binding.phoneItem.setOnClickListener(::onBindPhoneClick)
        // This visibility is set here and again on each resume. onSetPasswordClick checks the binding
        // again.
        binding.setPasswordItem.visibility = if (isPhoneBound()) View.VISIBLE else View.GONE
        binding.setPasswordItem.setOnClickListener(
            ::onSetPasswordClick
        )
        binding.deviceManagerItem.setOnClickListener(::onDeviceManagerClick)
        binding.browserLinkItem.setOnClickListener(::onBrowserLinkClick)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        updatePhoneDesc()
        binding.setPasswordItem.visibility = if (isPhoneBound()) View.VISIBLE else View.GONE
    }

    companion object {
        const val unboundText = "去绑定"
        const val boundText = "已绑定"
    }
}
