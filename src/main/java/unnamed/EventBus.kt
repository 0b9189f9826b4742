package unnamed

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.TimeUnit

/**
 * The app's event facade. Object events go through greenrobot's default EventBus
 * (post/register with @Subscribe); keyed events go through [LiveDataBus] channels (get().with(key)).
 */
object EventBus {
    @JvmStatic
    fun getDefault(): org.greenrobot.eventbus.EventBus = org.greenrobot.eventbus.EventBus.getDefault()

    /** An [Event2] also goes out on the keyed channel of its name. */
    @JvmStatic
    fun post(event: Any) {
        getDefault().post(event)
        if (event is Event2) get().with<Any>(event.eventName()).post(event)
    }

    @JvmStatic
    fun dispatch(event: Any) = getDefault().post(event)

    @JvmStatic
    fun get(): LiveDataBus = LiveDataBus.get()

    @JvmStatic
    fun getInstance(): LiveDataBus = LiveDataBus.get()

    fun instance(): LiveDataBus = LiveDataBus.get()
}

typealias AppEventBus = EventBus
typealias EventDispatcher = EventBus
typealias EventPoster = EventBus
typealias MessageBus = EventBus
typealias LiveEventBus = EventBus
typealias SessionEventBus = EventBus

/**
 * Keyed channels of events, one per key, alive for the process. An observer gets only the events
 * sent after it started observing (a channel keeps no sticky value for newcomers).
 */
class LiveDataBus private constructor() {
    private val channels = HashMap<String, Channel<Any?>>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> with(key: String): Channel<T> = channels.getOrPut(key) { Channel() } as Channel<T>

    fun <T> with(key: String, type: Class<T>): Channel<T> = with(key)
    fun <T> channel(key: String): Channel<T> = with(key)
    fun <T> channel(key: String, type: Class<T>): Channel<T> = with(key)
    fun <T> of(key: String, type: Class<T>): Channel<T> = with(key)

    /** An object event for greenrobot's default bus. */
    fun post(event: Any) = EventBus.post(event)

    class Channel<T> {
        private val data = MutableLiveData<Event<T>>()
        private var version = 0
        private val handler = Handler(Looper.getMainLooper())

        private class Event<T>(val version: Int, val value: T)

        fun post(value: T) {
            if (Looper.myLooper() == Looper.getMainLooper()) setValue(value) else handler.post { setValue(value) }
        }

        fun setValue(value: T) {
            version++
            data.value = Event(version, value)
        }

        fun postDelay(value: T, delay: Long, unit: TimeUnit = TimeUnit.MILLISECONDS) {
            handler.postDelayed({ setValue(value) }, unit.toMillis(delay))
        }

        private fun wrap(observer: Observer<in T>): Observer<Event<T>> {
            val since = version
            return Observer { event -> if (event != null && event.version > since) observer.onChanged(event.value) }
        }

        fun observe(owner: LifecycleOwner, observer: Observer<in T>) = data.observe(owner, wrap(observer))

        fun observeForever(observer: Observer<in T>) = data.observeForever(wrap(observer))

        fun observe(observer: Observer<in T>) = observeForever(observer)

        fun observeEvent(owner: LifecycleOwner, observer: Observer<in T>) = observe(owner, observer)

        companion object
    }

    companion object {
        private val INSTANCE = LiveDataBus()

        @JvmStatic
        fun get(): LiveDataBus = INSTANCE
    }
}
