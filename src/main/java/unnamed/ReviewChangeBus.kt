package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** Review changes of one page (1 added, 2 delete through the server, 10 remove from the list only). */
class ReviewChangeBus : MutableLiveData<ReviewEvent>() {

    // The ReviewEvents posted on the EventBus reach the page's observers while one observes.
    override fun observe(owner: LifecycleOwner, observer: Observer<in ReviewEvent>) {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        super.observe(owner, observer)
    }

    override fun removeObserver(observer: Observer<in ReviewEvent>) {
        super.removeObserver(observer)
        if (!hasObservers()) EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReviewEvent(event: ReviewEvent) {
        value = event
    }
}

/** The post page's name for the same bus. */
typealias ReviewDiff = ReviewChangeBus

/** The home feed's name for the same bus. */
typealias ReviewEventLiveData = ReviewChangeBus
