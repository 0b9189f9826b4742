/*
 * Holds upgrade prompt settings filled by Gson, with private setters so values come only from
 * parsing. The getters add fallbacks: an empty server version comes back as an empty string, and a
 * zero or negative alert delay is reset to 30 seconds and logged.
 */
package com.garnenix.us.maga.upgrade.bean

import android.text.TextUtils
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import unnamed.LogUtil

/**
 * @Description: 升级信息
 */
@Keep
class ForceUpgradeInfo {

    companion object {
        const val FORCE_UPDATE_TYPE_CAN_CLOSE = 1
        const val IS_NEED_FORCE_UPDATE_CANT_CLOSE = 2
        const val DELAY_TIME_SECOND = 30

        const val REDDOT_CLICK_CLEAN = 1

        const val REDDOT_CLICK_STAY = 2
    }

    @SerializedName("show_alert")
    var isNewAlert = false
        private set

    @SerializedName("current_version")
    private var currentSerVersion: String? = null

    @SerializedName("update_title")
    var updateTitle: String? = null
        private set

    @SerializedName("update_text")
    var updateText: String? = null
        private set

    @SerializedName("show_force_alert")
    var isShowForceAlert = false
        private set

    @SerializedName("show_redpoint")
    var isShowRedDot = false
        private set

    //小红点样式：1 点击后清除，2 点击后不清除
    @SerializedName("redpoint_status")
    private val redDotStyle = 1

    @SerializedName("alert_delta")
    private var showAlertDelay = 30L

    fun getNewServerVersion(): String {
        return if (TextUtils.isEmpty(currentSerVersion)) "" else currentSerVersion!!
    }

    fun getShowAlertDelaySeconds(): Long {
        if (showAlertDelay <= 0) {
            // For example, an alert_delta of 0 or -5 is replaced with 30, and the field keeps 30
            // for later calls.
            showAlertDelay = 30
        }
        LogUtil.log("ForceUpdateInfo", "------:$showAlertDelay")
        return showAlertDelay
    }

    /**
     * Only a redpoint_status of 2 keeps the red dot after a click; 1 or any other value counts as
     * clearing it.
     */
    fun isClickNotClearRedDot(): Boolean = redDotStyle == REDDOT_CLICK_STAY

}
