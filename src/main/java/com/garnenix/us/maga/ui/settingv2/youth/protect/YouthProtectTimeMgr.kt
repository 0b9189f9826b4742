/*
 * Counts minutes of app use in the Youth shared preferences while the youth lock is on, and
 * chooses between the usage-limit dialog and the night dialog. init must run first: it registers
 * the foreground listener and the lock-status event observer, then evaluates the current lock
 * state at once. Turning the lock on starts a 60-second coroutine tick, and each tick either hands
 * off to the night check, re-shows the limit dialog, or adds one minute and sets limitReached at
 * 30. Counting runs on Dispatchers.Default, and every dialog call switches to Dispatchers.Main.
 * The stored minute count and the in-memory limitReached flag are shared state, kept in step by
 * setTodayUseMinutes, resetLimit and the lock-off branch.
 */
package com.garnenix.us.maga.ui.settingv2.youth.protect

import android.content.SharedPreferences
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.ui.settingv2.youth.YouthRecordMgr
import com.garnenix.us.maga.ui.settingv2.youth.protect.dlg.YouthProtectLimitDlg
import com.garnenix.us.maga.ui.settingv2.youth.protect.dlg.YouthProtectNightDlg
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.EventBus
import unnamed.EventCenter
import unnamed.ForegroundListener
import unnamed.ForegroundTracker
import unnamed.LockStatusEvent
import unnamed.Logger3
import unnamed.NightTimeChecker
import unnamed.PasswordHasher

/**
 * 青少年保护模式时间管理。
 *
 * 规则：
 * - 保护模式开启且未到宵禁：每分钟 tick 累加今日使用时长，满 30 分钟弹出使用提醒弹窗。
 * - 保护模式开启且在宵禁时：不累加时长，保护模式弹窗显示宵禁内容。
 * - 保护模式关闭：清零时长，关闭所有保护弹窗。
 *
 * 事件触发：
 * - 锁定状态变化事件 → 重新评估。
 * - App 回到前台且保护模式开启 → 重新评估。
 */
object YouthProtectTimeMgr {

    private const val KEY_TODAY_USE_MIN = "KEY_PROTECT_TODAY_USE_MIN"
    private const val TAG = "YouthProtectTimeMgr"
    private const val PROTECT_TIME_LIMIT_MINS = 30

    fun getTodayUseMinutes(): Int = preferences.getInt(KEY_TODAY_USE_MIN, 0)

    /**
     * Negative input is stored as 0, and the flag is recomputed both ways: 35 stores 35 and sets
     * limitReached, while -5 stores 0 and clears it.
     */
    fun setTodayUseMinutes(minutes: Int) {
        val clamped = minutes.coerceAtLeast(0)
        saveTodayUseMinutes(clamped)
        limitReached = clamped >= PROTECT_TIME_LIMIT_MINS
    }

    /**
     * With SupervisorJob, a failing tick or dialog coroutine does not cancel the scope for later
     * launches.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Makes repeated init calls no-ops, so listeners and observers are registered only once.
     */
    private var registered = false
    private var tickJob: Job? = null

    /** 是否已达到 30 分钟使用上限 */
    private var limitReached: Boolean = false

    /**
     * The preferences are looked up again on each access.
     */
    private val preferences: SharedPreferences
        get() = UiConfig.getPreferences(MagaSharedPreferences.Youth)

    /** App 进入前台：若保护模式开启，重新评估弹窗状态 */
    private val foregroundListener = object : ForegroundListener {
        override fun onForeground() {
            if (YouthRecordMgr.isLockEnabled().not()) {
                return
            }
            scope.launch {
                syncProtectDialogState()
            }
        }

        override fun onBackground() {}
    }

    fun init() {
        if (registered) return
        registered = true
        ForegroundTracker.addListener(foregroundListener)
        EventBus.get()
            .with(
                "event_youth_lock_status_changed",
                LockStatusEvent::class.java
            )
            .observe {
                onLockStatusChanged()
            }
        // Syncs state with the current lock status without waiting for the first event.
        onLockStatusChanged()
    }

    private fun onLockStatusChanged() {
        if (YouthRecordMgr.isLockEnabled()) {
            // Runs before the dialog sync, so a count already at 30 or more from earlier use shows
            // the limit dialog right away.
            markLimitReachedIfNeeded()
            startTick()
            scope.launch {
                syncProtectDialogState()
            }
        } else {
            stopTick()
            // 关闭保护模式：清零时长
            clearTodayUseMinutes()
            limitReached = false
            // 立即关闭所有保护模式弹窗
            scope.launch {
                dismissAllProtectDialogs()
            }
        }
    }

    /** tick：累加时长，满 30 分钟触发弹窗 */
    private suspend fun tickUsage() {
        if (YouthRecordMgr.isLockEnabled().not()) {
            return
        }
        if (EventCenter.get().isBlocked()) {
            // 被阻断时暂停累加
            return
        }
        if (NightTimeChecker.isNightTime()) {
            // 宵禁中不累加时间，改为保护模式弹窗展示宵禁内容
            syncProtectDialogState()
            return
        }
        // 非宵禁：关闭宵禁弹窗
        YouthProtectNightDlg.dismiss()
        if (limitReached) {
            // 已达上限：直接弹窗，不再累加
            showLimitDialogOnMain()
            return
        }
        // The increment is saved before the threshold check. From a stored 29, this tick saves 30,
        // sets the flag and shows the dialog in the same pass.
        val next = getTodayUseMinutes() + 1
        saveTodayUseMinutes(next)
        if (next >= PROTECT_TIME_LIMIT_MINS) {
            limitReached = true
            showLimitDialogOnMain()
        }
    }

    /** 清零今日时长与上限状态 */
    fun resetLimit() {
        clearTodayUseMinutes()
        limitReached = false
        // 关闭使用时长弹窗
        YouthProtectLimitDlg.dismiss()
    }

    private fun clearTodayUseMinutes() {
        preferences.edit()
            .putInt(KEY_TODAY_USE_MIN, 0)
            .apply()
    }

    private fun saveTodayUseMinutes(minutes: Int) {
        preferences.edit()
            .putInt(KEY_TODAY_USE_MIN, minutes)
            .apply()
    }

    private suspend fun showLimitDialogOnMain() {
        withContext(Dispatchers.Main) {
            // Night time is checked again on Main because it may have begun after tickUsage
            // checked it.
            if (NightTimeChecker.isNightTime()) {
                YouthProtectLimitDlg.dismiss()
                YouthProtectNightDlg.show()
            } else {
                YouthProtectLimitDlg.show()
            }
        }
    }

    private fun startTick() {
        // Prevents a second loop, so repeated lock-on events cannot count two minutes per minute.
        if (tickJob?.isActive == true) return
        tickJob = scope.launch {
            while (isActive) {
                Logger3.debug(TAG, "------------> ${getTodayUseMinutes()}")
                // The delay comes before the tick, so the first minute is added a full 60 s after
                // start, and stopTick's cancel ends the loop during the wait.
                delay(60_000L)
                tickUsage()
            }
        }
    }

    private fun stopTick() {
        tickJob?.cancel()
        // Clearing the reference lets the next startTick launch a fresh loop.
        tickJob = null
    }

    /**
     * 今日已用时长达到上限时标记 limitReached。
     */
    private fun markLimitReachedIfNeeded() {
        val used = getTodayUseMinutes()
        if (used >= PROTECT_TIME_LIMIT_MINS) {
            limitReached = true
        }
    }

    /**
     * 评估当前应显示哪个保护模式弹窗。
     * - 宵禁优先：到达宵禁时保护模式弹窗显示宵禁内容；
     * - 否则（非宵禁）已达上限时显示使用时长上限内容。
     * 需要在主线程操作弹窗，因此切回 Main。
     */
    private suspend fun syncProtectDialogState() {
        withContext(Dispatchers.Main) {
            if (YouthRecordMgr.isLockEnabled().not()) {
                // 保护模式关闭：关闭所有保护模式弹窗
                dismissAllProtectDialogs()
                return@withContext
            }
            if (EventCenter.get().isBlocked()) {
                return@withContext
            }
            if (NightTimeChecker.isNightTime()) {
                YouthProtectLimitDlg.dismiss()
                YouthProtectNightDlg.show()
            } else {
                YouthProtectNightDlg.dismiss()
                if (limitReached) {
                    YouthProtectLimitDlg.show()
                }
            }
        }
    }

    private suspend fun dismissAllProtectDialogs() {
        withContext(Dispatchers.Main) {
            YouthProtectLimitDlg.dismiss()
            YouthProtectNightDlg.dismiss()
        }
    }

    /**
     * 校验保护模式密码。
     * - 密码哈希存储于 Youth SP（KEY_YOUTH_LOCK_PASSWORD）。
     * - 未设置密码（空）时统一拒绝。
     */
    fun verifyLockPassword(rawPassword: String): Boolean {
        // A missing key and an empty stored value both lead to rejection, and any other value must
        // equal the hash of the input exactly.
        val stored = preferences.getString("KEY_YOUTH_LOCK_PASSWORD", "").orEmpty()
        if (stored.isEmpty()) {
            return false
        }
        return PasswordHasher.hash(rawPassword) == stored
    }
}
