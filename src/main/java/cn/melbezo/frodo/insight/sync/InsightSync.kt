/*
 * Uploads cached video records in batches on a background handler thread. dispatchSync and
 * MSG_SYNC messages both lead to uploadPendingVideos. That method reads keys from InsightCache and
 * deletes any key that is not VIDEO-prefixed or does not hold an InsightVideo. It sends the rest
 * as a "list" array inside the device JSON, and deletes those keys once InsightApi.upload returns.
 * A successful pass queues the next one after syncDelayMillis and resets failureCount. A failed
 * pass retries with a growing delay, at most three consecutive times.
 */
package cn.melbezo.frodo.insight.sync

import android.os.Handler
import cn.melbezo.frodo.insight.FrodoInsight
import cn.melbezo.frodo.insight.InsightKey
import cn.melbezo.frodo.insight.api.InsightApi
import cn.melbezo.frodo.insight.entity.InsightDevice
import cn.melbezo.frodo.insight.entity.InsightVideo
import cn.melbezo.frodo.insight.sync.storage.InsightCache
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import unnamed.DeviceInfoMapper
import unnamed.InsightHandlerThread
import java.util.concurrent.TimeUnit
import kotlin.math.pow

internal object InsightSync {

    /**
     * Every sender of this message checks hasMessages first, so at most one MSG_SYNC is queued at
     * a time.
     */
    private const val MSG_SYNC = 7007
    /**
     * Batch size is 200 while the cache is more than half full and 100 otherwise.
     */
    private const val UPLOAD_VIDEO_MAX = 200
    private const val UPLOAD_VIDEO_COUNT = 100

    /**
     * The first access to handler, from any method, starts the thread and queues the first check.
     */
    private val handler: Handler by lazy {
        val thread = InsightHandlerThread()
        thread.start()
        // Returning true marks MSG_SYNC as handled. Runnables posted with post() are run by the
        // Handler itself and never reach this callback.
        val syncHandler = Handler(thread.looper) {
            if (it.what == MSG_SYNC) {
                uploadPendingVideos()
                true
            } else {
                false
            }
        }
        //延迟10秒检查一下是否有数据上报
        syncHandler.postDelayed({
            dispatchSync()
        }, 10000)
        syncHandler
    }

    /**
     * This runnable is posted with post(), not as MSG_SYNC, so hasMessages(MSG_SYNC) does not see
     * it.
     */
    private val syncRunnable = Runnable {
        uploadPendingVideos()
    }

    /**
     * With immediate set to true, the upload runs on the caller's thread and blocks it inside
     * runBlocking.
     */
    fun dispatchSync(immediate: Boolean = false) {
        if (immediate) {
            syncRunnable.run()
        } else {
            handler.post(syncRunnable)
        }
    }

    /**
     * If a MSG_SYNC is already pending, this does nothing, even when the new delay is shorter.
     */
    fun scheduleSync(delayMillis: Long) {
        if (!handler.hasMessages(MSG_SYNC)) {
            handler.sendEmptyMessageDelayed(MSG_SYNC, delayMillis)
        }
    }

    private var syncDelayMillis: Long = TimeUnit.SECONDS.toMillis(180)
    /**
     * Counts consecutive failed passes. The retry delay depends on it, and a successful pass sets
     * it back to 0.
     */
    private var failureCount = 0

    private fun uploadPendingVideos() {
        val cacheSize = InsightCache.size()
        if (cacheSize == 0L) return
        // Example: with capacity 1000 the threshold is 500. A size of 600 gives 200, and a size of
        // 500 gives 100. Integer division means capacity 1001 also gives 500.
        val pendingCount = if (cacheSize > (InsightCache.getCapacity() / 2)) {
            UPLOAD_VIDEO_MAX
        } else {
            UPLOAD_VIDEO_COUNT
        }

        val keyArray: Array<out String?> = InsightCache.allKeys ?: return
        if (keyArray.isEmpty()) return

        val hasUpload = mutableListOf<String>()
        val uploadKeySize = pendingCount.coerceAtMost(keyArray.size)
        // Takes the first keys in the order keys() returns them. With 150 keys and pendingCount
        // 200, all 150 are taken.
        val pendingArray = keyArray.copyOfRange(0, uploadKeySize)

        val uploadData = JSONArray()
        pendingArray.forEach {
            try {
                // Dropped keys still count toward the batch, so one pass can upload fewer than
                // pendingCount records.
                if (it == null || !it.startsWith(InsightKey.VIDEO.name)) {
                    InsightCache.removeKeys(it)
                    return@forEach
                }

                val parcelable = InsightCache.getParcelable(it)
                if (parcelable !is InsightVideo) {
                    InsightCache.removeKeys(it)
                    return@forEach
                }

                uploadData.put(parcelable.toJson())
                hasUpload.add(it)

            } catch (e: Exception) {
                e.printStackTrace()
                // A key that fails to read or serialise is deleted, so it cannot fail again in
                // later passes.
                InsightCache.removeKeys(it)
            }
        }

        try {
            try {
                // When no valid record is left, no request is sent, but the next pass is still
                // queued and failureCount is reset.
                if (uploadData.length() > 0) {
                    val deviceMapper = DeviceInfoMapper.map(FrodoInsight.appContext())

                    // The device info is serialised with Moshi and parsed back into a JSONObject
                    // so that "list" can be added to it.
                    val devJson = Moshi.Builder().build()
                        .adapter(InsightDevice::class.java)
                        .toJson(deviceMapper)
                    val jsonObject = JSONObject(devJson)
                    jsonObject.put("list", uploadData)

                    // This blocks the handler thread until the upload ends, so queued messages
                    // wait behind it.
                    runBlocking {
                        InsightApi.upload(jsonObject)
                    }

                    // Keys are deleted only after upload returns. If it throws, the records stay
                    // cached and are sent again on the retry.
                    InsightCache.removeKeys(*hasUpload.toTypedArray())
                }
            } catch (t: Throwable) {
                throw t
            }

            // The next regular pass is queued after syncDelayMillis, 180 seconds. The inner catch
            // passes upload errors on, so this runs only when the upload does not throw.
            if (!handler.hasMessages(
                    MSG_SYNC
                )
            ) {
                handler.sendEmptyMessageDelayed(
                    MSG_SYNC,
                    syncDelayMillis
                )
            }
            failureCount = 0
        } catch (t: Throwable) {
            t.printStackTrace()
            // removeMessages clears the regular pass before the retry is queued. After three
            // consecutive failures this block queues nothing, so the next pass needs another
            // dispatchSync or scheduleSync call.
            if (failureCount < 3) {
                failureCount++
                handler.removeMessages(MSG_SYNC)
                if (failureCount > 0 || InsightCache.size() > UPLOAD_VIDEO_COUNT) {
                    // Exponential backoff, at least 5 seconds
                    val delayTime = (2.0.pow(failureCount) * TimeUnit.SECONDS.toMillis(10)).toLong()
                        .coerceAtLeast(TimeUnit.SECONDS.toMillis(5))
                    // For failureCount 1, 2 and 3, the delay is 20, 40 and 80 seconds.
                    scheduleSync(delayTime)
                }
            }
        }
    }

    /**
     * Returns the interval between regular passes, 180000 ms.
     */
    fun getSyncDelay(): Long {
        return syncDelayMillis
    }

}
