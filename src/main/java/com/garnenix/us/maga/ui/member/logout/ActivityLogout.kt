/*
 * Builds the screen from ActivityLogoutBinding, sets its texts from resources, and routes the
 * confirm tap to unregister. unregister runs in lifecycleScope, so it stops if the screen is
 * destroyed.
 */
package com.garnenix.us.maga.ui.member.logout

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.setting.service.SettingRepository
import kotlinx.coroutines.launch
import unnamed.ActivityLogoutBinding
import unnamed.BaseActivity
import unnamed.LoadingDialog

/**
 * Closes the member's account: after the confirm tap the account is unregistered on the server and
 * logged out here, and the screen returns KEY_LOGOUT_BACK_CODE 1001 to its caller. A failure shows
 * its message and keeps the screen open.
 */
class ActivityLogout : BaseActivity() {

    private lateinit var binding: ActivityLogoutBinding
    private val repository = SettingRepository()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLogoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.title.setText(R.string.logout_account_title)
        binding.desc.setText(R.string.logout_account_desc)
        binding.confirm.setText(R.string.logout_account_confirm)
        binding.back.setOnClickListener { finish() }
        // The throttled listener keeps quick repeat taps from starting several unregister requests
        // at once.
        binding.confirm.setThrottleClickListener { unregister() }
    }

    private fun unregister() {
        lifecycleScope.launch {
            LoadingDialog.show(this@ActivityLogout)
            // Order matters: the local logout runs only after the server call returns, and the
            // result is set before finish so the caller receives LOGOUT_DONE.
            try {
                repository.unRegister()
                AuthManager.logout { }
                setResult(Activity.RESULT_OK, Intent().putExtra(KEY_LOGOUT_BACK_CODE, LOGOUT_DONE))
                finish()
            } catch (e: Throwable) {
                // An exception with no message falls back to logout_account_failed.
                showMessage(e.message ?: getString(R.string.logout_account_failed))
            } finally {
                // finally closes the loading dialog after success, failure and cancellation alike.
                LoadingDialog.dismiss(this@ActivityLogout)
            }
        }
    }

    /**
     * Callers read KEY_LOGOUT_BACK_CODE from the result intent and compare it with LOGOUT_DONE.
     */
    companion object {
        const val KEY_LOGOUT_BACK_CODE = "KEY_LOGOUT_BACK_CODE"
        const val LOGOUT_DONE = 1001
    }
}
