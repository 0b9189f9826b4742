/*
 * Sends app analytics and tracks foreground time and usage sessions from activity lifecycle
 * callbacks. `init` must run first: it installs an upload handler on `StatUploader` and registers
 * `LifecycleTracker` on the application. The upload handler splits each batch into events whose
 * `log_id` carries the `buriedEvent` marker, which are encoded as protobuf and sent through
 * `StatRepositoryBuried`, and all other events, which go as JSON through `StatRepository`.
 * `LifecycleTracker` keeps a count of started activities to detect entering and leaving the
 * foreground, and uses the shared session fields of this object to report session start, end and
 * duration.
 */
package com.garnenix.us.maga.delegate

import android.app.Activity
import android.app.Application
import unnamed.ContextProvider
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.analytic.StatRepository
import com.garnenix.us.maga.analytic.StatRepositoryBuried
import com.garnenix.us.maga.analytic.ui.UserInfoAnalyticActivity
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.media.video.MockVideoProvider
import com.garnenix.us.maga.ui.push.pushalert.PushAwardRecorder
import com.garnenix.us.maga.ui.push.request.ActivityRequestPush
import com.garnenix.us.maga.ui.share.ShareRepository
import com.garnenix.us.maga.ui.splash.SplashActivity
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import proto.Stat
import unnamed.ActivityLifecycleTracker
import unnamed.AppReporter
import unnamed.BackgroundHandler
import unnamed.BadgeManager
import unnamed.Logger as DebugLogger
import unnamed.DispatcherProvider
import unnamed.EventCenter
import unnamed.EventTracker
import unnamed.ForegroundHandler
import unnamed.ForegroundState
import unnamed.Logger as LogWriter
import unnamed.NetworkUtils
import unnamed.PackageChannelHolder
import unnamed.PowerSaveModeUtil
import unnamed.PreferenceStore
import unnamed.PushAwardState
import unnamed.PushManager
import unnamed.SessionDurationReporter
import unnamed.SessionMonitor
import unnamed.SessionReporter
import unnamed.StatUploadHandler
import unnamed.StatUploader
import unnamed.TrackerHelper
import unnamed.UploadCallback

object AnalyticDelegate {
    private val TAG = "AnalyticDelegate"

    /**
     * 埋点 - 启动与会话相关参数
     */
    private var startedCount = 0
    /**
     * Wall-clock time of the last session end; it stays 0 until the first session ends.
     */
    private var stopTimeMillis = 0L
    private var resumeTimeMillis = 0L
    /**
     * Elapsed-realtime pair of the stop and resume times, used for durations so that changes to
     * the wall clock do not affect them.
     */
    private var stopElapsedRealtime = 0L
    private var resumeElapsedRealtime: Long = 0
    /**
     * Set false on any non-splash start and true only when the started count drops to 0; a session
     * end checks it.
     */
    private var inBackground = true
    /**
     * True while no session is open, so the next resume starts one and the next qualifying stop
     * may not end one again.
     */
    var sessionPending = true // default is true
        private set
    /**
     * Set on each session start; true only when no session has started before in this process,
     * because both timestamps are still 0 then.
     */
    var firstLaunch = true
    val channel = PackageChannelHolder.getPackageChannel()
    @JvmName("channelCall") fun getChannel(): String = channel

    /**
     * Makes the init callback run at most once per process, on the first activity created.
     */
    private var refluxPending = true

    private val scope: CoroutineScope = CoroutineScope(DispatcherProvider.dispatcher())

    /**
     * Created lazily, so neither repository exists until the first upload uses it.
     */
    private val repository by lazy { StatRepository() }

    private val repositoryBuried by lazy { StatRepositoryBuried() }

    private val pendingEvents = CopyOnWriteArrayList<JSONObject>()

    private val shareRepository = ShareRepository()

    /**
     * `callback` is not called here; `LifecycleTracker` calls it on the first `onActivityCreated`.
     */
    fun init(application: Application, callback: (() -> Unit)?) {
        // This try covers only starting the coroutine; an exception thrown later inside the
        // launched block is not caught here.
        try {
            TrackerHelper.setKeys(listOf("notification"))

            scope.launch {
                // 获取设备标识符
                val deviceFingerprint = AuthManager.getDeviceFingerprint()

                ActivityLifecycleTracker().apply {
                    registerLifecycle(application)
                    logMessage(deviceFingerprint)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        StatUploader.setUploadHandler(object : StatUploadHandler {
            override fun canUpload(): Boolean {
                // `StatUploader` uploads only while the network is connected.
                return NetworkUtils.isConnected()
            }

            // 上报数据
            override fun upload(
                jsonObject: JSONObject?,
                remoteResult: UploadCallback?
            ) {
                val eventBuilder: Stat.EventStatAction.Builder = Stat.EventStatAction.newBuilder()
                // 上报日志
                val normalEvents = JSONArray()
                val buriedEvents = JSONArray()
                // A null batch or a batch without `list` returns before anything is sent, so
                // neither callback is called.
                val events = jsonObject?.getJSONArray("list")?:return
                val count = events.length()
                for (i in 0 until count) {
                    val event = events.get(i) as JSONObject
                    // `optString` returns an empty string when `log_id` is missing, so `logId` is
                    // null only when the event has no `data` object; such events go into neither
                    // list and are dropped. An empty `log_id` goes to `normalEvents`.
                    val dataJsonObject = event.optJSONObject("data")
                    val logId = dataJsonObject?.optString("log_id")
                    if (logId != null) {
                        if (logId.startsWith("buriedEvent")) {
                            // 去掉 log_id 的 buriedEvent 前缀
                            val realLogId = logId.replace("buriedEvent", "")
                            event.optJSONObject("data")?.put("log_id", realLogId)
                            buriedEvents.put(event)
                            val mid = MagaUsage.getMemberId()
                            // The member id is added only when it is positive, and the device id
                            // only when it is non-empty.
                            if (mid > 0L) {
                                event.put("mid", mid)
                            }
                            val did: String = AuthManager.getDeviceFingerprint()
                            if (!TextUtils.isEmpty(did)) {
                                event.put("did", did)
                            }

                            eventBuilder.addEvent(newEventBuilder(event))
                        } else {
                            normalEvents.put(event)
                        }
                    }
                }
                // The protobuf batch is built and sent even when it contains no events.
                val eventStatAction: Stat.EventStatAction = eventBuilder.build()
                val buriedEventByteArray = eventStatAction.toByteArray()
                repositoryBuried.sendBuriedStat(
                    buriedEventByteArray,
                    successAction = {
                        remoteResult?.onSuccess()
                    },
                    errorAction = {
                        remoteResult?.onFailure(it)
                    }
                )
                // 其他数据保持不变
                jsonObject.remove("list")
                jsonObject.put("list", normalEvents)
                repository.sendAction(
                    jsonObject,
                    successAction = {
                        remoteResult?.onSuccess()
                    },
                    errorAction = {
                        remoteResult?.onFailure(it)
                    }
                )
            }
        })

        val reporter = AppReporter()
        reporter.setOptions(false, 1)
        reporter.init(application)

        AppReporter.putExtra("c_ver", "1.44.0")

        // All activity-driven session and foreground logic works only after this registration.
        val myActivityLifecycleCallbacks = LifecycleTracker(callback)
        application.registerActivityLifecycleCallbacks(myActivityLifecycleCallbacks)
    }

    /**
     * 为单个事件创建 proto builder，JSON 内容不会写入其中
     *
     * @param eventJsonObject 事件 JSON
     * @return Stat.EventStatSt.Builder
     */
    fun newEventBuilder(eventJsonObject: JSONObject): Stat.EventStatSt.Builder {
        val builder = Stat.EventStatSt.newBuilder()
        return builder
    }

    class LifecycleTracker(private val callback: (() -> Unit)?) :
        Application.ActivityLifecycleCallbacks {
        private var currentActivityName: String? = null

        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
            // The `reflux_report_call` flag is reset to false on every activity creation.
            PreferenceStore.getPreferences().edit().putBoolean("reflux_report_call", false).apply()

            if (refluxPending) {
                callback?.invoke()
                refluxPending = false
            }

            // A `MainActivity` marks the app as foreground when it is created, before
            // `onActivityStarted` runs.
            if (activity is MainActivity) {
                ForegroundState.setForeground(true)
                EventCenter.getInstance().setBackground(false)
            }

        }

        override fun onActivityDestroyed(activity: Activity) {

        }

        override fun onActivityPaused(activity: Activity) {

        }

        override fun onActivityResumed(activity: Activity) {
            if (sessionPending) {
                sessionPending = false
                // This check must run before `resumeTimeMillis` is assigned below; otherwise it
                // could never see both values as 0.
                firstLaunch = stopTimeMillis == 0L && resumeTimeMillis == 0L
                resumeTimeMillis = System.currentTimeMillis()
                resumeElapsedRealtime = SystemClock.elapsedRealtime()
                // The third argument is the time the app spent away. For example, a stop at
                // elapsed 10,000 ms and a resume at 70,000 ms give 60,000. On the first session
                // `stopElapsedRealtime` is 0, so the value is the time since boot.
                SessionReporter.reportStart(
                    stopTimeMillis,
                    resumeTimeMillis,
                    resumeElapsedRealtime - stopElapsedRealtime
                )
                EventTracker.getInstance().track(activity, "Session_Start")
                SessionMonitor.getInstance().onSessionStart()
                if (!AuthManager.isLoginTypeNone()) {
                    StatUploader.getInstance().flush()
                }
            }
            // A pending push award is granted once, when any activity other than
            // `ActivityRequestPush` resumes; `consume` stops it from being granted again.
            if (activity !is ActivityRequestPush) {
                if (PushAwardState.isEnabled()) {
                    if (PushAwardState.isPending()) {
                        PushAwardRecorder.enterForegroundGetAward()
                        PushAwardState.consume()
                    }
                }
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
        }

        override fun onActivityStarted(activity: Activity) {
            // Splash activities are skipped both here and in `onActivityStopped`, so
            // `startedCount` stays balanced and the splash screen alone never counts as
            // foreground.
            if (activity is SplashActivity) {
                return
            }
            inBackground = false
            startedCount++
            if (startedCount == 1) {
                try {
                    ForegroundState.setForeground(true)
                    EventCenter.getInstance().setBackground(false)
                    PushManager.initPushTokenOnHotOpen()
                    PushManager.resetPushState()
                    BadgeManager.getInstance().clearBadge()
                    ForegroundHandler.onForeground()

                } catch (e: Throwable) {
                    e.printStackTrace()
                }

                LogWriter.write(getSimpleClassName(this), " ForegroundHelper enter forground")
            }
            currentActivityName = activity.javaClass.simpleName
            DebugLogger.d("onActivityStarted:", activity.javaClass.simpleName)
        }

        override fun onActivityStopped(activity: Activity) {
            if (activity is SplashActivity) {
                return
            }
            startedCount--

            if (startedCount == 0) {
                inBackground = true
                ForegroundState.setForeground(false)
                PushManager.resetPushState()
                EventCenter.getInstance().setBackground(true)
                MockVideoProvider.pauseIfPlaying()
                LogWriter.write(getSimpleClassName(this), " ForegroundHelper enter backround")
                BackgroundHandler.onBackground()
            }
            // An open session ends on a stop only when the app is in the background or the device
            // is in power-save or hangup mode; a stop while switching between activities keeps the
            // session open.
            if (!sessionPending) {
                val powerSaveModeUtil = PowerSaveModeUtil
                val powerSaveMode = powerSaveModeUtil.isPowerSaveMode()
                val hangupMode = powerSaveModeUtil.isHangupMode(ContextProvider.get())
                if (powerSaveMode || hangupMode || inBackground) {
                    sessionPending = true
                    stopTimeMillis = System.currentTimeMillis()
                    stopElapsedRealtime = SystemClock.elapsedRealtime()
                    SessionReporter.reportEnd(
                        stopTimeMillis,
                        resumeTimeMillis,
                        stopElapsedRealtime - resumeElapsedRealtime
                    )
                    SessionDurationReporter.report(
                        resumeTimeMillis,
                        stopTimeMillis,
                        resumeElapsedRealtime,
                        stopElapsedRealtime
                    )
                    // `Handler()` binds to the looper of the calling thread, which for lifecycle
                    // callbacks is the main thread. Flushing after 500 ms gives the end and
                    // duration reports time to be queued first.
                    Handler().postDelayed({
                        StatUploader.getInstance().flush()
                        LogWriter.flush()
                    }, 500)
                    PreferenceStore.getPreferences().edit().putBoolean("reflux_report_call", false).apply()
                }
            }

            // `currentActivityName` holds the activity started most recently, which may not be the
            // one now stopping. Stats are flushed on every stop unless that most recent activity
            // is `UserInfoAnalyticActivity`.
            if (currentActivityName != UserInfoAnalyticActivity::class.java.simpleName) {
                StatUploader.getInstance().flush()
            }

        }

    }


}
