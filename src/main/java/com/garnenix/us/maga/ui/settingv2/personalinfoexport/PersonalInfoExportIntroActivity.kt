/*
 * Intro screen for personal info export. It follows the app's night mode setting, pads its content
 * below the status bar, and has two buttons: back closes it, and apply opens the email entry
 * screen.
 */
package com.garnenix.us.maga.ui.settingv2.personalinfoexport

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import cn.melbezo.frodo.ktx.setThrottleClickListener
import unnamed.BaseActivity
import unnamed.NightModeManager
import unnamed.PersonalInfoExportIntroBinding

class PersonalInfoExportIntroActivity : BaseActivity() {

    private lateinit var binding: PersonalInfoExportIntroBinding

    override fun attachBaseContext(newBase: Context) {
        // Set before super.attachBaseContext so the delegate uses this mode when the context is
        // attached.
        delegate.setLocalNightMode(if (NightModeManager.isNightMode()) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PersonalInfoExportIntroBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Keep the content below the status bar
        setupStatusBar(!NightModeManager.isNightMode()) {
            binding.root.setPadding(0, it.statusBarHeight(), 0, 0)
        }

        binding.back.setThrottleClickListener {
            finish()
        }

        binding.applyButton.setThrottleClickListener {
            // Started with no flags, so this screen stays in the back stack under the email
            // screen.
            startActivity(Intent(this, PersonalInfoExportEmailActivity::class.java))
        }
    }
}
