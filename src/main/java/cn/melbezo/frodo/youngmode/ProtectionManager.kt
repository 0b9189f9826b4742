/*
 * Tracks daily foreground time for a youth protection mode and schedules lock screens based on it
 * and on the clock. All counting and locking does nothing unless a protection code is stored.
 * AppState foreground and background events drive the flow: foregrounding anchors lastCheckTime
 * and starts coroutine timers for the one-hour allowance and the night boundaries, while
 * backgrounding adds the elapsed seconds to the stored daily total and cancels those timers.
 * startProtection must be called first, so that the listener is registered.
 */
package cn.melbezo.frodo.youngmode

import android.content.Context
import android.content.SharedPreferences
import android.text.format.DateUtils
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.UiConfig
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppContext
import unnamed.AppState
import unnamed.AppStateListener
import unnamed.DateUtils2

object ProtectionManager {

    const val protectionCodeKey = "key_protection_code"
    const val dangerDialogKey = "key_dialog_danger"
    const val dialogShowCountKey = "key_dialog_show_count"
    const val dialogTodayUseKey = "key_dialog_today_use"
    const val dialogTodayLastTimeKey = "key_dialog_today_last_time"

    const val statusNotFound = 404

    /**
     * Wall-clock millis when the current foreground session started or the count was reset. It is
     * kept only in memory and stays 0 until refreshToday or resetTodayStart sets it.
     */
    var lastCheckTime = 0L

    var oneHourJob: Job? = null
    var countDown22Job: Job? = null
    var countDown06Job: Job? = null

    const val oneHourSeconds = 3600

    @JvmStatic
    fun getProtectionCode(): String {
        val code = getPrefs().getString(protectionCodeKey, "")
        // Null and empty stored values both come back as "", so callers never get null.
        if (code.isNullOrEmpty()) {
            return ""
        }
        return code
    }

    fun getPrefs(): SharedPreferences = UiConfig.uiHelper.getPreferences(MagaSharedPreferences.Config)


    @JvmStatic
    fun hasProtectionCode(): Boolean {
        val code = getPrefs().getString(protectionCodeKey, "")
        return !code.isNullOrEmpty()
    }

    @JvmStatic
    fun saveProtectionCode(code: String?) {
        getPrefs().edit().putString(protectionCodeKey, code).apply()
        // Saving a code restarts today's count at zero, so time used before the code existed is
        // not counted.
        resetTodayStart()
    }

    fun setDialogTodayLastTime(time: Long) {
        getPrefs().edit().putLong(dialogTodayLastTimeKey, time).apply()
    }

    fun getDialogTodayLastTime(): Long {
        return getPrefs().getLong(dialogTodayLastTimeKey, 0L)
    }


    fun setDialogTodayUse(second: Int) {
        getPrefs().edit().putInt(dialogTodayUseKey, second).apply()
    }

    fun getDialogTodayUse(): Int {
        return getPrefs().getInt(dialogTodayUseKey, 0)
    }

    fun startProtection() {
        registerListener()
        // If the app is already in the foreground when the listener is added, this calls
        // onForeground directly. Counting and timers then start without waiting for the next
        // transition.
        if (AppState.isForeground == true) {
            appStateListener.onForeground()
        }
    }

    fun getTodayUseSeconds(): Int {
        // Adds the banked seconds to the seconds since lastCheckTime, without checking the day.
        // For example, 1800 banked plus 1200 elapsed gives 3000.
        val useSeconds = (System.currentTimeMillis() - lastCheckTime) / 1000
        return (getDialogTodayUse() + useSeconds).toInt()
    }

    val appStateListener: AppStateListener = object : AppStateListener {
        override fun onForeground() {
            refreshToday()
            startOneHourCountDown()
            startDayCountDowns()
        }

        override fun onBackground() {
            updateTodayUse()
            cancelOneHourJob()
            cancelDayJobs()
        }
    }

    fun registerListener() {
        AppState.addListener(appStateListener)
    }

    fun updateTodayUse() {
        if (!hasProtectionCode()) {
            return
        }
        // A session that began on an earlier day is not split at midnight. Today's total becomes 0
        // and that session's time is dropped.
        if (DateUtils.isToday(lastCheckTime)) {
            val useSeconds = (System.currentTimeMillis() - lastCheckTime) / 1000
            val usedSeconds = getDialogTodayUse() + useSeconds
            setDialogTodayUse(usedSeconds.toInt())
        } else {
            setDialogTodayUse(0)
        }
    }

    fun refreshToday() {
        if (!hasProtectionCode()) {
            return
        }
        // The day rollover is judged from the persisted last time, so it still works after a
        // process restart.
        if (DateUtils.isToday(getDialogTodayLastTime()).not()) {
            setDialogTodayUse(0)
        }
        lastCheckTime = System.currentTimeMillis()
        setDialogTodayLastTime(lastCheckTime)
    }

    fun resetTodayStart() {
        lastCheckTime = System.currentTimeMillis()
        setDialogTodayLastTime(lastCheckTime)
        setDialogTodayUse(0)
    }

    fun startOneHourCountDown() {
        cancelOneHourJob()
        //这里延迟两秒，保证过了一小时
        oneHourJob = MainScope().launch {
            // The wait is based only on banked seconds, which matches the session because
            // lastCheckTime was just reset. For example, 2400 banked gives 1200000 + 2000 ms.
            delay(getRemainingOneHourMillis() + 2000)
            showCodeIfOverLimit(AppContext.get())
        }
    }

    fun cancelOneHourJob() {
        oneHourJob?.let {
            cancelJob(it)
        }
        oneHourJob = null
    }

    fun cancelJob(job: Job) {
        // Cancels only a job that is still active.
        if (!job.isCancelled && !job.isCompleted) {
            job.cancel()
        }
    }

    fun startDayCountDowns() {
        cancelDayJobs()

        countDown22Job = MainScope().launch {
            // After 22:00 this delay is 0, so the job fires at once. showNightBlock then rechecks
            // the hour itself.
            delay(getMillisUntilNight())
            showNightBlock(AppContext.get())
        }

        countDown06Job = MainScope().launch {
            // Before 06:00 the delay is 0, so the job fires at once. Otherwise it waits until
            // 06:00 tomorrow, 30 hours after the start of today.
            delay(getNightLockMillis())
            showNightBlock(AppContext.get())
        }
    }

    fun cancelDayJobs() {
        countDown22Job?.let {
            cancelJob(it)
        }
        countDown22Job = null
        countDown06Job?.let {
            cancelJob(it)
        }
        countDown06Job = null
    }

    /**
     * 休息锁毫秒数
     */
    @JvmStatic
    fun getBreakRemainingMillis(): Long {
        val dayBegin = DateUtils2.startOfToday()
        val now = System.currentTimeMillis()
        val diff = now - dayBegin
        // Before 06:00 the target is today's 06:00; from 06:00 on it is tomorrow's. For example,
        // at 23:00 the diff is 82800000, the limit is 108000000, and 25200000 ms (7 h) remain.
        val dayLimit = if (diff < oneHourSeconds * 6 * 1000) {
            oneHourSeconds * 6 * 1000.toLong()
        } else {
            (oneHourSeconds * 6 + oneHourSeconds * 24) * 1000.toLong()
        }
        return dayLimit - diff
    }

    /**
     * 当日距离22点的毫秒数
     */
    fun getMillisUntilNight(): Long {
        val dayBegin = DateUtils2.startOfToday()
        val now = System.currentTimeMillis()
        val diff = now - dayBegin
        val dayLimit = oneHourSeconds * 22 * 1000.toLong()
        return if (diff > dayLimit) {
            0
        } else {
            dayLimit - diff
        }
    }

    /**
     * 距离次日6点的毫秒数，6点前为0
     */
    fun getNightLockMillis(): Long {
        val dayBegin = DateUtils2.startOfToday()
        val now = System.currentTimeMillis()
        val diff = now - dayBegin
        return if (diff < oneHourSeconds * 6 * 1000) {
            0
        } else {
            (oneHourSeconds * 6 + oneHourSeconds * 24) * 1000.toLong() - diff
        }
    }

    /**
     * 当天距离一个小时的解锁毫秒数
     */
    fun getRemainingOneHourMillis(): Long {
        // The remainder is clamped at 0 once the allowance is used, so the delay never goes
        // negative.
        val second = if (getDialogTodayUse() > oneHourSeconds) {
            0
        } else {
            (oneHourSeconds - getDialogTodayUse())
        }
        return second * 1000.toLong()
    }

    /**
     * 显示保护页面
     */
    fun showProtectionPage(context: Context) {
        YouthProtectionActivity.start(context)
    }

    /**
     * 今日使用超过一小时时显示保护码页面
     */
    fun showCodeIfOverLimit(context: Context) {
        if (!hasProtectionCode()) {
            return
        }
        val useSeconds = getTodayUseSeconds()
        if (useSeconds < oneHourSeconds) {
            return
        }
        YouthProtectionCodeActivity.start(context, 6)
    }

    /**
     * 22点到6点之间显示夜间锁定页面
     */
    fun showNightBlock(context: Context) {
        if (!hasProtectionCode()) {
            return
        }
        val now = System.currentTimeMillis()
        val date = Date(now)
        // Date.hours gives the local hour of day, from 0 to 23.
        val hours = date.hours
        // This covers 22:00 through 05:59 local time. A timer that fires outside that window shows
        // nothing.
        if (hours in 22..23 || hours in 0..5) {
            YouthProtectionActivity.showBlock(context, 4)
        }
    }


}
