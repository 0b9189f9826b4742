package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * LiveData of the post changes posted on EventBus (a post updated or deleted), for a list that
 * only needs to know that something changed. Registered on EventBus while it has observers.
 */
class PostChangeObserver : LiveData<Any>() {

    override fun observe(owner: LifecycleOwner, observer: Observer<in Any>) {
        super.observe(owner, observer)
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun removeObserver(observer: Observer<in Any>) {
        super.removeObserver(observer)
        if (!hasObservers() && EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPostUpdate(event: PostUpdateEvent) {
        value = event
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPostDeleted(event: PostDeletedEvent) {
        value = event
    }
}
