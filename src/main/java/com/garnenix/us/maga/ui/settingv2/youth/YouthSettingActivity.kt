/*
 * Youth-mode settings screen. It applies the app's night-mode choice to its own AppCompat
 * delegate, lays the content out under the status bar and offers a back button and a toggle that
 * opens YouthLockActivity. refresh is called once from initViews and again on every resume.
 */
package com.garnenix.us.maga.ui.settingv2.youth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.updateLayoutParams
import cn.melbezo.frodo.ktx.setThrottleClickListener
import unnamed.BaseActivity
import unnamed.NightModeManager
import unnamed.YouthSettingBinding

class YouthSettingActivity : BaseActivity() {

    private val binding by lazy {
        YouthSettingBinding.inflate(layoutInflater)
    }

    /**
     * The local night mode is set before super.attachBaseContext so that the first configuration
     * the activity gets already matches NightModeManager.
     */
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
        // Dark status-bar icons are requested only in day mode. The callback moves the top bar
        // down by the reported status-bar height so that it is not drawn under the bar.
        setupStatusBar(lightStatusBar = !NightModeManager.isNightMode()) { backEvent ->
            binding.topBar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = backEvent.statusBarHeight()
            }
        }
        initViews()
    }

    private fun initViews() {
        refresh()
        binding.back.setThrottleClickListener {
            finish()
        }
        // This screen finishes right after launching the lock screen, so when YouthLockActivity
        // closes the user returns to whatever was below these settings.
        binding.openOrCloseYouthMode.setThrottleClickListener {
            val intent = Intent(
                this,
                YouthLockActivity::class.java
            ).apply {
            }
            startActivityForResult(intent, RESULT_OK)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    private fun refresh() {
    }
}
