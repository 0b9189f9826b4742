package unnamed

import androidx.lifecycle.MutableLiveData
import com.garnenix.us.maga.api.entity.Post
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** One post as it changes: takes the post of each [PostUpdateEvent] for its id while observed. */
class PostLiveData(private val post: Post) : MutableLiveData<Post>() {
    override fun onActive() {
        EventBus.getDefault().register(this)
    }

    override fun onInactive() {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPostUpdate(event: PostUpdateEvent) {
        if (event.postId == post.postId) {
            value = event.post
        }
    }
}
