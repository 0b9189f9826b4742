package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.garnenix.us.maga.api.entity.Topic
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** A topic followed (type 1) or unfollowed (type 2), as the discovery tab applies it. */
class TopicEvent(private val type: Int, val topic: Topic) {
    fun type(): Int = type
}

/** One change the discovery tab is told of; [data] is a TopicEvent. */
class DiscoveryChange(val data: Any?)

/**
 * The topic follow changes posted on the EventBus (TopicFollowEvent with a topic), for the
 * discovery tab's list. Registered on the bus while someone observes.
 */
class DiscoveryObservable : LiveData<DiscoveryChange>() {

    override fun observe(owner: LifecycleOwner, observer: Observer<in DiscoveryChange>) {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        super.observe(owner, observer)
    }

    override fun removeObserver(observer: Observer<in DiscoveryChange>) {
        super.removeObserver(observer)
        if (!hasObservers()) EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTopicFollow(event: TopicFollowEvent) {
        val topic = event.topic ?: return
        value = DiscoveryChange(TopicEvent(event.type, topic))
    }
}
