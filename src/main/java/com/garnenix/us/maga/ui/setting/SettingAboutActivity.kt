/*
 * Shows an about screen with a fixed version label, where each of two buttons opens
 * BrowserActivity on a URL from LicenceUtil.instance, passing the URL and a localized page title
 * as extras.
 */
package com.garnenix.us.maga.ui.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.garnenix.us.maga.R
import com.garnenix.us.maga.ui.auth.util.LicenceUtil
import com.garnenix.us.maga.ui.webview.BrowserActivity
import unnamed.BaseActivity
import unnamed.SettingAboutBinding

class SettingAboutActivity : BaseActivity() {
    lateinit var binding: SettingAboutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated before setContentView and before any listener is set, since reading the
        // lateinit binding earlier throws.
        binding = SettingAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // First argument left at its default value
        setupTitleBar(block = { })

        // A hard-coded literal that is not read from package info, so it must be changed by hand
        // to stay in step with the build.
        val versionName = "V1.44.0"
        binding.versionText.text = versionName

        binding.licenceOneButton.setOnClickListener {
            openLicenceOne(it)
        }

        binding.licenceTwoButton.setOnClickListener {
            openLicenceTwo(it)
        }

        binding.aboutLogo.setOnLongClickListener {
            onAboutLongClick(it)
        }
    }

    fun openLicenceOne(view: View) {
        Intent(this, BrowserActivity::class.java).apply {
            putExtra("url", LicenceUtil.instance.servicesUrl)
            putExtra("Title", getString(R.string.service_agreement))
            // A negative request code means no result is delivered back, so this acts like a plain
            // startActivity.
            startActivityForResult(this, -1, null)
        }
    }

    fun openLicenceTwo(view: View) {
        Intent(this, BrowserActivity::class.java).apply {
            putExtra("url", LicenceUtil.instance.privacyUrl)
            putExtra("Title", getString(R.string.privacy_policy))
            startActivityForResult(this, -1, null)
        }
    }

    /**
     * Returning false leaves the long press unconsumed, so default long-click handling still runs.
     */
    fun onAboutLongClick(view: View): Boolean {
        return false
    }
}
