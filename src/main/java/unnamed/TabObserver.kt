package unnamed

import androidx.lifecycle.MutableLiveData
import java.util.concurrent.CopyOnWriteArraySet

/**
 * A screen's view of the app-wide tab events (code 16: a post's media are being sent, with the
 * draft as payload). Every observed instance gets each event passed to [dispatch].
 */
open class TabObserver : MutableLiveData<Event>() {
    override fun onActive() {
        instances.add(this)
    }

    override fun onInactive() {
        instances.remove(this)
    }

    companion object {
        private val instances = CopyOnWriteArraySet<TabObserver>()

        fun dispatch(event: Event) {
            instances.forEach { it.postValue(event) }
        }
    }
}
