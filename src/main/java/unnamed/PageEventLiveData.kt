package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The play/pause taps of a video player (PlayPauseEvent on the EventBus), for a page that stops
 * its own autoplay then. Registered while someone observes.
 */
class PageEventLiveData : LiveData<PlayPauseEvent>() {

    override fun observe(owner: LifecycleOwner, observer: Observer<in PlayPauseEvent>) {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        super.observe(owner, observer)
    }

    override fun removeObserver(observer: Observer<in PlayPauseEvent>) {
        super.removeObserver(observer)
        if (!hasObservers()) EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayPause(event: PlayPauseEvent) {
        value = event
    }
}
