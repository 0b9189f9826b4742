/*
 * Relays EventBus traffic to LiveData observers as FlowEvent values and patches the Post objects
 * held in the shared items list in place. Registering with EventBus happens when an observer is
 * attached and unregistering happens in removeObserver, so the subscriber methods run only while
 * something observes. Right after attaching, the count passed back by NetworkUtils.postCount is
 * checked, and type 8 is emitted when that count is positive but the list has nothing in it.
 * Background handlers change the matching Post fields first and only then emit, so observers read
 * the already updated object.
 */
package com.garnenix.us.maga.ui.tabs.event

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.garnenix.us.maga.api.entity.MamaDraft
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.draft.database.DraftRepository
import org.greenrobot.eventbus.Subscribe
import unnamed.EventBus
import org.greenrobot.eventbus.ThreadMode
import unnamed.AuthUpdateEvent
import unnamed.CollectDeleteEvent as DeleteCollectEvent
import unnamed.DraftUpdateEvent
import unnamed.FlowEvent
import unnamed.NetworkUtils
import unnamed.PostUncollectEvent as PostCancelCollectEvent
import unnamed.CollectPostEvent as PostCollectedEvent
import unnamed.PostDeletedEvent as PostDeleteEvent
import unnamed.PostUpdateEvent
import unnamed.PostReviewsChangeEvent as ReviewDiff
import unnamed.ReviewUpdateData
import unnamed.VoteUpdatedEvent as VotedPostEvent

/**
 * items is held by reference, so every change the handlers make lands on the same Post objects the
 * owner of the list displays; a null list makes every list handler return early.
 */
class FlowObserver(val items: List<*>?) : LiveData<FlowEvent>() {
    private val draftRepository = DraftRepository()

    override fun observe(owner: LifecycleOwner, observer: Observer<in FlowEvent>) {
        // Registration comes before attaching so no event posted while the observer is being added
        // is missed.
        EventBus.getDefault().register(this)
        super.observe(owner, observer)
        // Example: postCount yields 3 and items is empty, so FlowEvent(8, -1, Unit) is emitted; a
        // count of 0 or a non-empty list emits nothing.
        NetworkUtils.postCount {
            notifyEmptyListOnStart(it)
        }
    }

    override fun observeForever(observer: Observer<in FlowEvent>) {
        EventBus.getDefault().register(this)
        super.observeForever(observer)
        NetworkUtils.postCount {
            notifyEmptyListOnObserve(it)
        }
    }


    /** The home feed's name: observes for as long as the feed lives, until removeObserver. */
    fun addObserver(observer: Observer<in FlowEvent>) = observeForever(observer)

    /**
     * Unregisters on any removal, so the subscriber methods stop running once an observer is taken
     * off.
     */
    override fun removeObserver(observer: Observer<in FlowEvent>) {
        EventBus.getDefault().unregister(this)
        super.removeObserver(observer)
    }

    private fun notifyEmptyListOnStart(postCount: Int) {
        if (postCount > 0 && items.isNullOrEmpty()) {
            emit(FlowEvent(8, -1, Unit))
        }
    }

    private fun notifyEmptyListOnObserve(postCount: Int) {
        if (postCount > 0 && items.isNullOrEmpty()) {
            emit(FlowEvent(8, -1, Unit))
        }
    }

    /**
     * BACKGROUND delivery runs off the main thread when the event is posted from it, which is why
     * every emit goes through postValue.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun event(event: FlowEvent) {
        emit(event)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onVotedPost(event: VotedPostEvent) {
        val items = items
        if (items.isNullOrEmpty()) {
            return
        }
        for (item in items) {
            // Entries that are not Post, such as a MamaDraft at the head of the list, are passed
            // over by each handler.
            if (item !is Post) {
                continue
            }
            if (item.postId == event.postId) {
                // Every matching Post is updated and nothing is emitted, so the new vote appears
                // only where that object is read again.
                item.vote = event.vote
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onAuthUpdate(event: AuthUpdateEvent) {
        val items = items
        if (items.isNullOrEmpty()) {
            return
        }
        for (item in items) {
            if (item !is Post) {
                continue
            } else {
                // Resets the collection state of every Post, whatever the event carries.
                item.collectId = 0;
                item.collectName = null;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onDeleteCollect(event: DeleteCollectEvent) {
        val items = items
        if (items.isNullOrEmpty()) {
            return
        }
        for (item in items) {
            if (item !is Post) {
                continue
            } else {
                if (item.collectName == event.collectName) {
                    item.collectId = 0;
                    item.collectName = null;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onPostCollected(event: PostCollectedEvent) {
        val items = items
        if (items.isNullOrEmpty()) {
            return
        }
        for (item in items) {
            if (item !is Post) {
                continue
            }
            if (item.postId == event.postId) {
                // Stops at the first match, so a second copy of the same postId later in the list
                // keeps its old collection state.
                item.collectId = 1
                item.collectName = event.collectName
                emit(FlowEvent(4, -1, item))
                break
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onPostCancelCollect(event: PostCancelCollectEvent) {
        val items = items
        if (items.isNullOrEmpty()) {
            return
        }
        for (item in items) {
            if (item !is Post) {
                continue
            }
            if (item.postId == event.postId) {
                item.collectId = 0
                item.collectName = null
                emit(FlowEvent(4, -1, item))
                break
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onPostDeleteEvent(event: PostDeleteEvent) {
        val items = items
        if (items.isNullOrEmpty()) {
            return
        }
        for (item in items) {
            if (item !is Post) {
                continue
            }
            // Without a break, each copy with this postId is flagged and produces its own type 2
            // event.
            if (item.postId == event.postId) {
                item.hasDeleted = true
                emit(FlowEvent(2, -1, item))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onPostUpdateEvent(event: PostUpdateEvent) {
        val items = items
        if (items.isNullOrEmpty()) {
            return
        }
        for (item in items) {
            if (item !is Post) {
                continue
            }
            if (item.postId == event.postId) {
                // Only the like state and the four counters come from event.post; every other
                // field of the listed Post stays as it was.
                item.liked = event.post.liked
                item.likeCount = event.post.likeCount
                item.reviewCount = event.post.reviewCount
                item.upCount = event.post.upCount
                item.downCount = event.post.downCount
                emit(FlowEvent(4, -1, item))
                break
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDraftUpdate(event: DraftUpdateEvent) {
        if (items != null) {
            // The emit waits for collectUnfinishedDrafts to call back. Position is 1 when the list
            // starts with a MamaDraft and 0 otherwise, e.g. [MamaDraft, Post] gives FlowEvent(1,
            // 1, post) with refresh set.
            draftRepository.collectUnfinishedDrafts { drafts ->
                val post = event.post
                if (post != null) {
                    emit(
                        FlowEvent(1, if (items?.firstOrNull() is MamaDraft) {
                            1
                        } else {
                            0
                        }, post).apply { refresh = true }
                    )
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReviewUpdateEvent(event: ReviewDiff) {
        val addList = event.reviewListForAdd
        val deleteList = event.reviewListForDelete
        val post = event.post
        val isSame = event.isSame

        // ReviewUpdateData takes the delete list before the add list, the reverse of the order
        // they are read above.
        val reviewUpdateData = ReviewUpdateData(deleteList, addList, post, isSame)
        emit(FlowEvent(256, -1, reviewUpdateData))
    }

    /**
     * postValue hands the value to the main thread; if several are posted before it runs,
     * observers receive only the last.
     */
    fun emit(event: FlowEvent) = postValue(event)

}
