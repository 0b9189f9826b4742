/*
 * Fetches a daily or second activity pop-up from the repository on the main scope. When the result
 * is valid and the activity is still alive, it hands the data to a new DailyActivityDlg to load
 * and show. Otherwise it reports false to the caller's callback. The dialog reports read status
 * back through setDailyDlgRead, and show, showIfNeeded and checkEventPop are thin entry points
 * over the two check methods.
 */
package com.garnenix.us.maga.ui.operation

import androidx.appcompat.app.AppCompatActivity
import com.garnenix.us.maga.getScope
import com.garnenix.us.maga.ui.operation.dlg.DailyActivityDlg
import com.garnenix.us.maga.ui.operation.service.OpActivityRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.MainScope

object DailyActivityDlgHelper {
    val instance get() = this
    val repository = OpActivityRepository()

    fun checkDailyPop(activity: AppCompatActivity, nextCall: ((Boolean) -> Unit)?) {
        // Returns without invoking nextCall at all, so a caller chaining pop-ups stops here when
        // the activity is already going away.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        // 获取活动弹框信息
        MainScope().launch {
            val activityDlg = repository.fetchDailyActivityDlg()
            // The activity is checked again because the fetch suspends and the activity may have
            // finished in the meantime; a null or invalid result also reports false.
            if (activityDlg == null || !activityDlg.isValid() || activity.isFinishing || activity.isDestroyed) {
                nextCall?.invoke(false)
                return@launch
            }
            val dlg = DailyActivityDlg(activity)
            dlg.loadAndShow(activity, activityDlg, nextCall)
        }
    }

    fun checkDailySecondPop(activity: AppCompatActivity, nextCall: ((Boolean) -> Unit)?) {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        // 获取活动弹框信息
        MainScope().launch {
            val activityDlg = repository.fetchDailySecondActivityDlg()
            if (activityDlg == null || !activityDlg.isValid() || activity.isFinishing || activity.isDestroyed) {
                nextCall?.invoke(false)
                return@launch
            }
            val dlg = DailyActivityDlg(activity)
            dlg.loadAndShow(activity, activityDlg, nextCall)
        }
    }

    /** The form the map home page calls: the daily pop, then [next] whether it showed or not. */
    fun show(activity: AppCompatActivity, next: () -> Unit) = checkDailyPop(activity) { next() }

    /** The full-screen home page's name of show. */
    fun showIfNeeded(activity: AppCompatActivity, next: () -> Unit) = show(activity, next)

    /** The form the home page calls for the second (event) pop. */
    fun checkEventPop(activity: AppCompatActivity, nextCall: ((Boolean) -> Unit)?) = checkDailySecondPop(activity, nextCall)

    //上报弹框已读
    fun setDailyDlgRead(dailyId:Long){
        getScope().launch {
            repository.markDailyActivityRead(dailyId)
        }
    }
}
