/*
 * Loads a list of posts for review through UgcAuditModel and shows them in a RecyclerView with a
 * footer row, letting the user submit the review or reassign a post's topic. loadList feeds
 * fetched posts into the adapter, and EventBus events drive submission, topic changes and status
 * refreshes. The postId field links a "show" event to the following "modify" event. The shared
 * autoPositionDispatcher is switched off during submits, pauses and tip display, and switched back
 * on once layout settles, so it doesn't act on stale positions.
 */
package com.garnenix.us.maga.ui.setting.audit

import androidx.lifecycle.ViewModelProvider
import org.greenrobot.eventbus.Subscribe
import unnamed.ContextProvider
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder
import cn.melbezo.frodo.ktx.postAfterLayout

import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.ui.maga.feed.holder.ImagePostViewHolder
import com.garnenix.us.maga.ui.maga.feed.holder.OneImagePostViewHolder
import com.garnenix.us.maga.ui.maga.feed.holder.VideoPostViewHolder
import com.garnenix.us.maga.ui.widget.PreCacheLayoutManager

import org.greenrobot.eventbus.ThreadMode

import unnamed.ActivityUgcAuditBinding
import unnamed.BaseActivity
import unnamed.EventBus
import unnamed.FooterItem
import unnamed.KeyboardUtils
import unnamed.LifecycleEventSource
import unnamed.ModifyViewEvent
import unnamed.PositionDispatcher
import unnamed.RefreshStatusEvent
import unnamed.SubmitEvent
import unnamed.ToastUtils
import unnamed.activityFlowAdapter
import unnamed.ColorResolver

class UgcAuditActivity : BaseActivity() {

    companion object

    /**
     * Assigned first in onCreate; the lazy properties below read it, so none of them may be
     * touched before inflation.
     */
    private lateinit var binding: ActivityUgcAuditBinding

    /**
     * Stays null until a "show" event with a postId arrives, so "modify" events are ignored before
     * that; later "show" events overwrite it.
     */
    private var postId: Long? = null

    /**
     * Lazy because the RecyclerView exists only after binding is inflated.
     */
    private val autoPositionDispatcher by lazy {
        PositionDispatcher(binding.auditRecycler)
    }

    private val auditModel by lazy {
        ViewModelProvider(this)[UgcAuditModel::class.java]
    }

    /**
     * Post items are routed among the first three holders by PostHolderResolver, registered in
     * setupRecycler.
     */
    private val adapter by activityFlowAdapter(
        ImagePostViewHolder::class.java,
        OneImagePostViewHolder::class.java,
        VideoPostViewHolder::class.java,
        AuditSubmitHolder::class.java
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUgcAuditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Registers for events before setUp starts the first load.
        registerListener()
        setUp()
    }

    private fun setUp() {
        setupClickListeners()
        setupRecycler()
        loadList()
    }

    private fun setupRecycler() {
        val listener = object : RecyclerView.OnScrollListener() {

            // Starting a drag dismisses the tip and any open keyboard.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    binding.tipView.visibility = View.GONE
                    KeyboardUtils.hideKeyboard(binding.root)
                }
            }
        }
        adapter.addDispatcher(Post::class.java, PostHolderResolver())
        adapter.extend("from", "ugc_audit")
        binding.auditRecycler.adapter = adapter
        val layoutManager = PreCacheLayoutManager(this)
        layoutManager.setOrientation(RecyclerView.VERTICAL)
        layoutManager.setItemPrefetchEnabled(true)
        // Six items are prefetched ahead of the visible area.
        layoutManager.setInitialPrefetchItemCount(6)
        binding.auditRecycler.layoutManager = layoutManager
        ColorResolver.getDrawable(
            ContextProvider.get(),
            R.drawable.uikit_divider_color
        )?.let {
            val divider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
            divider.setDrawable(it)
            binding.auditRecycler.addItemDecoration(divider)
        }
        binding.auditRecycler.removeOnScrollListener(listener)
        binding.auditRecycler.addOnScrollListener(listener)
    }

    private fun setupClickListeners() {
        binding.backButton.setOnClickListener {
            KeyboardUtils.hideKeyboard(binding.root)
            finish()
        }
        // Hides the empty/error view before reloading; loadList shows it again on failure or an
        // empty result.
        binding.retryButton.setOnClickListener {
            binding.emptyView.visibility = View.GONE
            loadList()
        }
        binding.root.setOnClickListener {
            binding.tipView.visibility = View.GONE
        }
    }

    /**
     * The loading view covers the fetch; success with items replaces the adapter contents, while
     * an empty list or an error leaves only the empty view, with the error message when there is
     * one.
     */
    private fun loadList() {
        binding.loadingView.visibility = View.VISIBLE
        auditModel.fetchList({
            binding.loadingView.visibility = View.GONE
            if (it.isEmpty()) {
                binding.emptyView.visibility = View.VISIBLE
            } else {
                binding.emptyView.visibility = View.GONE
                adapter.itemsReset(it)
                // The footer goes after the last post: with 5 posts it lands at index 5.
                adapter.itemInsert(it.size, FooterItem())
                binding.auditRecycler.scrollToPosition(0)
                // Re-enabled only after the next layout, so the dispatcher sees the new items and
                // scroll position.
                binding.auditRecycler.postAfterLayout {
                    autoPositionDispatcher.setEnabled(true)
                }
            }
        }, {
            binding.loadingView.visibility = View.GONE
            binding.emptyView.visibility = View.VISIBLE
            binding.errorText.text = it.message
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClickSubmit(event: SubmitEvent) {
        binding.loadingView.visibility = View.VISIBLE
        // Kept off while submitting; on success loadList turns it back on after layout, and on
        // failure it is restored here.
        autoPositionDispatcher.setEnabled(false)
        auditModel.submit({
            loadList()
        }, {
            binding.loadingView.visibility = View.GONE
            autoPositionDispatcher.setEnabled(true)
            ToastUtils.show(it.message)
        })
    }

    override fun onResume() {
        super.onResume()
        autoPositionDispatcher.setEnabled(true)
        // The dispatcher listens to scrolling only while the activity is in the foreground;
        // onPause detaches it.
        binding.auditRecycler.addOnScrollListener(autoPositionDispatcher)
    }

    override fun onPause() {
        super.onPause()
        autoPositionDispatcher.setEnabled(false)
        binding.auditRecycler.removeOnScrollListener(autoPositionDispatcher)
        binding.tipView.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowModifyView(event: ModifyViewEvent) {
        // && binds tighter than ||, so this accepts either a "show" with a postId or a "modify"
        // with a topic once postId has been remembered.
        if (event.action == "show" && event.postId != null ||
            (event.action == "modify" && event.topic != null && postId != null)) {
            if (event.action == "show") {
                if (event.postId != null) {
                    binding.tipView.visibility = View.VISIBLE
                    // Auto-positioning pauses while the tip is visible and resumes after a
                    // successful modify.
                    autoPositionDispatcher.setEnabled(false)
                    postId = event.postId
                }
            } else if (event.action == "modify") {
                if (event.topic != null) {
                    var error = true
                    // The loop does not stop at the first match, so every Post whose postId
                    // matches is updated and sent to the model.
                    adapter.list.forEachIndexed {
                            index, any ->
                        if (any is Post && any.postId == postId) {
                            auditModel.modifyTopic(postId, event.topic!!.topicId)
                            // Updates the local copy so the row shows the new topic without a
                            // reload.
                            any.topic = event.topic
                            error = false
                            adapter.notifyItemChanged(index, adapter.list.size)
                            binding.auditRecycler.postAfterLayout {
                                autoPositionDispatcher.setEnabled(true)
                            }
                        }
                    }
                    // error is still true when no Post in the list matched the remembered postId.
                    if (error) {
                        ToastUtils.show("error")
                    } else {
                        ToastUtils.show("success")
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshStatus(event: RefreshStatusEvent) {
        // Only forwards to the model; the adapter list is not changed here.
        auditModel.refreshStatus(event.postId, event.status)
    }

    private fun registerListener() {
        EventBus.getDefault().register(this)
        // Each emission triggers a dispatch on the same dispatcher that lifecycle and load methods
        // enable and disable.
        LifecycleEventSource().observe(this) {
            autoPositionDispatcher.dispatch()
        }
    }

    class PostHolderResolver : FlowAdapter.Dispatcher<Post>() {

        override fun getHolderClass(data: Post): Class<out FlowHolder<*>> {
            // Media types 11 and 14 use the video holder, 12 the single-image holder
            return when (data.mediaType) {
                12 -> {
                    OneImagePostViewHolder::class.java
                }
                11, 14 -> {
                    VideoPostViewHolder::class.java
                }
                else -> {
                    // Any other media type, including unrecognised values, falls back to the
                    // multi-image holder.
                    ImagePostViewHolder::class.java
                }
            }
        }
    }
}
