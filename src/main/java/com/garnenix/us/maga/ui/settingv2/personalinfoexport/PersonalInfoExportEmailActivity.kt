/*
 * Collects an email address, asks the user to confirm it in a dialog, and sends a personal info
 * export request through the view model, then opens the account settings screen when the request
 * succeeds. Each edit of the field refreshes the submit button. A submit click checks the email
 * again and opens the confirm dialog. Its positive button starts the request coroutine. The
 * submitting flag is shared by submitExportRequest and refreshSubmitButton, so the field and
 * button stay locked for the whole request.
 */
package com.garnenix.us.maga.ui.settingv2.personalinfoexport

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.hideKeyboard
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.settingv2.UserAccountSettingActivity
import kotlinx.coroutines.launch
import unnamed.BaseActivity
import unnamed.ConfirmDialog
import unnamed.LoadingDialog
import unnamed.MagaDialogListener
import unnamed.NightModeManager
import unnamed.PersonalInfoExportEmailBinding
import unnamed.PersonalInfoExportEmailViewModel

class PersonalInfoExportEmailActivity : BaseActivity() {

    private val viewModel: PersonalInfoExportEmailViewModel by viewModels()

    private lateinit var binding: PersonalInfoExportEmailBinding

    /**
     * True from the start of a request until its coroutine's finally block runs. It blocks a
     * second submission and disables the field and button.
     */
    private var submitting = false

    override fun attachBaseContext(newBase: Context) {
        // The night mode is set on the delegate before the base context is attached, so this
        // screen follows the app's own night setting rather than the system one.
        delegate.setLocalNightMode(if (NightModeManager.isNightMode()) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
        super.attachBaseContext(newBase)
    }

    private fun openAccountSettings() {
        val intent = Intent(this, UserAccountSettingActivity::class.java).apply {
            // With CLEAR_TOP and SINGLE_TOP, an account settings instance already in the back
            // stack is reused through onNewIntent, and the activities above it, this one included,
            // are finished.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("extra_personal_info_export_submitted", true)
        }
        startActivity(intent)
    }

    override fun finish() {
        // Runs on every close path, including the back button, so the keyboard does not stay open
        // after the screen is gone.
        hideKeyboard(this)
        super.finish()
    }

    private fun showConfirmDialog(email: String) {
        hideKeyboard(this)
        binding.emailInput.clearFocus()

        val dialog = ConfirmDialog(this)
        // The confirmed email is shown as the format argument, so the user sees exactly the
        // trimmed value that will be sent.
        val message = getString(R.string.personal_info_export_confirm_message, email)

        dialog.setup(
            R.drawable.icon_personal_info_dialog_success,
            message,
            getString(R.string.personal_info_export_email_confirm_edit),
            getString(R.string.personal_info_export_email_confirm_send),
            object : MagaDialogListener {
                override fun onPositiveClick(dialog: DialogInterface) {
                    dialog.dismiss()
                    // The same email the dialog showed is submitted. Later edits to the field do
                    // not change it.
                    submitExportRequest(email)
                }

                override fun onNegativeClick(dialog: DialogInterface) {
                    // Only closes the dialog and leaves the text in place for editing.
                    dialog.dismiss()
                }

                override fun onCancel(dialog: DialogInterface) {
                }
            }
        )
        dialog.show()
    }

    private fun submitExportRequest(email: String) {
        // If a request is still running, a second confirm returns here without doing anything.
        if (submitting) return
        submitting = true
        refreshSubmitButton()

        // The coroutine is tied to the activity lifecycle and is cancelled if the activity is
        // destroyed.
        lifecycleScope.launch {
            LoadingDialog.show(this@PersonalInfoExportEmailActivity)
            try {
                when (val result = viewModel.submitExport(email)) {
                    ExportResult.Success -> {
                        openAccountSettings()
                    }
                    is ExportResult.Failure -> {
                        // A null failure message falls back to the generic failure string.
                        showMessage(result.message ?: getString(R.string.personal_info_export_submit_failed))
                    }
                }
            } finally {
                // Runs on success, failure, exception or cancellation, so the lock is always
                // released and the loading dialog always dismissed.
                submitting = false
                refreshSubmitButton()
                LoadingDialog.dismiss(this@PersonalInfoExportEmailActivity)
            }
        }
    }

    private fun refreshSubmitButton() {
        val email = binding.emailInput.text?.toString()?.trim().orEmpty()
        val enabled = !submitting && viewModel.isValidEmail(email)
        binding.emailInput.isEnabled = !submitting
        binding.submitButton.isEnabled = enabled
        // Half opacity marks the button as disabled.
        binding.submitButton.alpha = if (enabled) 1f else 0.5f
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PersonalInfoExportEmailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Keep the content below the status bar
        setupStatusBar(!NightModeManager.isNightMode()) {
            // Top padding equals the status bar height, so the layout starts below it.
            binding.root.setPadding(0, it.statusBarHeight(), 0, 0)
        }

        binding.back.setThrottleClickListener {
            finish()
        }

        binding.emailInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                refreshSubmitButton()
            }
        })

        binding.submitButton.setThrottleClickListener {
            val email = binding.emailInput.text?.toString()?.trim().orEmpty()
            // Checks the email again at click time. An invalid value does nothing.
            if (viewModel.isValidEmail(email)) {
                showConfirmDialog(email)
            }
        }

        // Sets the button state for the starting text before any edit happens.
        refreshSubmitButton()
    }
}
