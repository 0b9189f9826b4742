/*
 * Decides whether to show the popup and keeps it to one at a time with the popupShown flag.
 * checkPop checks the activity and the flag, then fetches the info from the repository on a main
 * scope. If the data is valid, it sets the flag and shows the dialog. The dialog's result callback
 * clears the flag before passing the result on to nextCall. markDlgRead reports a window as read
 * in a launched coroutine, so callers do not wait.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.firstrechargedouble

import androidx.appcompat.app.AppCompatActivity
import com.garnenix.us.maga.getScope
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.firstrechargedouble.service.FirstRechargeDoubleRepository
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object FirstRechargeDoubleHelper {

    private val repository: FirstRechargeDoubleRepository = FirstRechargeDoubleRepository()

    /**
     * True while a popup from checkPop is open; only the dialog's result callback resets it.
     */
    private var popupShown: Boolean = false

    fun isPopupShown(): Boolean = popupShown

    fun setPopupShown(shown: Boolean) {
        popupShown = shown
    }

    fun markDlgRead(windowId: Long) {
        getScope().launch {
            repository.setPurchaseRestrictionsRead(windowId)
        }
    }

    /** The form the home page calls. */
    fun checkShowDialog(activity: AppCompatActivity, nextCall: ((displayed: Boolean) -> Unit)?) = checkPop(activity, nextCall)

    fun checkPop(activity: AppCompatActivity, nextCall: ((displayed: Boolean) -> Unit)? = null) {
        if (activity.isFinishing || activity.isDestroyed) {
            nextCall?.invoke(false)
            return
        }
        if (isPopupShown()) {
            // An open popup counts as displayed, so the caller gets true without a new fetch.
            nextCall?.invoke(true)
            return
        }
        MainScope().launch {
            val data = repository.getPurchaseRestrictionsInfoInDiscover()
            // Checked again because the activity may have finished while the fetch suspended.
            if (activity.isDestroyed || activity.isFinishing) {
                nextCall?.invoke(false)
                return@launch
            }
            // The flag is checked again because another checkPop may have opened a popup during
            // this fetch.
            if (data != null && data.isValid && !isPopupShown()) {
                setPopupShown(true)
                FirstRechargeDoubleDlg(activity).apply {
                    setCancelable(false)
                    bindData(
                        data,
                        activity = activity,
                        onPaySuccess = {},
                        magaDialogListener = EmptyDialogListener(),
                        resultCallback = { result ->
                            // 全部结束之后重置
                            setPopupShown(false)
                            nextCall?.invoke(result)
                        },
                        showLeftDecor = false
                    )
                }.show()
            } else {
                // Null or invalid data, or a popup already open, reports false.
                nextCall?.invoke(false)
            }
        }
    }
}
