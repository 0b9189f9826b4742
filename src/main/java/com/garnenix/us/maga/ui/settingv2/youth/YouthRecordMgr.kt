/*
 * Holds youth-mode state: a lock flag and password in the Youth preferences, plus member checks
 * from MagaUsage. Youth mode is active when the signed-in member is a teenager or a lock is set.
 * enableLock and disableLock write the preferences and the cached lockStatus. They then push the
 * stored password to YouthModeRepository and post a lock-status event. Several one-line members
 * are aliases of the same checks.
 */
package com.garnenix.us.maga.ui.settingv2.youth

import android.text.TextUtils
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.ui.settingv2.youth.service.YouthModeRepository
import kotlinx.coroutines.launch
import unnamed.AppEventBus
import unnamed.YouthLockStatusEvent
import kotlinx.coroutines.Dispatchers
import com.garnenix.us.maga.scope
import java.text.SimpleDateFormat

object YouthRecordMgr {

    private const val KEY_YOUTH_LOCK_STATUS = "KEY_YOUTH_LOCK_STATUS"
    private const val KEY_YOUTH_LOCK_PASSWORD = "KEY_YOUTH_LOCK_PASSWORD"
    private const val KEY_SHOW_YOUTH_DLG_DATE = "KEY_SHOW_YOUTH_DLG_DATE"

    /**
     * Read once, on first use of the object; enableLock and disableLock keep it in step with the
     * preference afterwards. 1 means locked.
     */
    private var lockStatus =
        UiConfig.getPreferences(MagaSharedPreferences.Youth)
            .getInt(KEY_YOUTH_LOCK_STATUS, 0)

    private var synced = false
    private val youthModeRepository : YouthModeRepository by lazy {
        YouthModeRepository()
    }

    /**
     * 是否已设置了锁
     */
    fun isLockEnabled(): Boolean {
        // A status of 1 with no stored password still reads as unlocked.
        return lockStatus == 1 && !TextUtils.isEmpty(
            UiConfig.getPreferences(MagaSharedPreferences.Youth)
                .getString(KEY_YOUTH_LOCK_PASSWORD, "")
        )
    }

    /**
     * 是否是青少年账号
     */
    fun isYouthAccount(): Boolean {
        return MagaUsage.isLoggedIn() && MagaUsage.getMember()?.isTeenager() == true
    }

    /**
     * 是否是受限青少年身份
     */
    fun isYouthAccountRestricted(): Boolean {
        return MagaUsage.isLoggedIn() && MagaUsage.let {
            // A null member or a null verification state is not restricted, since only an explicit
            // false passes.
            it.getMember()?.isTeenager() == true && it.getMember()?.isIdentityVerified() == false
        }
    }

    fun isYouthModeActive(): Boolean {
        return isYouthAccount() || isLockEnabled()
    }

    fun isNormalMode(): Boolean {
        return !isYouthModeActive()
    }

    // The forms the home pages ask.
    fun isYouthModeEnabled(): Boolean = isYouthModeActive()

    val instance get() = this

    val isYouthModeActive: Boolean
        /**
         * A getter for a property named isYouthModeActive would clash on the JVM with the function
         * of the same name, so it is renamed.
         */
        @JvmName("youthModeActiveValue") get() = isYouthModeActive()

    fun isYouthModeOff(): Boolean = isNormalMode()

    fun enableLock(passWord: String): Boolean {
        if (TextUtils.isEmpty(passWord)) {
            return false
        }
        // The password is stored exactly as passed; the Activity passes its encoded code. Status
        // and password go in two separate apply() edits.
        lockStatus = 1
        UiConfig.getPreferences(MagaSharedPreferences.Youth).edit()
            .putInt(KEY_YOUTH_LOCK_STATUS, lockStatus).apply()
        UiConfig.getPreferences(MagaSharedPreferences.Youth).edit()
            .putString(KEY_YOUTH_LOCK_PASSWORD, passWord).apply()
        syncLocalYouthMode()
        AppEventBus.get().with("event_youth_lock_status_changed", YouthLockStatusEvent::class.java).post(YouthLockStatusEvent())
        return true
    }

    fun disableLock(passWord: String): Boolean {
        if (TextUtils.isEmpty(passWord)) {
            return false
        }

        // With no stored password, any non-empty input clears the lock. Otherwise the input must
        // equal the stored string exactly, so callers must pass the form enableLock received.
        val curPw = UiConfig.getPreferences(MagaSharedPreferences.Youth)
            .getString(KEY_YOUTH_LOCK_PASSWORD, "")
        if (TextUtils.isEmpty(curPw)) {
            lockStatus = 0
            UiConfig.getPreferences(MagaSharedPreferences.Youth).edit()
                .putInt(KEY_YOUTH_LOCK_STATUS, lockStatus)
                .apply()
            syncLocalYouthMode()
            AppEventBus.get().with("event_youth_lock_status_changed", YouthLockStatusEvent::class.java).post(YouthLockStatusEvent())
            return true
        }
        if (passWord == curPw) {
            lockStatus = 0
            UiConfig.getPreferences(MagaSharedPreferences.Youth).edit()
                .putInt(KEY_YOUTH_LOCK_STATUS, lockStatus)
                .apply()
            UiConfig.getPreferences(MagaSharedPreferences.Youth).edit()
                .remove(KEY_YOUTH_LOCK_PASSWORD)
                .apply()
            syncLocalYouthMode()
            AppEventBus.get().with("event_youth_lock_status_changed", YouthLockStatusEvent::class.java).post(YouthLockStatusEvent())
            return true
        }
        return false
    }

    /**
     * Every call records today's date in the default time zone. So the first call on a given day
     * returns false, and later calls that day return true.
     */
    fun isDialogShownToday(): Boolean {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val date = sdf.format(java.util.Date(System.currentTimeMillis()))
        val lastDate = UiConfig.getPreferences(MagaSharedPreferences.Youth)
            .getString(KEY_SHOW_YOUTH_DLG_DATE, "")
        UiConfig.getPreferences(MagaSharedPreferences.Youth).edit()
            .putString(KEY_SHOW_YOUTH_DLG_DATE, date).apply()
        return lastDate == date
    }

    fun syncLocalYouthMode() {
        val pw = UiConfig.getPreferences(MagaSharedPreferences.Youth)
            .getString(KEY_YOUTH_LOCK_PASSWORD, "") ?: ""
        scope.launch(Dispatchers.IO) {
            youthModeRepository.setLocalYouthMode(pw)
        }
    }

    fun syncOnce() {
        // The flag is in memory only, so at most one sync runs per process however many callers
        // ask.
        if (!synced) {
            syncLocalYouthMode()
            synced = true
        }
    }
}
