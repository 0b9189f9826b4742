/*
 * Shows the posts saved in one collection folder as a paged list, and lets the user rename or
 * delete that folder. onCreate registers for events, then initViews reads the folder from the
 * intent extra, wires the toolbar and load-more listeners, attaches the adapter and layout
 * manager, and requests the first page from the view model. Later pages come from the load-more
 * listener and are appended, with a NoMoreData footer once the view model reports no further
 * pages. PostTracker follows scrolling only between onResume and onPause, and EventBus delivers
 * post deletions to this screen while it is alive.
 */
package com.garnenix.us.maga.ui.member

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import com.scwang.smart.refresh.layout.api.RefreshLayout
import org.greenrobot.eventbus.Subscribe
import unnamed.ContextProvider
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.ui.maga.feed.holder.DeletedPostViewHolder
import com.garnenix.us.maga.ui.maga.feed.holder.ImagePostViewHolder
import com.garnenix.us.maga.ui.maga.feed.holder.InvisiablePostViewHolder
import com.garnenix.us.maga.ui.maga.feed.holder.OneImagePostViewHolder
import com.garnenix.us.maga.ui.maga.feed.holder.VideoPostViewHolder
import com.garnenix.us.maga.ui.member.holder.NoMoreDataHolder
import com.garnenix.us.maga.ui.member.model.MyCollectOperator
import com.garnenix.us.maga.ui.member.model.MyCollectPostModel
import com.garnenix.us.maga.ui.member.view.CollectDialogCreate
import com.garnenix.us.maga.ui.member.view.FolderSelectionListener
import com.garnenix.us.maga.ui.widget.PreCacheLayoutManager
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityMyCollectPostBinding
import unnamed.BaseActivity
import unnamed.CollectDeleteEvent
import unnamed.CollectRenameEvent
import unnamed.ColorResolver
import unnamed.PostChangeObserver as EventObserver
import unnamed.FolderRules
import unnamed.LoadingDialog
import unnamed.MenuDialog
import unnamed.NoMoreData
import unnamed.ListPopup
import unnamed.PostDeletedEvent
import unnamed.PostTracker
import unnamed.ToastUtils
import unnamed.activityFlowAdapter
import unnamed.LoadingDialog as f83
import org.greenrobot.eventbus.EventBus

class ActivityMyCollectPost : BaseActivity() {

    // Picks the holder from the post's state first, then from its media type
    class PostHolderResolver : FlowAdapter.Dispatcher<Post>() {
        /**
         * Rank is checked before availability, so a post with rank 3 uses DeletedPostViewHolder
         * even if it is also unavailable. Example: a post with rank 2 that is available and has
         * mediaType 14 gets VideoPostViewHolder, while the same post with mediaType 13 falls
         * through to ImagePostViewHolder.
         */
        override fun dispatch(data: Post): Class<out FlowHolder<*>>? {
            val resolve = when (data.rank) {
                1,3 -> DeletedPostViewHolder::class.java
                else -> {
                    when {
                        data.isUnavailable -> InvisiablePostViewHolder::class.java
                        else -> when (data.mediaType) {
                            12 -> OneImagePostViewHolder::class.java
                            14, 11 -> VideoPostViewHolder::class.java
                            else -> ImagePostViewHolder::class.java
                        }
                    }
                }
            }
            return resolve
        }
    }

    companion object

    private lateinit var binding: ActivityMyCollectPostBinding
    /**
     * Created on first use, which has to come after binding is set in onCreate, because reading
     * the lateinit binding earlier would throw.
     */
    private val tracker: PostTracker by lazy { PostTracker(binding.recycler) }

    private val viewModel by lazy { ViewModelProvider(this)[MyCollectPostModel::class.java] }
    /**
     * Lists each holder class that PostHolderResolver can return, plus NoMoreDataHolder for the
     * footer item.
     */
    private val adapter: FlowAdapter by activityFlowAdapter(
        this,
        ImagePostViewHolder::class.java,
        OneImagePostViewHolder::class.java,
        VideoPostViewHolder::class.java,
        NoMoreDataHolder::class.java,
        DeletedPostViewHolder::class.java,
        InvisiablePostViewHolder::class.java
    )

    /**
     * True only when the intent extra is not a String, and in that case the more button is hidden.
     */
    private var isDefaultFolder: Boolean = false
    /**
     * Holds the current folder name and is updated after a rename, so later rename and delete
     * calls use the new name.
     */
    private var folderName = ""
    /**
     * Built on the first delete request and reused after that.
     */
    private var popupMenu: MenuDialog.Builder? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyCollectPostBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }

        // Registering before loading means deletions posted during the first load already reach
        // onDeleteCollect.
        registerEvents()
        initViews()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteCollect(event: PostDeletedEvent) {
        val dataList = adapter.list
        if (dataList.isEmpty()) return
        // Removes only the first Post whose postId matches and then stops; items that are not a
        // Post, such as the NoMoreData footer, are skipped.
        for ((index, any) in dataList.withIndex()) {
            if (any is Post && any.postId == event.postId) {
                adapter.itemRemoved(index)
                break
            }
        }

        // The empty view appears only when nothing is left, and a trailing NoMoreData footer
        // counts as an item and keeps it hidden.
        if (adapter.list.isEmpty()) {
            binding.emptyView.visibility = View.VISIBLE
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Paired with EventBus.getDefault().register(this) in registerEvents.
        EventBus.getDefault().unregister(this)
    }


    override fun onPause() {
        super.onPause()
        // Mirrors onResume: tracking stops and the scroll listener is removed while the screen is
        // not in front, so the listener is not added twice on the next resume.
        tracker.setListShown(false)
        binding.recycler.removeOnScrollListener(tracker)
    }

    override fun onResume() {
        super.onResume()
        tracker.setListShown(true)
        binding.recycler.addOnScrollListener(tracker)
    }

    private fun initViews() {
        // Order matters: readCollectIntent sets viewModel.userId and setupRecycler attaches the
        // adapter before loadCollects asks for the first page.
        readCollectIntent()
        setupListeners()
        setupRecycler()
        loadCollects()
    }

    private fun readCollectIntent() {
        // A String extra names a folder, and an empty String still shows the default-folder title;
        // any other value, including a missing extra, is treated as the default folder with a null
        // userId.
        when (val collectData = intent.getSerializableExtra("key_collect_data")) {
            is String -> {
                folderName = collectData
                viewModel.userId = folderName
                isDefaultFolder = false
                binding.title.text = if (TextUtils.isEmpty(folderName)) {
                    getString2(com.garnenix.us.maga.R.string.member_default_folder)
                } else folderName
                // isDefaultFolder was set to false just above, so this branch always shows the
                // more button.
                binding.moreButton.visibility = if (isDefaultFolder) View.GONE else View.VISIBLE
            }
            else -> {
                isDefaultFolder = true
                viewModel.userId = null
                binding.moreButton.visibility = View.GONE
                binding.title.text = getString2(com.garnenix.us.maga.R.string.member_default_folder)
            }
        }
    }

    private fun setupRecycler() {

        // The dispatcher is set before any items arrive, so each Post gets the holder chosen by
        // PostHolderResolver.
        adapter.addDispatcher(Post::class.java, PostHolderResolver())
        adapter.extend("from", "mycollect")
        binding.recycler.adapter = adapter

        val layoutManager = PreCacheLayoutManager(this).also {
            it.orientation = LinearLayoutManager.VERTICAL
            it.isItemPrefetchEnabled = true
            it.initialPrefetchItemCount = 6
        }
        binding.recycler.layoutManager = layoutManager

        val divider = object : DividerItemDecoration(this, 1) {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                // The NoMoreData footer gets zero offsets, so no divider gap is added around it,
                // while other rows keep the default divider spacing.
                val position: Int = parent.getChildAdapterPosition(view)
                val item = adapter.getItem(position)

                if (item is NoMoreData) {
                    outRect.set(0, 0, 0, 0)
                } else {
                    super.getItemOffsets(outRect, view, parent, state)
                }
            }
        }

        binding.recycler.addItemDecoration(
            divider.also {
                it.setDrawable(
                    ColorResolver.getDrawable(
                        ContextProvider.get(),
                        2131231385
                    )!!
                )
            }
        )

    }

    private fun setupListeners() {

        val clickListener = View.OnClickListener { v -> onToolbarClick(v) }
        binding.backButton.setOnClickListener(clickListener)
        binding.moreButton.setOnClickListener(clickListener)

        // Pull-to-refresh stays off, and load-more stays disabled until the first page reports
        // more data.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(false)

        binding.refreshLayout.setOnLoadMoreListener { refreshLayout ->
            onRefreshListener(refreshLayout)
        }

    }


    private fun loadCollects() {
        LoadingDialog.show(this)
        // On success the list is replaced, not appended to, and load-more follows hasMore;
        // recycler.post delays tracker.setListShown until the new rows have been laid out. On
        // error, load-more is turned off and the empty view is shown.
        viewModel.loadList(firstLoad = true, call = { fin, hasMore ->
            LoadingDialog.dismiss(this)
            binding.emptyView.visibility = View.GONE
            binding.refreshLayout.setEnableLoadMore(hasMore)
            adapter.itemsReset(fin)
            binding.recycler.post {
                tracker.setListShown(isShow = true)
            }
        }, error = {
            LoadingDialog.dismiss(this)
            binding.refreshLayout.setEnableLoadMore(false)
            binding.emptyView.visibility = View.VISIBLE
        })
    }

    //注册通知
    private fun registerEvents() {
        EventBus.getDefault().register(this)
        // Bound to this activity's lifecycle; each notification makes the tracker recheck which
        // posts are on screen.
        EventObserver().observe(
            this
        ) { tracker.checkVisiblePosts() }

    }


    private fun showOperateMenu() {
        // Action 0 opens the rename dialog and 1 opens the delete dialog; any other index does
        // nothing.
        val listener = ListPopup(
            context = this,
            actionClick = { which ->
                when (which) {
                    0 -> showRenameDialog()       //重命名
                    1 -> showDeleteDialog()             //删除
                    else -> {}
                }
            }
        )

        listener.show(binding.moreButton)
    }

    private fun appendNextPage() {
        // An empty page ends paging and appends only the footer. A non-empty page is appended, and
        // it also gets the footer when hasMore is false. On error, paging stops without adding a
        // footer.
        viewModel.loadList(firstLoad = false, call = { fin, hasMore ->
            if (fin.isEmpty()) {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
                binding.refreshLayout.setEnableLoadMore(false)
                val list = listOf(NoMoreData(getString2(com.garnenix.us.maga.R.string.member_no_more_posts)))
                adapter.itemsAppend(list)
            } else {
                binding.refreshLayout.finishLoadMore()
                binding.refreshLayout.setEnableLoadMore(hasMore)
                adapter.itemsAppend(fin)
                if (!hasMore)
                    adapter.itemsAppend(listOf(NoMoreData(getString2(com.garnenix.us.maga.R.string.member_no_more_posts))))

            }
        }, error = {
            binding.refreshLayout.finishLoadMoreWithNoMoreData()
            binding.refreshLayout.setEnableLoadMore(false)
        })
    }

    private fun showRenameDialog() {
        // Default folders are refused with a toast before any dialog opens.
        if (FolderRules.isDefault(folderName)) {
            ToastUtils.show("默认收藏夹，不支持修改")
            return
        }

        CollectDialogCreate.show(this, folderName, object : FolderSelectionListener {
            override fun onFoldersSelected(list: List<String>?) {
                if (list.isNullOrEmpty()) return
            }

            override fun onFolderCreated(name: String) {
                super.onFolderCreated(name)
                // The event is posted before folderName is reassigned, so it carries the old name
                // alongside the new one.
                EventBus.getDefault().post(CollectRenameEvent(folderName, name))
                folderName = name
                binding.title.text = folderName
            }

        })
    }

    private fun deleteCollect() {
        f83(this).apply {
            show()
            val dataName = folderName ?: return
            // A non-null result counts as success: CollectDeleteEvent is posted with the deleted
            // name and the screen closes. A null result shows a failure toast and keeps the screen
            // open.
            MyCollectOperator.instance.deleteCollect(dataName) { result ->
                dismiss()
                if (result != null) {
                    EventBus.getDefault().post(CollectDeleteEvent(dataName))
                    finish()
                } else {
                    ToastUtils.show("删除失败")
                }
            }
        }
    }

    private fun showDeleteDialog() {
        if (popupMenu == null) {
            // Built once and cached in popupMenu, so later delete requests reuse the same dialog
            // and its handlers.
            popupMenu = MenuDialog
                .Builder(this)
                .setMessage(getString2(com.garnenix.us.maga.R.string.member_delete_folder_ask))
                .setNegativeButton(getString2(com.garnenix.us.maga.R.string.member_cancel)) { v -> onCancelDeleteClick(v) }
                .setPositiveButton(getString2(com.garnenix.us.maga.R.string.member_confirm_delete)) { v -> onConfirmDeleteClick(v) }
        }
        popupMenu?.show()
    }

    private fun onToolbarClick(view: View) {
        // Both toolbar buttons share one listener and are told apart by view id.
        when (view.id) {
            R.id.backButton -> finish()
            R.id.moreButton -> showOperateMenu()
        }
    }


    /**
     * Only load-more is wired to this listener, so every call fetches the next page.
     */
    private fun onRefreshListener(refreshLayout: RefreshLayout) {
        appendNextPage()
    }

    private fun onCancelDeleteClick(view: View) {
        popupMenu?.dismiss()
    }

    private fun onConfirmDeleteClick(view: View) {
        popupMenu?.dismiss()
        // The default-folder check runs here too, so this path never passes a default folder to
        // deleteCollect.
        if (FolderRules.isDefault(folderName)) {
            ToastUtils.show("不能删除默认收藏夹")
            return
        }
        deleteCollect()
    }

}
