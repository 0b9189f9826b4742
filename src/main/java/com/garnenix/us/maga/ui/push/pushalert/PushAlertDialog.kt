/*
 * Shows a prompt asking the user to turn on push notifications, as a view placed inside a
 * PopupDialog. The companion object does the setup: init registers an activity tracker on the
 * Application, which keeps a weak reference to whichever activity is resumed. showAlert then picks
 * one of three prompts (the system permission alert, the award dialog or this layout) for a given
 * activity or for the current one. For this layout, show wires the buttons, fills in the text,
 * displays the dialog and reports an exposure; a click either opens settings or dismisses.
 */
package com.garnenix.us.maga.ui.push.pushalert

import android.app.Activity
import android.app.Application
import unnamed.ContextProvider
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.NotifyOpenPop
import com.garnenix.us.maga.ui.setting.PushSettingsActivity
import java.lang.ref.WeakReference
import unnamed.DialogPushAlertBinding
import unnamed.NotificationSettings
import unnamed.NotificationStatus
import unnamed.PopupDialog
import unnamed.PushPermissionAlert
import unnamed.TrackerHelper

class PushAlertDialog(context: Context) : RelativeLayout(context) {

    private val binding: DialogPushAlertBinding? = DialogPushAlertBinding.bind(View.inflate(context, R.layout.dialog_push_alert, this))
    /**
     * Built on the first show call and reused after that, so repeated show calls on one instance
     * display the same dialog.
     */
    private var dialog: PopupDialog? = null

    //当前所在scen 用来打点
    var scene: String? = ""

    companion object {

        private var lifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null
        /**
         * Set on resume and cleared on pause, so get() returns an activity only while one is in
         * the foreground.
         */
        private var currentActivity: WeakReference<Activity>? = null

        fun registerLifecycle(ctx: Context?) {
            // Only the first call with a non-null context registers; later calls do nothing. The
            // context is cast to Application, so the Application itself must be passed in.
            if (lifecycleCallbacks == null && ctx != null) {
                lifecycleCallbacks = ActivityTracker()
                (ctx as Application).registerActivityLifecycleCallbacks(lifecycleCallbacks)
            }
        }

        fun Activity.showAlert(notifyPop: NotifyOpenPop, scene: String?) {
            // Nothing shows for a finishing activity, or when notifications are already on and
            // openType is 0; with openType 1 the prompt still appears.
            if (isFinishing ||
                (NotificationStatus.from(ContextProvider.get()).areEnabled() && notifyPop.openType == 0)) {
                return
            }

            // TIRAMISU is API 33; below it the permission-alert flag is ignored and the next cases
            // are tried.
            val aboveTiramisu = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU
            if (notifyPop.isShowSystemPermissionAlert() && aboveTiramisu) {
                PushPermissionAlert.show(this, scene)
            } else if (notifyPop.isShowPushAwardAlert()) {
                PushAwardDialog(this).show(notifyPop, scene)
            } else {
                showDialog(PushAlertDialog(this), notifyPop, scene)
            }
        }

        fun init(ctx: Context?) = registerLifecycle(ctx)

        fun show(activity: Activity, notifyPop: NotifyOpenPop, scene: String?) = activity.showAlert(notifyPop, scene)

        fun show(notifyPop: NotifyOpenPop, scene: String?) = showAlertForCurrent(notifyPop, scene)

        @JvmName("showAlertOn")
        fun showAlert(activity: Activity, notifyPop: NotifyOpenPop, scene: String?) = activity.showAlert(notifyPop, scene)

        /**
         * Does nothing if init was never called or no activity is resumed, because the reference
         * is then absent or cleared.
         */
        fun showAlertForCurrent(notifyPop: NotifyOpenPop, scene: String?) {
            currentActivity?.get()?.let {
                it.showAlert(notifyPop, scene)
            }
        }

        private fun showDialog(dialog: PushAlertDialog, notifyPop: NotifyOpenPop, scene: String?) {
            dialog.show(notifyPop, scene)
        }

        private class ActivityTracker : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
                currentActivity?.clear()
                currentActivity = WeakReference(activity)
            }

            override fun onActivityPaused(activity: Activity) {
                currentActivity?.clear()
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }
        }
    }

    private fun initClick(notifyPop: NotifyOpenPop) {
        // One listener serves all three views, and handleClick tells them apart by view id; it is
        // set on each show so that it captures the current notifyPop.
        val onClicks = OnClickListener {
            handleClick(this, notifyPop, it)
        }
        binding?.btnOpenNow?.setOnClickListener(onClicks)
        binding?.btnNotNow?.setOnClickListener(onClicks)
        binding?.ivClose?.setOnClickListener(onClicks)
    }

    fun show(notifyPop: NotifyOpenPop, scene: String?) {
        //store scene
        this.scene = scene
        if (dialog == null) {
            // Built as non-cancelable with this view as its content; the buttons handled in
            // handleClick dismiss it.
            dialog = PopupDialog.Builder(context).setContentView(this).setCancelable(false).build()
        }
        initClick(notifyPop)
        binding?.tvTitle?.text = notifyPop.title
        binding?.tvDesc?.text = notifyPop.desc
        dialog!!.show()

        // A null or empty scene is reported as an empty string.
        TrackerHelper.report("expose", "pushpopup",
            "openpushdialog", null, null, mutableMapOf<String, Any>("scene" to (this.scene?.takeIf { it.isNotEmpty() } ?: "")))
    }

    private fun handleClick(dialog: PushAlertDialog, notifyPop: NotifyOpenPop, view: View) {
        when (view.id) {
            R.id.btn_open_now -> {
                // openType 1 goes to the app's push settings screen; any other value opens the
                // notification settings through NotificationSettings.
                if (notifyPop.openType == 1) {
                    val context = dialog.context
                    if (context != null) {
                        val intent = Intent(context, PushSettingsActivity::class.java)
                        // Starting an activity from a non-activity context needs
                        // FLAG_ACTIVITY_NEW_TASK, so the flag is added when no activity can be
                        // found from the context.
                        if (UiConfig.uiHelper.findActivity(context) == null){
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        context.startActivity(intent, null)
                    }
                } else {
                    NotificationSettings.open(dialog.context)
                }
                dialog.dialog?.dismiss()

                TrackerHelper.report("click", "pushpopup",
                    "openpushdialog", null, null, mutableMapOf<String, Any>("scene" to (dialog.scene?.takeIf { it.isNotEmpty() } ?: "")))
            }

            // These only dismiss; unlike the open button, they report no click event.
            R.id.btn_not_now, R.id.iv_close -> {
                dialog.dialog?.dismiss()
            }
        }
    }
}
