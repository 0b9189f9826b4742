/*
 * Builds the settings screen from a view binding and wires each row to an action: opening
 * sub-screens, clearing the cache, checking for updates, opening the protection page, and logging
 * out after a confirmation dialog. The logout and privacy rows are shown only while AuthManager
 * reports a login; they are set in onCreate and set again in onResume through refreshLoginViews.
 * The activity registers as a login-state listener in onCreate and removes itself in onDestroy.
 * The loadingDialog field is shared by the logout confirmation and its completion callback, and
 * logout() clears stored data, notifies listeners and closes the screen.
 */
package com.garnenix.us.maga.ui.setting

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import cn.melbezo.frodo.youngmode.ProtectionManager
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.showToast
import com.garnenix.us.maga.delegate.CrumbDelegate
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.maga.feedback.ui.BlockUserListActivity
import com.garnenix.us.maga.ui.member.model.SettingViewModel
import com.garnenix.us.maga.ui.setting.upgrade.CheckUpdateManager
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.BaseActivity
import unnamed.CommonDialog
import unnamed.ErrorDispatcher
import unnamed.ImmersiveHelper
import unnamed.LoadingDialog
import unnamed.SettingActivityBinding
import unnamed.ToastUtils

/**
 * The three sub-screen rows are routed through onClick on this class; every other row gets its own
 * lambda.
 */
class SettingActivity : BaseActivity(), View.OnClickListener, AuthManager.LoginStateListener {
    private lateinit var viewModel: SettingViewModel
    lateinit var binding: SettingActivityBinding
    /**
     * Spinner for a running logout; each logout click dismisses the previous one before replacing
     * it, so only one is tracked.
     */
    private var loadingDialog: LoadingDialog? = null

    @SuppressLint("SetTextI18n")
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        this.binding = SettingActivityBinding.inflate(layoutInflater)
        setContentView(this.binding.root)
        ImmersiveHelper.enable()
        // Pads the top bar by the status-bar height so its content sits below the status bar once
        // immersive mode is enabled on the line above.
        applySystemInsets { insets ->
            this.binding.topContainer.setPadding(0, insets.statusBarHeight(), 0, 0)
        }

        val authManager = AuthManager
        // This snapshot feeds only the privacy row; the logout row queries AuthManager again, and
        // onResume refreshes both.
        val loggedIn = authManager.isLoggedIn()
        this.binding.crumbItem.setVisibility(View.GONE)
        this.viewModel = ViewModelProvider(this).get(SettingViewModel::class.java)
        this.binding.backButton.setOnClickListener { onBackPressed() }
        this.binding.logoutItem.setVisibility(if (authManager.isLoggedIn()) View.VISIBLE else View.GONE)
        this.binding.logoutItem.setOnClickListener {
            val previousDialog = this@SettingActivity.loadingDialog
            previousDialog?.dismiss()
            // The spinner is built before the confirmation opens but is shown only when the
            // positive button is pressed, so choosing the negative button leaves it hidden.
            LoadingDialog(this@SettingActivity).also { newDialog ->
                newDialog.setCanceledOnTouchOutside(true)
                newDialog.setCancelable(true)
                this@SettingActivity.loadingDialog = newDialog
                CommonDialog.DialogBuilder(
                    this@SettingActivity,
                    getString2(R.string.setting_logout_confirm),
                    getString2(R.string.setting_logout_re_login)
                )
                    .positiveButton(getString2(R.string.dialog_positive_btn_text2)) {
                        loadingDialog?.show()
                        // On completion the spinner is dismissed and logout() runs; the success
                        // flag is not read here.
                        AuthManager.logout { success ->
                            loadingDialog?.dismiss()
                            logout()
                        }
                    }
                    .negativeButton(getString2(R.string.dialog_negative_btn_text), null)
                    .show()
            }
        }
        this.binding.inactiveItem.setOnClickListener {
            // The click is consumed without any action.
        }
        this.binding.clearCacheItem.setOnClickListener {
            // Once the view model finishes clearing, the size label is emptied rather than
            // recomputed.
            viewModel.clearCache {
                showToast(this@SettingActivity, getString2(R.string.setting_clear_cache_done))
                binding.cacheSizeText.text = ""
            }

        }
        this.binding.blockListItem.setOnClickListener {
            val intent = Intent(this@SettingActivity, BlockUserListActivity::class.java)
            // A negative request code means no result comes back to this activity, so this behaves
            // as a plain start.
            startActivityForResult(intent, -1, null)
        }
        // The row is hidden right after its listener is attached, so the listener fires only if
        // other code makes the row visible.
        this.binding.blockListItem.setVisibility(View.GONE)
        this.binding.aboutItem.setOnClickListener {
            val intent = Intent(this@SettingActivity, SettingAboutActivity::class.java)
            startActivityForResult(intent, -1, null)
        }
        this.binding.titleText.setText(R.string.setting_title)
        this.binding.titleIcon.setImageResource(2131231934)
        val cacheSizeText = this.binding.cacheSizeText
        viewModel.showCacheSize(cacheSizeText)
        this.binding.pushSettingsItem.setOnClickListener(this)
        this.binding.playSettingsItem.setOnClickListener(this)
        this.binding.privacySettingsItem.setOnClickListener(this)
        this.binding.privacySettingsItem.setVisibility(if (loggedIn) View.VISIBLE else View.GONE)
        binding.crumbItem.setOnClickListener {
            CrumbDelegate.open()
        }

        // Paired with the removal in onDestroy, so AuthManager stops holding this activity once it
        // is destroyed.
        AuthManager.addLoginStateListener(this)

        // The protection row's label is chosen once, from whether a protection code exists;
        // onResume does not re-read it.
        if (ProtectionManager.hasProtectionCode()) {
            binding.youngModeItem.setDescWithIcon(false, "已开启")
        } else {
            binding.youngModeItem.setDescWithIcon(false, "未开启")
        }
        binding.youngModeItem.setOnClickListener {
            ProtectionManager.showProtectionPage(it.context)
        }

        // The cached check returns a pair: first says a newer version is known, second holds the
        // info whose versionName is displayed. The pair is kept so the click handler can reuse
        // that name.
        val update = CheckUpdateManager.instance.checkCachedUpdate().apply {
            if(this.first) {
                binding.updateItem.setDescWithIcon(this.first, this.second?.versionName)
            }
        }
        binding.updateItem.setOnClickListener {
            // A click first clears the highlight (false) while keeping the cached version name,
            // then asks for a fresh check.
            binding.updateItem.setDescWithIcon(false, update.second?.versionName)
            CheckUpdateManager.instance.fetchDirect { newVersion, updateInfo, e ->
                MainScope().launch {
                    // If newVersion is true and updateInfo is present, the update dialog opens;
                    // otherwise an error goes to ErrorDispatcher, and with no error a toast says
                    // the app is current. For example, newVersion true with null updateInfo and
                    // null e leads to that toast.
                    if(newVersion && updateInfo != null) {
                        CheckUpdateManager.instance.showUpdateDialog(this@SettingActivity, updateInfo)
                    } else {
                        if(e != null) {
                            ErrorDispatcher.handleError(e)
                        } else {
                            ToastUtils.show("已经是最新的版本啦～")
                        }
                    }
                }
            }
        }
    }

    override fun onLoginStateChanged(login: Boolean) {
    }

    /**
     * Also called from onResume, so these rows reflect a login or logout made on another screen.
     */
    private fun refreshLoginViews() {
        val visibility = if (AuthManager.isLoggedIn()) View.VISIBLE else View.GONE
        binding.privacySettingsItem.setVisibility(visibility)
        binding.logoutItem.setVisibility(visibility)
    }

    private fun logout() {
        showToast(this, getString2(R.string.setting_logout_done))
        this.binding.logoutItem.setVisibility(if (AuthManager.isLoggedIn()) View.VISIBLE else View.GONE)
        // Profile and cache are cleared before listeners are notified, so listeners see the
        // cleared state; finish() closes the screen last.
        val usage = MagaUsage
        usage.clearProfile()
        usage.clearCache()
        AuthManager.notifyLoginStateChanged()
        finish()
    }

    override fun onClick(view: View?) {
        // Matches by identity against the binding's views; a click from any other view does
        // nothing.
        if (view === this.binding.pushSettingsItem) {
            val intent = Intent(this, PushSettingsActivity::class.java)
            startActivityForResult(intent, -1, null)
        } else if (view === this.binding.playSettingsItem) {
            val intent = Intent(this, PlayeSettingsActivity::class.java)
            startActivityForResult(intent, -1, null)
        } else if (view === this.binding.privacySettingsItem) {
            val intent = Intent(this, PrivacySettingsActivity::class.java)
            startActivityForResult(intent, -1, null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AuthManager.removeLoginStateListener(this)
    }

    override fun onResume() {
        super.onResume()
        refreshLoginViews()

        // The crumb row's indicator is re-read on each resume from CrumbDelegate.hasNotice(), with
        // an empty description.
        binding.crumbItem.setDescWithIcon(CrumbDelegate.hasNotice(), "")
    }
}
