/*
 * Runs version checks on an activity's lifecycle scope, using one shared repository. The forced
 * check shows a blocking dialog when an update is required and otherwise runs the continuation; in
 * checkUpgrade that continuation is the normal check. The normal check hands the continuation to
 * its dialog and marks the notice as read. Both dialogs lead to openAppStore.
 */
package com.garnenix.us.maga.upgrade.new_

import unnamed.ContextProvider
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.openLink
import com.garnenix.us.maga.upgrade.new_.dlg.NewForceUpgradeDlg
import com.garnenix.us.maga.upgrade.new_.dlg.NewNormalUpgradeDlg
import com.garnenix.us.maga.upgrade.new_.service.UpgradeRepository
import kotlinx.coroutines.launch

object VersionUpgradeHelper {
    /**
     * Shared by every check, since the helper is a singleton.
     */
    val repository = UpgradeRepository()

    /** The form the map home page calls. */
    fun checkForceUpgrade(activity: AppCompatActivity, ct: (() -> Unit)?) = checkNeedForceUpdate(activity, ct)

    /** The full-screen home page's form: the forced check, then the normal one, then ct. */
    fun checkUpgrade(activity: AppCompatActivity, ct: (() -> Unit)?) =
        checkNeedForceUpdate(activity) { checkNeedNormalUpdate(activity, ct) }

    fun checkNeedForceUpdate(activity: AppCompatActivity, ct: (() -> Unit)?) {
        if (!UiConfig.isActivityAlive(activity)) return
        activity.lifecycleScope.launch {
            val ret = repository.getVersionForceUpgrade()
            // The activity can finish while the fetch is suspended, so it is checked again before
            // any dialog is shown.
            if (!UiConfig.isActivityAlive(activity)) return@launch
            // When the forced dialog is shown, ct is never run, so the chain stops at this dialog.
            if (ret != null && ret.isForceUpdate()) {
                val dlg = NewForceUpgradeDlg(activity)
                dlg.message = ret.desc.orEmpty()
                dlg.show()
            } else {
                ct?.invoke()
            }
        }
    }

    fun checkNeedNormalUpdate(activity: AppCompatActivity, ct: (() -> Unit)?) {
        if (!UiConfig.isActivityAlive(activity)) return
        activity.lifecycleScope.launch {
            val ret = repository.getVersionNormalUpgrade()
            if (!UiConfig.isActivityAlive(activity)) return@launch
            if (ret != null && ret.isValid()) {
                val dlg = NewNormalUpgradeDlg(activity)
                // Here ct runs only when the user confirms or closes the dialog, not when it
                // appears.
                dlg.callback = ct
                dlg.content = ret.upgradeData?.content.orEmpty()
                dlg.show()
                // The notice is marked read as soon as it is shown, before the user responds.
                repository.setReadVersionNormalRead()
            } else {
                ct?.invoke()
            }
        }
    }

    fun openAppStore() {
        ContextProvider.get().apply {
            val packageName = packageName
            try {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("market://details?id=$packageName")
                    // Starting an activity from a context that is not an activity needs this flag.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                openLink("https://sj.qq.com/appdetail/com.example.app")
            }
        }
    }
}
