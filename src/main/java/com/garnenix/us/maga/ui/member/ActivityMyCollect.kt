/*
 * Shows the user's collection folders as a vertical list that loads in pages through
 * MyCollectOperator and stays in step with folder edits made elsewhere. onCreate inflates the
 * binding, registers on the default EventBus, then sets the listeners, the recycler view and the
 * first page, in that order; onDestroy unregisters. Load-more starts disabled and is turned on
 * only when a page reports more data. Delete and rename events arrive on the main thread and edit
 * the adapter's list in place, while the folder dialog replaces the whole list.
 */
package com.garnenix.us.maga.ui.member

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.garnenix.us.maga.R
import com.garnenix.us.maga.ui.member.holder.CollectItemHolder
import com.garnenix.us.maga.ui.member.holder.NoMoreDataHolder
import com.garnenix.us.maga.ui.member.model.MyCollectOperator
import com.garnenix.us.maga.ui.member.view.CollectDialogCreate
import com.garnenix.us.maga.ui.member.view.FolderSelectionListener
import com.garnenix.us.maga.ui.widget.PreCacheLayoutManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityMyCollectBinding
import unnamed.BaseActivity
import unnamed.CancelPostEvent
import unnamed.CollectDeletedEvent
import unnamed.CollectRenamedEvent
import unnamed.activityFlowAdapter
import org.greenrobot.eventbus.EventBus

class ActivityMyCollect : BaseActivity() {

    private val adapter by activityFlowAdapter(CollectItemHolder::class.java, NoMoreDataHolder::class.java)
    private lateinit var binding: ActivityMyCollectBinding

    fun appendList() {
        MyCollectOperator.getInstance().appendCollectList { list, hasMore ->
            if (list.isNullOrEmpty()) {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
                binding.refreshLayout.setEnableLoadMore(false)
            } else {
                binding.refreshLayout.finishLoadMore()
                binding.refreshLayout.setEnableLoadMore(hasMore)
                adapter.itemsAppend(list)
            }
        }
    }

    private fun showCollectDialog() {
        CollectDialogCreate.show(this,
            object : FolderSelectionListener {
                override fun onFoldersSelected(folders: List<String>?) {
                    // A null result means nothing was chosen and leaves both the list and the
                    // stored names untouched; an empty list clears both.
                    folders ?: return
                    if (folders.isEmpty()) {
                        adapter.itemsClear()
                    } else {
                        adapter.itemsReset(folders)
                    }
                    MyCollectOperator.getInstance().replaceCollectNames(folders)
                }

            }, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyCollectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Paired with the unregister in onDestroy so the bus does not keep delivering to a
        // finished activity.
        EventBus.getDefault().register(this)
        initViews()
    }

    private fun initViews() {
        initListeners()
        initRecyclerView()
        loadList()
    }

    private fun initRecyclerView() {
        binding.recyclerView.setLayoutManager(
            PreCacheLayoutManager(this).apply {
                orientation = LinearLayoutManager.VERTICAL
                isItemPrefetchEnabled = true
                initialPrefetchItemCount = 6
            }
        )
        binding.recyclerView.setAdapter(adapter)
    }

    private fun initListeners() {
        val handleClick = View.OnClickListener {
            when (it.id) {
                R.id.iv_back -> finish()
                R.id.root_iv -> showCollectDialog()
            }
        }
        binding.ivBack.setOnClickListener(handleClick)
        binding.rootIv.setOnClickListener(handleClick)
        // Kept off until loadList learns from hasMore that a further page exists.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setOnLoadMoreListener { appendList() }
    }

    private fun loadList() {
        MyCollectOperator.getInstance().getCollectList { list, hasMore ->
            binding.refreshLayout.setEnableLoadMore(hasMore)
            adapter.itemsReset(list)
        }
    }

    /**
     * 删除收藏夹
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteCollect(event: CollectDeletedEvent) {
        if (adapter.list.isEmpty()) return
        // The return inside this inline lambda leaves the whole method, so only the first folder
        // with a matching name is removed, and iteration stops right after the list changes.
        adapter.list.forEachIndexed { index, data ->
            (data as? String)?.let {
                if (it == event.name) {
                    MyCollectOperator.getInstance().removeCollect(it)
                    adapter.itemRemoved(index)
                    return
                }
            }
        }
    }

    /**
     * 编辑收藏夹
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeName(event: CollectRenamedEvent) {
        if (adapter.list.isEmpty()) return
        // Skipped when newName is null; the matching entry is replaced in place, and the adapter
        // is notified with the new name rather than an index.
        adapter.list.forEachIndexed { index, data ->
            if (data == event.oldName && event.newName != null) {
                adapter.list[index] = event.newName
                adapter.itemChanged(event.newName)
                return
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCancelPost(event: CancelPostEvent) {

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
