/*
 * Builds a security-center screen with back, bind-phone and forgotten-password entries. onCreate
 * inflates the layout, pads the title bar for the top inset and wires the clicks. It shows the
 * password entry only when AppSession reports a phone and AuthManager reports a login. The
 * password click looks up a FragmentActivity host and starts the reset screen for a result,
 * passing the login type, the current phone and a false flag. onResume refreshes that entry's
 * description on every return to the screen.
 */
package com.garnenix.us.maga.ui.auth

import androidx.fragment.app.FragmentActivity
import com.garnenix.us.maga.AppSession
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider

import cn.melbezo.frodo.launchActivity

import com.garnenix.us.maga.ContextUtils
import com.garnenix.us.maga.ui.member.model.SettingViewModel

import unnamed.ActivityHooks
import unnamed.ActivitySecurityCenterBinding
import unnamed.BaseActivity
import unnamed.Logger
import unnamed.NoOpObserver
import unnamed.ResultLauncher

class SecurityCenterActivity : BaseActivity() {

    private lateinit var binding: ActivitySecurityCenterBinding
    private lateinit var viewModel: SettingViewModel

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onBindPhoneClick(view: View) {
        launchActivity<BindPhoneNumShowActivity> {}
    }

    private fun onForgetPasswordClick(view: View) {
        // Any Throwable thrown while finding the host, building the intent or launching is caught,
        // printed and logged under "tryActionWithLogin", so a failed launch does not crash the
        // screen.
        try {
            val activity = ContextUtils.findActivity(this)
            // The reset flow is started only from a host that can deliver results
            if (activity is FragmentActivity) {
                val intent = Intent(this, ForgetPasswordActivity::class.java).apply {
                    putExtra("__intent_third_auth", AuthManager.getLoginType())
                    putExtra("__intent_data", AppSession.currentPhone())
                    putExtra("__intent_extra", false)
                }
                // The result handler only calls consume, and the NoOpObserver subscription does
                // nothing with emitted values, so this screen changes no state from the reset
                // result.
                ResultLauncher.launch(activity, intent) { it.consume() }
                    .subscribe(NoOpObserver())
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            Logger.error("tryActionWithLogin", e)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySecurityCenterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ActivityHooks.onCreated()
        // Only top padding is set, equal to the top inset, so the title bar sits below the status
        // bar while its other paddings become zero.
        applyLegacyWindowInsets { insets ->
            binding.titleBar.setPadding(0, insets.topInset(), 0, 0)
        }

        // Visibility of the password entry and its divider is decided only here at creation, while
        // onResume updates just the description text.
        val isBind = AppSession.hasPhone()
        binding.forgetPasswordItem.visibility =
            if (isBind && AuthManager.isLoggedIn()) View.VISIBLE else View.GONE
        binding.forgetPasswordDivider.visibility =
            if (isBind && AuthManager.isLoggedIn()) View.VISIBLE else View.GONE

        viewModel = ViewModelProvider(this)[SettingViewModel::class.java]

        binding.backButton.setOnClickListener {
            onBackClick(it)
        }
        binding.bindPhoneItem.setOnClickListener {
            onBindPhoneClick(it)
        }
        binding.forgetPasswordItem.setOnClickListener {
            onForgetPasswordClick(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-read on each resume so a phone number changed on another screen shows up when the
        // user comes back.
        binding.forgetPasswordItem.setDesc(AppSession.phoneText())
    }
}
