/*
 * Collects a real name and an ID number and submits them through AiIdentityServiceRepository, but
 * only once the protocol box is ticked. If the returned member is the current user, the local
 * teenager and identity flags are copied over and a MemberUpdatedEvent is posted. The screen then
 * opens guardian verification, shows a success dialog, or closes. Guardian verification uses
 * request code 1001, and a RESULT_OK from it finishes this screen with RESULT_OK as well. The text
 * watchers keep the save button enabled only while both trimmed fields are non-empty.
 */
package com.garnenix.us.maga.ui.settingv2.identityauth

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.R
import com.garnenix.us.maga.databinding.ActivityIdentityAuthBinding
import com.garnenix.us.maga.hideKeyboard
import com.garnenix.us.maga.openLink
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.settingv2.identityauth.guardian.GuardianVerifyActivity
import com.garnenix.us.maga.ui.settingv2.identityauth.service.AiIdentityServiceRepository
import kotlinx.coroutines.launch
import unnamed.BaseActivity
import unnamed.ConfirmDialog
import unnamed.EventDispatcher
import unnamed.EventTracker
import unnamed.MagaDialogListener
import unnamed.MemberUpdatedEvent
import unnamed.NightModeManager
import unnamed.SpanHighlighter
import unnamed.UrlBuilder

class IdentityAuthActivity : BaseActivity() {
    companion object

    /**
     * The binding is first used by setContentView in onCreate, so inflation waits until the
     * activity has a layoutInflater.
     */
    private val binding by lazy { ActivityIdentityAuthBinding.inflate(layoutInflater) }
    private val repository = AiIdentityServiceRepository()
    /**
     * This falls back to "setting" when the extra is missing or is not a String. It is sent as
     * "from" in the exposure event on every resume.
     */
    private val fromSource: String by lazy {
        intent?.extras?.get("__intent_from") as? String ?: "setting"
    }

    /**
     * Input is trimmed, so a field holding only spaces, such as "  ", counts as empty and keeps
     * save disabled.
     */
    private fun updateSaveButton() {
        val hasName = binding.nameInput.text.toString().trim().isNotEmpty()
        val hasIdNumber = binding.identityCodeInput.text.toString().trim().isNotEmpty()
        binding.save.isEnabled = hasName && hasIdNumber
    }

    /**
     * The local night mode is set on the delegate before super.attachBaseContext. This makes the
     * screen follow NightModeManager instead of the system setting.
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
        // The callbacks do nothing here. The watchers exist for the updateSaveButton call they
        // make on every change.
        binding.nameInput.addTextWatcher { }
        binding.identityCodeInput.addTextWatcher { }
        SpanHighlighter.setColoredText(
            binding.protocolText,
            "已阅读并同意 实名认证服务协议",
            listOf("实名认证服务协议"),
            R.color.ff693d
        )
        binding.protocolText.setThrottleClickListener {
            openLink(UrlBuilder.getRealNameUrl())
        }
        // The selected state of this view is the only record of consent, and the save handler
        // checks it before sending anything.
        binding.protocolSelect.setThrottleClickListener {
            binding.protocolSelect.isSelected = !binding.protocolSelect.isSelected
        }
        binding.save.setThrottleClickListener {
            if (!binding.protocolSelect.isSelected) {
                showMessage("请勾选我已阅读并同意实名认证服务协议")
                return@setThrottleClickListener
            }
            // The request runs in lifecycleScope, so it is cancelled if the activity is destroyed
            // before the response arrives.
            lifecycleScope.launch {
                val realName = binding.nameInput.text.toString().trim()
                val idCard = binding.identityCodeInput.text.toString().trim()
                // A null result fails the member check and also fails the guardian check in the
                // else branch. In that case nothing happens and no message is shown.
                val result = repository.accountIdentityAuth(realName, idCard)
                // 返回的成员就是当前用户时才同步本地状态
                if (result?.member != null && result.member!!.id == MagaUsage.getMemberId()) {
                    MagaUsage.member?.isTeenager = result.member!!.isTeenager
                    MagaUsage.member?.isIdentityAuthed = result.member!!.isIdentityAuthed
                    EventDispatcher.post(MemberUpdatedEvent())
                    // Guardian verification takes priority. When it is needed, no dialog is shown
                    // and the screen stays open until GuardianVerifyActivity returns.
                    if (result.needGuardianVerify == true) {
                        startActivityForResult(Intent(this@IdentityAuthActivity, GuardianVerifyActivity::class.java), 1001)
                    } else {
                        if(result.popDialog != null){
                            val dialog = ConfirmDialog(this@IdentityAuthActivity)
                            // The dialog cannot be cancelled, so its confirm button is the way
                            // out. Confirm dismisses the dialog and then calls onBackPressed,
                            // which sets RESULT_OK.
                            dialog.setCancelable(false)
                            dialog.setup(
                                R.drawable.icon_identity_auth_success,
                                result.popDialog?.content ?: "",
                                "",
                                "确认",
                                object : MagaDialogListener {
                                    override fun onPositive(dialog: DialogInterface) {
                                        dialog.dismiss()
                                        onBackPressed()
                                    }

                                    override fun onNegative(dialog: DialogInterface) {
                                        dialog.dismiss()
                                    }

                                    override fun onCancel(dialog: DialogInterface) {

                                    }
                                }
                            )
                            // This is set after setup, so the 14f size overrides whatever setup
                            // applied to the message view.
                            dialog.messageView.textSize = 14f
                            dialog.show()
                        }else {
                            onBackPressed()
                        }
                    }
                } else {
                    // 没有成员信息或ID不匹配，只检查是否需要监护人认证
                    if (result?.needGuardianVerify == true) {
                        startActivityForResult(Intent(this@IdentityAuthActivity, GuardianVerifyActivity::class.java), 1001)
                    }
                }
            }
        }
        // The initial call disables save when both fields start empty, before any text change
        // fires a watcher.
        updateSaveButton()
    }

    /**
     * This is a member extension so the watcher can reach updateSaveButton. The callback receives
     * the trimmed text on every change, not only after editing ends.
     */
    fun EditText.addTextWatcher(afterChanged: (String) -> Unit) {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                afterChanged(charSequence.trim().toString())
                updateSaveButton()
            }

            override fun afterTextChanged(editable: Editable) {}
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as backing out of guardian verification, leaves this screen open
        // for another attempt.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Every exit through back, including the back arrow and the dialog confirm, sets RESULT_OK.
     * The result code alone therefore does not tell the caller whether authentication succeeded.
     */
    override fun onBackPressed() {
        hideKeyboard(this)
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupSystemBars(!NightModeManager.isNightMode()) {
            val params = binding.topBar.layoutParams as ViewGroup.MarginLayoutParams
            binding.topBar.layoutParams = params
        }
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // The container padding is reset to zero on each resume.
        binding.viewContainer.setPadding(0,0,0,0)
        val map = HashMap<String, String>()
        map["from"] = fromSource
        // An exposure event fires on each resume, including the return from
        // GuardianVerifyActivity.
        EventTracker.track(
            "expose",
            "verify_identity",
            "verify_identity",
            params = map
        )
    }
}
