/*
 * Stores one block and registers this instance on the default EventBus at most once; each
 * onTopicFollow passes the event to whatever block is stored. Each observe call adds a lifecycle
 * observer that unregisters and drops the block on destroy, so a later observe replaces the block,
 * and the first owner destroyed ends delivery for both.
 */
package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Hands the TopicFollowEvents posted on the default EventBus to [observe]'s block on the main
 * thread, while the owner is not destroyed.
 */
class TopicObserver {
    private var block: ((TopicFollowEvent) -> Unit)? = null

    fun observe(owner: LifecycleOwner, block: (TopicFollowEvent) -> Unit) {
        this.block = block
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                if (EventBus.getDefault().isRegistered(this@TopicObserver)) {
                    EventBus.getDefault().unregister(this@TopicObserver)
                }
                this@TopicObserver.block = null
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTopicFollow(event: TopicFollowEvent) {
        block?.invoke(event)
    }
}
