/*
 * Decides whether a newer build of the package cn.meldaren.agichat is offered, caches that answer
 * in SharedPreferences and shows a dialog that queues the APK download. fetchDirect builds a
 * request with fetchVersionJson and sends it to ConfigRepository. It checks the reply with
 * isUpdateRequired, then stores or clears the cache through storeVersionData before calling back.
 * checkCachedUpdate reads the cache through loadCachedVersion, which discards stale or invalid
 * entries. Cache keys include the beta flag, so beta and regular results live under separate keys
 * and toggling the flag changes which one is read.
 */
package com.garnenix.us.maga.ui.setting.upgrade

import android.app.Activity
import unnamed.ContextProvider
import android.content.DialogInterface
import android.content.SharedPreferences
import android.text.TextUtils
import cn.melbezo.frodo.download.DownloadTask
import cn.melbezo.frodo.download.Downloader
import cn.melbezo.frodo.api.repository.ConfigRepository
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.config.AppVersionInfo
import com.garnenix.us.maga.api.config.AppVersionJson
import com.garnenix.us.maga.ui.dialog.MagaDialog
import com.mobile.auth.R
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ChatMessageCallback
import unnamed.DispatcherProvider
import kotlinx.coroutines.GlobalScope
import unnamed.JsonUtils
import unnamed.Logger2
import unnamed.MagaDialogListener
import unnamed.ToastUtils
import unnamed.WebUrl

class CheckUpdateManager private constructor() {

    val configRepository = ConfigRepository()

    private val prefs: SharedPreferences =
        UiConfig.uiHelper.getPreferences(MagaSharedPreferences.Usage)

    var resultLiveData: ChatMessageCallback<Boolean> =
        ChatMessageCallback()

    /**
     * Returns -1 when newVersion is higher, 1 when oldVersion is higher, else 0. Example: "1.44.0"
     * vs "1.45" gives -1 at index 1 (44 < 45). With "1.44.0" vs "1.44", index 2 exists only in the
     * old version, so the result is 1.
     */
    private fun compareVersion(oldVersion: String, newVersion: String): Int {
        // Trailing empty segments are dropped, so "1.44." splits into the same parts as "1.44".
        val oldArr = oldVersion.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
        val newArr = newVersion.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
        try {
            for (i in 0 until Math.max(oldArr.size, newArr.size)) {
                if (i >= oldArr.size) return -1
                val oldI = Integer.parseInt(oldArr[i])
                if (i >= newArr.size) return 1
                val newI = Integer.parseInt(newArr[i])
                if (oldI < newI) return -1
                if (newI < oldI) return 1
            }
            return 0
        } catch (e: Exception) {
            return 0
        }
    }

    /**
     * Read on every cache access and request, so changing BETA_SETTING takes effect without
     * restarting.
     */
    fun isBetaEnabled(): Boolean {
        return prefs.getBoolean("BETA_SETTING", false)
    }

    /**
     * Only the one hard-coded package can ever require an update. Any other package name returns
     * false.
     */
    fun isUpdateRequired(packageName: String, newVersionName: String): Boolean {
        return if (packageName == "cn.meldaren.agichat") {
            val oldVersionName = "1.44.0"
            compareVersion(oldVersionName, newVersionName) < 0
        } else false
    }

    /**
     * Sends a one-item list that describes the build being checked. The beta flag picks the "beta"
     * or "update" channel.
     */
    private suspend fun fetchVersionJson(): AppVersionJson {
        val result = JSONObject()
        val list = JSONArray()
        val versionItem = JSONObject().apply {
            put("package", "cn.meldaren.agichat")
            put("version", "1.44.0")
            put("version_type", if (isBetaEnabled()) "beta" else "update")
            put("dt", "0")
        }
        list.put(versionItem)
        result.put("list", list)
        return configRepository.checkVersionUpdate(result)
    }

    // Cached data is tagged with the base version it was fetched for
    private fun storeVersionData(versionData: JSONObject?) {
        // The key ends in true or false depending on the beta flag. A null or empty object deletes
        // that key rather than storing "{}".
        val key = "VersionData_${isBetaEnabled()}"
        if (versionData == null || versionData.length() == 0) {
            prefs.edit().remove(key).apply()
        } else {
            // Written into the caller's object, so the passed JSONObject is modified as well.
            versionData.put("k_base_version", "1.44.0")
            prefs.edit().putString(key, JsonUtils.toJsonString(versionData)).apply()
        }
    }

    /**
     * Returns a cached version only if it was stored for the same base version and passes isValid.
     * Mismatched, invalid or unparsable entries are removed from prefs.
     */
    fun loadCachedVersion(): AppVersionInfo? {
        val key = "VersionData_${isBetaEnabled()}"
        val jsonString = prefs.getString(key, null)
        return if (jsonString.isNullOrEmpty()) {
            null
        } else {
            try {
                val json = JsonUtils.parseJsonObject(jsonString)
                // A missing or empty base version returns null but leaves the stored entry in
                // place.
                val baseVersion =
                    json.getString("k_base_version").takeUnless { it.isNullOrEmpty() } ?: return null
                if (!isCurrentVersion(baseVersion)) {
                    prefs.edit().remove(key).apply()
                    return null
                }
                val versionData = JsonUtils.fromJsonObject(json, AppVersionInfo::class.java)
                if (versionData.isValid()) return versionData

                prefs.edit().remove(key).apply()
                null
            } catch (e: Exception) {
                e.printStackTrace()
                Logger2.error("CheckUpdateManager", "e = $e")
                prefs.edit().remove(key).apply()
                null
            }
        }
    }

    /**
     * Re-applies isUpdateRequired, so a cached entry that is valid but not newer is reported as no
     * update.
     */
    fun checkCachedUpdate(): Pair<Boolean, AppVersionInfo?> {
        val cachedVersion = loadCachedVersion() ?: return false to null
        val name = cachedVersion.pkgName
        val versionName = cachedVersion.versionName
        return if (isUpdateRequired(name, versionName)) {
            true to cachedVersion
        } else false to null
    }

    /**
     * The callback runs on the background dispatcher, not the caller's thread. Its arguments are
     * (update found, version, error).
     */
    fun fetchDirect(callback: ((Boolean, AppVersionInfo?, Throwable?) -> Unit)?) {
        GlobalScope.launch(DispatcherProvider.background()) {
            try {
                val responseJson = fetchVersionJson()
                // An unsuccessful reply, or one with no version for the current channel, clears
                // the cache so checkCachedUpdate stops reporting a stale update.
                if (!responseJson.isSuccess()) {
                    storeVersionData(null)
                    callback?.invoke(false, null, null)
                    return@launch
                }
                val responseVersion = responseJson.getVersionInfo(isBetaEnabled()) ?: run {
                    storeVersionData(null)
                    callback?.invoke(false, null, null)
                    return@launch
                }
                val versionName = responseVersion.versionName
                val pkgName = responseVersion.pkgName
                // Only a version newer than the fixed base is cached. Any other reply clears the
                // cache.
                if (isUpdateRequired(pkgName, versionName)) {
                    storeVersionData(responseVersion.toJson())
                    callback?.invoke(true, responseVersion, null)
                } else {
                    storeVersionData(null)
                    callback?.invoke(false, null, null)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                callback?.invoke(false, null, e)
            }
        }
    }

    /**
     * The dialog cannot be dismissed by back or outside touch, so only the two buttons close it.
     */
    fun showUpdateDialog(activity: Activity, version: AppVersionInfo, prefKey: String? = null) {
        val title = activity.getString(R.string.app_name) + "新版 " + version.versionName
        val content = version.desc
        val msg = "$title\n$content".trimIndent()
        MagaDialog(activity).apply {
            setCancelable(false)
            setDialogListener(
                "", msg, "取消", "马上升级",
                object : MagaDialogListener {
                    override fun onPositiveClick(dialog: DialogInterface) {
                        dialog.dismiss()
                        val url = version.getApkUrl()
                        if (!TextUtils.isEmpty(url)) {
                            // Only schemes starting with "http", which includes https, are queued
                            // for download. Other URLs just show a toast.
                            if (WebUrl.parse(url)!!.scheme().startsWith("http")) {
                                Downloader.enqueue(
                                    DownloadTask(
                                        ContextProvider.get().getString(R.string.app_name),
                                        version.versionName, url
                                    ), null
                                )
                                ToastUtils.show("开始下载...")
                            } else {
                                ToastUtils.show("下载链接异常，请重试")
                            }
                        } else {
                            ToastUtils.show("下载链接异常，请重试")
                        }
                        // The version name is saved under prefKey whether or not the download was
                        // queued.
                        prefKey?.let { prefs.edit().putString(it, version.versionName).apply() }
                    }

                    override fun onNegativeClick(dialog: DialogInterface) {
                        // Saved the same way on the negative button, so both choices record the
                        // offered version.
                        prefKey?.let { prefs.edit().putString(it, version.versionName).apply() }
                        dialog.dismiss()
                    }

                    // Left empty because the dialog is non-cancelable.
                    override fun onCancel(dialog: DialogInterface) {
                    }
                }
            )
        }.show()
    }

    companion object {
        /**
         * SYNCHRONIZED mode makes concurrent first accesses share a single instance.
         */
        private val instanceLazy =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CheckUpdateManager() }
        val instance: CheckUpdateManager by instanceLazy

        /**
         * loadCachedVersion uses this check to reject cache entries stored for any other base
         * version.
         */
        fun isCurrentVersion(ver: String): Boolean {
            return "1.44.0" == ver
        }
    }
}
