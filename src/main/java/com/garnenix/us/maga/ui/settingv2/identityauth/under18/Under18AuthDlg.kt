/*
 * Shows a non-cancelable age-verification dialog. Its positive button opens IdentityAuthActivity,
 * and its negative button marks the account as under 18 through the repository. Callers create it
 * directly or through showGlobal, can set a listener, a source tag and a confirm variant, and then
 * call show. Any later call that sets the positive-button handler replaces the earlier one.
 */
package com.garnenix.us.maga.ui.settingv2.identityauth.under18

import android.content.Context
import android.content.Intent
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.ui.settingv2.identityauth.IdentityAuthActivity
import com.garnenix.us.maga.ui.settingv2.identityauth.service.AiIdentityServiceRepository
import kotlinx.coroutines.launch
import unnamed.ActivityTracker
import unnamed.EventBus
import unnamed.EventTracker
import unnamed.LoadingDialog
import unnamed.MagaBaseDialog
import unnamed.MagaDialogListener
import unnamed.MemberChangedEvent
import unnamed.Under18AuthBinding
import com.garnenix.us.maga.getScope

class Under18AuthDlg(context: Context) : MagaBaseDialog(context) {
    private val binding = Under18AuthBinding.inflate(layoutInflater)
    private val repository = AiIdentityServiceRepository()
    /**
     * Sent as the "from" property of the exposure event in show. It stays "discover" unless
     * setFrom runs before show.
     */
    private var sourceFrom: String = "discover"

    companion object {
        /**
         * 在当前页面弹出未成年认证弹窗
         */
        fun showGlobal(){
            getScope().launch {
                // Returns without showing anything when there is no current activity or it is no
                // longer alive, so the dialog is never attached to a dead window.
                val currentActivity = ActivityTracker.currentActivity() ?: return@launch
                if (!UiConfig.uiHelper.isActivityAlive(currentActivity)) return@launch
                Under18AuthDlg(currentActivity).apply {
                    binding.dialogMessage.text = getString2(R.string.setting_identity_dialog_under18_message)
                }.show()
            }
        }
    }

    init {
        // Installs the default positive handler. initNoDismissConfirm and initNoHandleConfirm
        // overwrite it if they are called afterwards.
        initClick()
    }

    fun initClick() {
        binding.dialogPositive.setThrottleClickListener {
            val ctx = it.context
            val intent = Intent(ctx, IdentityAuthActivity::class.java)
            intent.putExtra("__intent_from", "age_verify")
            // When the context does not resolve to an activity, FLAG_ACTIVITY_NEW_TASK lets
            // startActivity launch from it.
            if (UiConfig.uiHelper.findActivity(ctx) == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            ctx.startActivity(intent, null)
            dismiss()
            dialogListener?.onConfirm(this)
        }
        binding.dialogNegative.setThrottleClickListener {
            EventTracker.track("click","verify_identity","teen_button")
            LoadingDialog.show(it.context)
            getScope().launch {
                val ret = repository.setAccountUnder18()
                val member = ret?.member
                // If the result is null or belongs to a different member id, the dialog stays open
                // and only the loading indicator is hidden.
                if (member != null) {
                    if (member.id == MagaUsage.memberId) {
                        // Copies only the teenager and identity flags onto the shared member, then
                        // broadcasts MemberChangedEvent so other screens refresh.
                        MagaUsage.member?.isTeenager = member.isTeenager
                        MagaUsage.member?.isIdentityAuthed = member.isIdentityAuthed
                        EventBus.post(MemberChangedEvent())
                        dismiss()
                        dialogListener?.onCancel(this@Under18AuthDlg)
                    }
                }
                LoadingDialog.hide(it.context)
            }
        }
    }


    /**
     * While this is null, the button handlers still dismiss or navigate but report nothing.
     */
    private var dialogListener: MagaDialogListener? = null
    fun setDialogListener(magaDialogListener: MagaDialogListener) {
        binding.dialogMessage.text = getString2(R.string.setting_identity_dialog_under18_message)
        dialogListener = magaDialogListener
    }


    // The forms the home page calls.
    fun initView() = initClick()

    fun setOnAuthListener(listener: MagaDialogListener) = setDialogListener(listener)

    override fun show(){
        super.show()
        window?.setBackgroundDrawable(null)
        // The binding's view is attached after super.show, and the back button cannot close the
        // dialog.
        setContentView(binding.root)
        setCancelable(false)
        val props = HashMap<String,String>()
        props["from"] = sourceFrom
        EventTracker.track("expose", "verify_identity", "age_verify", props)
    }

    /**
     * 确认时不关闭弹窗,只回调监听
     */
    fun initNoDismissConfirm() {
        binding.dialogPositive.setThrottleClickListener {
            // Neither dismisses nor navigates, so the listener must close the dialog itself.
            dialogListener?.onConfirm(this)
        }
    }

    /**
     * 确认时关闭弹窗并回调监听
     */
    fun initNoHandleConfirm() {
        binding.dialogPositive.setThrottleClickListener {
            dismiss()
            dialogListener?.onConfirm(this)
        }
    }

    fun setFrom(from: String) {
        sourceFrom = from
    }


}
