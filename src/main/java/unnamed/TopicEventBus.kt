package unnamed

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Hands the TopicFollowEvents posted on the default EventBus to the observers registered here,
 * one observer per owner, on the main thread. It is registered on the default bus only while it
 * has observers.
 */
class TopicEventBus {

    interface EventObserver {
        fun onEvent(event: Any)
    }

    private val observers = LinkedHashMap<Any, EventObserver>()

    fun observe(owner: Any, observer: EventObserver) {
        if (observers.isEmpty() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        observers[owner] = observer
    }

    fun removeObserver(owner: Any) {
        observers.remove(owner)
        if (observers.isEmpty() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTopicFollow(event: TopicFollowEvent) {
        observers.values.toList().forEach { it.onEvent(event) }
    }
}
