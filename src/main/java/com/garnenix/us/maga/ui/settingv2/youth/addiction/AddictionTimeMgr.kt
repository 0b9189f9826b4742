/*
 * Counts a daily total of foreground minutes in the Youth shared preferences and drives reminder
 * and forced-rest dialogs from that count. A coroutine on the IO dispatcher ticks once a minute;
 * each tick first resets the day's state on a date change, then either holds a running cooldown or
 * adds a minute, then checks the 900-minute forced rest and the configured reminder levels. Dialog
 * work always switches to the main dispatcher. Changes to the youth lock start or stop the tick,
 * and returning to the foreground re-syncs which dialog should be visible. All state lives in
 * preferences, so it survives a process restart.
 */
package com.garnenix.us.maga.ui.settingv2.youth.addiction

import android.content.SharedPreferences
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.MagaUtils
import com.garnenix.us.maga.ui.settingv2.youth.YouthRecordMgr
import com.garnenix.us.maga.ui.settingv2.youth.addiction.dlg.AddictionForceRestDlg
import com.garnenix.us.maga.ui.settingv2.youth.addiction.dlg.AddictionReminderDlg
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityFlowUtils
import unnamed.AddictionRemindConfig
import unnamed.AppForegroundListener
import unnamed.AppVisibilityTracker
import unnamed.Logger3
import unnamed.YouthLockStatusEvent
import kotlinx.coroutines.Dispatchers

object AddictionTimeMgr {
    val instance get() = this
    private const val KEY_CONTINUE_USE_MIN = "addiction_use_min"//使用时长
    private const val KEY_REMIND_HISTORY = "addiction_shown_levels"//已提醒的分钟数
    private const val KEY_FORCE_REST_RECORD_TIME = "addiction_force_rest_shown"//是否已弹出强制休息
    private const val KEY_COOL_DOWN_END_TIME = "addiction_cooldown_end_ms"//防沉迷结束时间
    private const val KEY_IS_TASK_COMPLETED = "addiction_day_completed"//是否任务已经完成
    private const val KEY_RECORD_DATE = "addiction_date"//记录日期
    /**
     * Guarded by synchronized where it is used, because SimpleDateFormat is not thread-safe and
     * the date is formatted from both IO and main threads.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    //防沉迷任务
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Holds the one-minute loop; it is null after stopTick, and startTick will not launch a second
     * loop while this one is active.
     */
    private var tickJob: Job? = null
    private var initialized = false

    //标记方法，是否已经弹报
    private fun isLevelShown(levelMin: Int): Boolean {
        val value = getPrefs().getString(KEY_REMIND_HISTORY, "") ?: ""
        if (value.isEmpty()) {
            return false
        }
        return value.split(",").any { it == levelMin.toString() }
    }

    //========================================比较纯的一些方法
    private fun getPrefs(): SharedPreferences = MagaUtils.getSp(MagaSharedPreferences.Youth)

    private fun getCooldownEndMs() = getPrefs().getLong(KEY_COOL_DOWN_END_TIME, 0L)

    private fun getUseMin() = getPrefs().getInt(KEY_CONTINUE_USE_MIN, 0)

    private fun isForceRestShown() = getPrefs().getBoolean(KEY_FORCE_REST_RECORD_TIME, false)

    private fun setUseMin(min: Int) {
        getPrefs().edit().putInt(KEY_CONTINUE_USE_MIN, min).apply()
    }

    private fun setCooldownEndMs(value: Long) {
        getPrefs().edit().putLong(KEY_COOL_DOWN_END_TIME, value).apply()

    }

    private fun setForceRestShown(value: Boolean) {
        getPrefs().edit().putBoolean(KEY_FORCE_REST_RECORD_TIME, value).apply()

    }

    private fun setDayCompleted(value: Boolean) {
        getPrefs().edit().putBoolean(KEY_IS_TASK_COMPLETED, value).apply()
    }

    fun isDayCompleted() = getPrefs().getBoolean(KEY_IS_TASK_COMPLETED, false)

    //清空本地
    private fun clearAddictionData() {
        getPrefs()
            .edit()
            .remove(KEY_RECORD_DATE)
            .remove(KEY_CONTINUE_USE_MIN)
            .remove(KEY_REMIND_HISTORY)
            .remove(KEY_COOL_DOWN_END_TIME)
            .remove(KEY_IS_TASK_COMPLETED)
            .remove(KEY_FORCE_REST_RECORD_TIME)
            .apply()
    }

    //初始化，只执行一次
    fun init() {
        if (initialized) {
            return
        }
        initialized = true
        ActivityFlowUtils.addForegroundListener(foregroundListener)
        // Every lock-status event on this channel re-runs the start/stop logic.
        unnamed.EventBus.get().channel("event_youth_lock_status_changed", YouthLockStatusEvent::class.java).observeForever {
            onYouthLockChanged()
        }
        // Applies the current lock state at once instead of waiting for the first change event.
        onYouthLockChanged()
    }

    private fun startTick() {
        if (tickJob?.isActive == true) {
            return
        }

        tickJob = scope.launch {
            while (isActive) {
                Logger3.d("防沉迷", "------------> 执行一次")
                // The delay comes before the tick, so a minute is only counted after a full 60 s;
                // a loop stopped sooner counts nothing.
                delay(60 * 1000L)
                onMinuteTick()
            }
        }
    }

    private fun stopTick() {
        tickJob?.cancel()
        tickJob = null
    }

    private suspend fun onMinuteTick() {
        // Locked or fully backgrounded minutes are skipped but the loop keeps running, so only
        // foreground time is added.
        if (YouthRecordMgr.isLockEnabled()) return
        if (AppVisibilityTracker.getInstance().isAllBackground()) return
        resetDailyIfNewDay()//重置
        clearInvalidCooldown() //清空无效的时间

        if (handleCooldownState()) {//处于冷却就不加值了
            Logger3.d("防沉迷", "------------> 冷却")
            return
        }
        // The count is stored on every tick, so it carries across restarts within the same day.
        val useMin = getUseMin() + 1

        setUseMin(useMin)
        Logger3.d("防沉迷", "------------> 设置时间$useMin")
        // The forced rest fires only once per day, because the shown flag is cleared only by the
        // daily reset, resetWithUseMin or clearing all data; the return skips reminders on that
        // tick.
        if (useMin >= 900 && !isForceRestShown()) {
            triggerForceRestAsync()//force rest
            return
        }
        checkRemindLevels(useMin)
    }

    private fun resetDailyIfNewDay() {
        val today = synchronized(dateFormat) { dateFormat.format(Date()) }
        val prefs = getPrefs()
        val storedDate = prefs.getString(KEY_RECORD_DATE, "")
        // A missing stored date also counts as a new day, so the first run starts from a clean
        // state.
        if (storedDate != today) {
            resetDailyState()
            // The date is written after the reset, so later calls on the same day do nothing.
            prefs.edit().putString(KEY_RECORD_DATE, today).apply()
        }
    }

    private fun resetDailyState() {
        getPrefs()
            .edit()
            .putInt(KEY_CONTINUE_USE_MIN, 0)
            .putString(KEY_REMIND_HISTORY, "")
            .putLong(KEY_COOL_DOWN_END_TIME, 0L)
            .putBoolean(KEY_IS_TASK_COMPLETED, false)
            .putBoolean(KEY_FORCE_REST_RECORD_TIME, false)
            .apply()
    }

    private suspend fun checkRemindLevels(useMin: Int) {
        withContext(Dispatchers.Main) {
            showRemindLevel(useMin)
        }
    }

    private fun showRemindLevel(useMin: Int): Unit {
        // Shows at most one dialog per call: with levels 60 and 30 and useMin 65, neither shown,
        // the sorted loop marks and shows 30; the next call shows 60.
        AddictionRemindConfig.getRemindLevels().sorted().forEach { level ->
            if (useMin >= level && !isLevelShown(level)) {
                markLevelShown(level)
                // Closes the forced-rest dialog first, so the two dialogs are never open together.
                AddictionForceRestDlg.dismissDialog()
                AddictionReminderDlg.showDialog(level)
                return
            }
        }
    }

    private suspend fun triggerForceRestAsync() {
        withContext(Dispatchers.Main) {
            triggerForceRestIfNeeded()
        }
    }

    private fun triggerForceRestIfNeeded() {
        // Re-checked here because the state may have changed before this runs under Dispatchers.Main.
        if (getActiveCooldownEnd() <= 0L && !isForceRestShown()) {
            // Despite its name this is a boolean: the forced rest needs at least 900 stored
            // minutes.
            val activeCooldownEnd = getUseMin() >= 900
            if (!activeCooldownEnd) {
                return
            }
            // The rest lasts 180 000 ms, three minutes; the stored end lets later ticks and syncs
            // reopen the dialog with the same end time.
            val cooldownEnd = System.currentTimeMillis() + 180_000L
            setCooldownEndMs(cooldownEnd)
            setForceRestShown(true)
            AddictionReminderDlg.dismissDialog()
            AddictionForceRestDlg.showDialog(cooldownEnd)
        }
    }

    /**
     * Returns true while a rest is running, which keeps the tick from adding minutes; an expired
     * end is cleared and the dialog dismissed, and it returns false so that minute counts.
     */
    private suspend fun handleCooldownState(): Boolean {
        val cooldownEnd = getActiveCooldownEnd()
        if (cooldownEnd <= 0L) {
            return false
        }
        val now = System.currentTimeMillis()
        if (now >= cooldownEnd) {
            setCooldownEndMs(0L)
            withContext(Dispatchers.Main) {
                AddictionForceRestDlg.dismissDialog()
            }
            return false
        }

        withContext(Dispatchers.Main) {
            AddictionReminderDlg.dismissDialog()
            AddictionForceRestDlg.showDialog(cooldownEnd)
        }
        return true
    }

    /**
     * Same as handleCooldownState but without switching threads; it is called from inside Dispatchers.Main
     * in syncDialogState.
     */
    private fun enforceCooldown(): Boolean {
        val cooldownEnd = getActiveCooldownEnd()
        if (cooldownEnd <= 0L) {
            return false
        }
        val now = System.currentTimeMillis()
        if (now >= cooldownEnd) {
            setCooldownEndMs(0L)
            AddictionForceRestDlg.dismissDialog()
            return false
        }
        AddictionReminderDlg.dismissDialog()
        AddictionForceRestDlg.showDialog(cooldownEnd)
        return true
    }

    //真正起效的冷却判断
    private fun getActiveCooldownEnd(): Long {
        // A stored end time only matters at 900 minutes or more; with 899 this returns 0 whatever
        // is stored.
        if (getUseMin() < 900) {
            return 0L
        }
        return getCooldownEndMs()
    }

    private fun markLevelShown(levelMin: Int) {
        val prefs = getPrefs()
        val raw = prefs.getString(KEY_REMIND_HISTORY, "") ?: ""
        // Appends to a comma list, "30" then "30,60"; isLevelShown compares whole entries, so 6
        // does not match 60.
        val updated = if (raw.isEmpty()) levelMin.toString() else "$raw,$levelMin"
        getPrefs().edit().putString(KEY_REMIND_HISTORY, updated).apply()
    }

    private fun clearInvalidCooldown() {
        // Every call clears the day-completed flag, so isDayCompleted reads true only until the
        // next tick or sync.
        if (isDayCompleted()) {
            setDayCompleted(false)
        }
        val cooldownEnd = getCooldownEndMs()
        if (cooldownEnd <= 0L) return
        val now = System.currentTimeMillis()
        // An end time already in the past is simply removed.
        if (now >= cooldownEnd) {
            setCooldownEndMs(0L)
            return
        }
        // A future end time with fewer than 900 minutes is also dropped.
        val canCool = getUseMin() >= 900
        if (!canCool) {
            Logger3.d("防沉迷", "------------> 清除无效冷却 useMin=${getUseMin()}")
            setCooldownEndMs(0L)
        }
    }

    private fun onYouthLockChanged() {
        if (YouthRecordMgr.isLockEnabled()) {
            stopTick()
            // Removes every key including the date, so the next unlock starts a fresh day through
            // resetDailyIfNewDay.
            clearAddictionData()
            scope.launch {
                dismissAllDialogs()
            }
        } else {
            // Cleans state before the tick starts and the dialogs are synced, so a stale cooldown
            // from an earlier day is not shown.
            resetDailyIfNewDay()//跨天重置
            clearInvalidCooldown()
            startTick()
            scope.launch {
                syncDialogState()
            }
        }
    }

    private suspend fun dismissAllDialogs() {
        withContext(Dispatchers.Main) {
            AddictionReminderDlg.dismissDialog()
            AddictionForceRestDlg.dismissDialog()
        }
    }

    /**
     * Resets the day first so the stored date is today; otherwise the next tick would treat the
     * day as new and wipe the given minutes. Negative values are stored as 0, and history,
     * cooldown and both flags are cleared.
     */
    fun resetWithUseMin(useMin: Int) {
        resetDailyIfNewDay()
        getPrefs()
            .edit()
            .putInt(KEY_CONTINUE_USE_MIN, useMin.coerceAtLeast(0))
            .putString(KEY_REMIND_HISTORY, "")
            .putLong(KEY_COOL_DOWN_END_TIME, 0L)
            .putBoolean(KEY_IS_TASK_COMPLETED, false)
            .putBoolean(KEY_FORCE_REST_RECORD_TIME, false)
            .apply()
    }

    /**
     * Repeats the tick's checks on the main thread without adding a minute: cleanup, then a
     * running cooldown wins over reminders.
     */
    private suspend fun syncDialogState() {
        withContext(Dispatchers.Main) {
            if (YouthRecordMgr.isLockEnabled()) {
                dismissAllDialogs()
                return@withContext
            }
            // Nothing is shown while every screen is in the background; the next foreground event
            // calls this again.
            if (AppVisibilityTracker.getInstance().isAllBackground()) return@withContext
            resetDailyIfNewDay()
            clearInvalidCooldown()
            if (enforceCooldown()) {
                return@withContext
            }
            showRemindLevel(getUseMin())
        }
    }

    /**
     * Only foreground entry triggers a sync; background time is already skipped by the tick
     * itself.
     */
    private val foregroundListener = object : AppForegroundListener {
        override fun onForeground() {
            if (!YouthRecordMgr.isLockEnabled()) {
                scope.launch {
                    syncDialogState()
                }
            }
        }

        override fun onBackground() {
        }
    }
}
