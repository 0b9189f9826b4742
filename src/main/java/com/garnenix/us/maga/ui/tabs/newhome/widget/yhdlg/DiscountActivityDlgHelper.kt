/*
 * Keeps one shared discount-activity state: it fetches the activity from a repository, starts a
 * countdown with the remaining time, and passes the timer's ticks and finish on to registered
 * listeners. Page hooks either just make sure the data is loaded (loadFloatViewData) or refresh it
 * and maybe show DiscountDlg, which depends on activityRet having been set by updateData first.
 */
package com.garnenix.us.maga.ui.tabs.newhome.widget.yhdlg

import unnamed.ContextProvider
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.garnenix.us.maga.scope
import com.garnenix.us.maga.ui.tabs.newhome.widget.yhdlg.service.DiscountActivityRepository
import com.garnenix.us.maga.ui.tabs.newhome.widget.yhdlg.service.DiscountActivityRet
import com.garnenix.us.maga.ui.tabs.newhome.widget.yhdlg.timer.HourTimerCutDown
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AgiHomeHolder

object DiscountActivityDlgHelper {
    val instance get() = this

    val repository = DiscountActivityRepository()
    val timer = HourTimerCutDown()
    /**
     * Once true, checkWhenPageResume stops showing the dialog on its own; showPopManual ignores
     * this flag.
     */
    var popShown: Boolean = false
    val listeners = mutableListOf<DiscountActivityListener>()
    /**
     * Duplicate adds are ignored, so each listener gets every event once.
     */
    fun addListener(callBack: DiscountActivityListener) {
        if (!listeners.contains(callBack)) {
            listeners.add(callBack)
        }
    }

    fun removeListener(callBack: DiscountActivityListener) {
        if (listeners.contains(callBack)) {
            listeners.remove(callBack)
        }
    }

    /**
     * Bound once, when the object is first accessed; every registered listener receives each tick
     * text and the finish event.
     */
    init {
        timer.bindFinish {
            listeners.forEach {
                it.onFinish()
            }
        }
        timer.bindOnTick {
            listeners.forEach { callBack ->
                callBack.onTick(it)
            }
        }
    }

    var activityRet: DiscountActivityRet? = null
        private set
    /**
     * Cleared only after a fetch that returned a timed-out activity, so the entry's big image is
     * preloaded at most on the first such fetch.
     */
    private var needPreload: Boolean = true

    /** The form the map page calls on resume: only loads the float entry's data. */
    fun checkWhenPageResume(update: (() -> Unit)?) = loadFloatViewData(update)

    /** The forms the map home page (V3) calls. */
    fun onEntryReady(update: (() -> Unit)?) = loadFloatViewData(update)

    fun showDialog(activity: AppCompatActivity, mayShowDlg: Boolean, notNeedCall: (() -> Unit)? = null) =
        checkWhenPageResume(activity, mayShowDlg, notNeedCall)

    /**
     * A failed fetch calls notNeedCall; AgiHome mode calls nothing. Otherwise the dialog shows
     * only if showPop() is true, the activity is alive, mayShowDlg is set and popShown is false.
     * Any other case calls notNeedCall.
     */
    fun checkWhenPageResume(activity: AppCompatActivity, mayShowDlg: Boolean, notNeedCall: (() -> Unit)?) {
        if (!activity.isFinishing) {
            MainScope().launch {
                val ok = updateData()
                if (ok) {
                    // no dialog and no callback while the AgiHome mode is on
                    val autHomeEnabled = AgiHomeHolder.instance.isEnabled()
                    if (autHomeEnabled) {
                        return@launch
                    }
                    if (activityRet?.showPop() != true || activity.isFinishing || !mayShowDlg || popShown) {
                        notNeedCall?.invoke()
                    } else {
                        val mDiscountDlg = DiscountDlg(activity)
                        mDiscountDlg.activityRet = activityRet
                        mDiscountDlg.showFrom(activity)
                        activityRet?.discountActivity?.showStatus = 0
                        popShown = true
                    }
                } else {
                    notNeedCall?.invoke()
                }
            }
        }
    }

    /**
     * Cached data means update runs at once with no refresh; otherwise it runs after the fetch,
     * even if the fetch failed.
     */
    fun loadFloatViewData(update: (() -> Unit)?) {
        if (activityRet != null) {
            update?.invoke()
        } else {
            MainScope().launch {
                updateData()
                update?.invoke()
            }
        }
    }

    /**
     * Runs on the shared scope without waiting, so callers never learn whether it succeeded.
     */
    fun readDiscountActivityDlg(dailyId: Long) {
        scope.launch {
            repository.readDiscountActivityDlg(dailyId)
        }
    }


    /**
     * Shows even when activityRet is null or showPop() is false.
     */
    fun showPopManual(activity: AppCompatActivity) {
        if (!activity.isFinishing) {
            MainScope().launch {
                val dialog = DiscountDlg(activity)
                dialog.activityRet = activityRet
                dialog.showFrom(activity)
                activityRet?.discountActivity?.showStatus = 0
                popShown = true
            }
        }
    }

    /**
     * Returns false only when the repository returns null. A timed-out result still returns true,
     * but it sends onFinish on the main thread instead of starting the timer.
     */
    suspend fun updateData(): Boolean {
        val ret = repository.getDiscountActivityDlg() ?: return false
        activityRet = ret
        if (!activityRet!!.isTimeOut) {
            timer.start(activityRet!!.leftTime)
            return true
        } else {
            withContext(Dispatchers.Main) {
                listeners.forEach {
                    it.onFinish()
                }
            }
            if (needPreload) {
                activityRet?.discountEntry?.bigImage?.url?.let {
                    Glide.with(ContextProvider.get())
                        .load(it)
                        .preload()
                }
            }
        }
        needPreload = false
        return true
    }

    interface DiscountActivityListener {
        fun onFinish()
        fun onTick(timeText: String)
    }

}
