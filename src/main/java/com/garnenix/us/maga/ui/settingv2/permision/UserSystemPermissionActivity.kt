/*
 * Screen that shows whether notification and storage access are enabled, with each row opening the
 * matching system settings page. Status is re-read in onResume, so a change made in settings
 * appears when the user comes back. The night mode from NightModeManager is applied in
 * attachBaseContext, before the base context is attached.
 */
package com.garnenix.us.maga.ui.settingv2.permision

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import cn.melbezo.frodo.ktx.setThrottleClickListener
import unnamed.BaseActivity
import unnamed.NightModeManager
import unnamed.UserSystemPermissionBinding
import unnamed.ViewUtils

class UserSystemPermissionActivity : BaseActivity() {

    private lateinit var binding: UserSystemPermissionBinding

    /**
     * True only when the permission is currently granted to this app; any other result yields
     * false.
     */
    private fun hasPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun initView() {
        binding.notify.setThrottleClickListener {
            ViewUtils.openNotificationSettings(this)
        }

        binding.album.setThrottleClickListener {
            ViewUtils.openAppPermissionSettings(this)
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // The local night mode is set before super.attachBaseContext so the delegate applies
        // NightModeManager's choice when the context is built, rather than following the default
        // mode.
        if (NightModeManager.isNightMode()) {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        } else {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        }

        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UserSystemPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // keep the content below the status bar
        setupImmersiveStatusBar(!NightModeManager.isNightMode()) { insents ->
            binding.root.setPadding(0, insents.top, 0,0)
        }

        initView()

        binding.back.setThrottleClickListener {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()

        // Storage status is judged by READ_EXTERNAL_STORAGE alone. Any exception here is
        // swallowed, leaving the rows showing their previous status text.
        try {
            val hasPermission = hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
            binding.album.setStatus(if (hasPermission) "已开启" else "去设置")

            val notifyYes = NotificationManagerCompat.from(this).areNotificationsEnabled()
            binding.notify.setStatus(if (notifyYes) "已开启" else "去设置")
        } catch (e: Throwable) {
        }
    }
}
