/*
 * Drives removal of other logged-in devices from an account. getVerifyCode sends a code to a
 * phone, loadDeviceList(String) trades that code for the device list and a keyCode, and
 * removeLoginDevice sends the keyCode with the chosen device id. Removal starts from a String
 * posted on the "event_remove_login_device" bus key, which observeRemoveEvent turns into a
 * confirmation dialog. The Activity is held weakly and is used only to show dialogs, so
 * setActivity or bindOwner should run before the loading or removal steps.
 */
package com.garnenix.us.maga.ui.auth.account.viewmode

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnenix.us.maga.api.ErrorDispatch
import com.garnenix.us.maga.api.auth.XCAuthRepository
import com.garnenix.us.maga.logTag
import com.garnenix.us.maga.ui.auth.account.data.LoginDeviceListJson
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.lang.ref.WeakReference
import unnamed.ActivityUtils
import unnamed.CommonDialog
import unnamed.LiveEventBus
import unnamed.LoadingDialog
import unnamed.Logger
import unnamed.ToastUtils
import unnamed.VerifyCodeEvent
import unnamed.stackTraceOf

class LoginDeviceViewModel : ViewModel() {
    private val repository = XCAuthRepository()

    /**
     * Set to null when the code request fails, so observers can tell failure from success.
     */
    val verifyCodeResult = MutableLiveData<VerifyCodeEvent?>()
    val deviceList = MutableLiveData<LoginDeviceListJson>()
    val removedDid = MutableLiveData<String>()

    /**
     * Filled only after loadDeviceList succeeds; removeLoginDevice sends whatever value it holds
     * then.
     */
    private var keyCode: String? = null
    private var activityRef: WeakReference<Activity>? = null
    private val activity: Activity?
        get() = activityRef?.get()
    /**
     * Blocks a second code request while one is running; it is cleared on both success and
     * failure.
     */
    private var requesting = false

    fun setActivity(context: Activity) {
        activityRef = WeakReference(context)
    }

    /** The screen the dialogs and the removal confirmation belong to. */
    fun bindOwner(owner: Activity) {
        setActivity(owner)
        // Owners that are not a LifecycleOwner are ignored, so no removal dialog will ever appear
        // for them.
        observeRemoveEvent(owner as? LifecycleOwner)
    }

    /**
     * The Activity parameter type selects this overload over the String one, and it only stores
     * the screen.
     */
    fun loadDeviceList(owner: Activity) = setActivity(owner)

    fun getDeviceListData() = deviceList

    fun getVerifyData() = verifyCodeResult

    fun getRemovedDeviceData() = removedDid

    fun sendVerifyCode(phone: String, regionCode: Int) = getVerifyCode(phone, regionCode)

    /**
     * Calls the String overload, so the code fetches the device list.
     */
    fun submitVerifyCode(verifyCode: String) = loadDeviceList(verifyCode)

    fun getVerifyCode(phone: String, regionCode: Int) {
        if (requesting) return

        requesting = true

        viewModelScope.launch {
            try {
                val params = JSONObject()
                params.put("phone", phone)
                params.put("region_code", regionCode)
                repository.getRemoveDeviceVerifyCode(params)

                // Cleared before the LiveData is set, so an observer that requests again right
                // away is not blocked.
                requesting = false
                verifyCodeResult.value = VerifyCodeEvent(phone, regionCode, "remove_login_device")
            } catch (e: Throwable) {
                Logger.e(logTag, "error = ${stackTraceOf(e)}")
                ErrorDispatch.handle(e)
                requesting = false

                verifyCodeResult.value = null
            }
        }
    }

    fun loadDeviceList(verifyCode: String) {
        LoadingDialog.show(activity)
        viewModelScope.launch {
            try {
                val params = JSONObject()
                params.put("code", verifyCode)
                val result = repository.getLoginDeviceList(params)

                // The dialog is dismissed before the result is published, and on failure too, so
                // it never stays open.
                LoadingDialog.dismiss(activity)

                keyCode = result.keyCode
                deviceList.value = result
            } catch (e: Throwable) {
                Logger.e(logTag, "error = ${stackTraceOf(e)}")
                ErrorDispatch.handle(e)
                LoadingDialog.dismiss(activity)
            }
        }
    }

    fun observeRemoveEvent(owner: LifecycleOwner?) {
        owner ?: return

        LiveEventBus.get().with("event_remove_login_device", String::class.java)
            .observe(owner, object : Observer<String> {

                override fun onChanged(did: String) {
                    // The event can arrive after the screen is gone, and a dialog needs a live
                    // Activity.
                    if (ActivityUtils.isDead(activity)) {
                        return
                    }

                    CommonDialog.Builder(activity)
                        .setTitle("")
                        .setMessage("移除设备后，该设备的帐号将被登出，确认移除吗？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("移除") { removeLoginDevice(did) }
                        .show()
                }
            })
    }

    private fun removeLoginDevice(did: String) {
        LoadingDialog.show(activity)
        viewModelScope.launch {
            try {
                val params = JSONObject()
                params.put("remove_did", did)
                // Pairs the removal with the verified list session.
                params.put("key_code", keyCode)

                repository.removeLoginDevice(params)

                LoadingDialog.dismiss(activity)

                ToastUtils.show("移除成功")
                removedDid.value = did
            } catch (e: Throwable) {
                Logger.e(logTag, "error = ${stackTraceOf(e)}")
                ErrorDispatch.handle(e)
                LoadingDialog.dismiss(activity)
            }
        }
    }

    companion object {

        /**
         * Lets a list row ask for removal without a reference to this ViewModel. It reaches
         * observers of the same key string.
         */
        fun postRemoveEvent(did: String) {
            LiveEventBus.get().with<String>("event_remove_login_device").setValue(did)
        }
    }
}
