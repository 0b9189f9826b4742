/*
 * Shows unfinished upload drafts in a RecyclerView, collapsed to the list's last item and
 * expandable by a toggle to the last five. updateData asks DraftRepository for drafts: a non-empty
 * result goes through onDataLoaded into the shared cachedList and the adapter, while an empty one
 * calls release. An adapter data observer shows the toggle only when more than one item exists,
 * and calls release once the adapter empties. release clears UploadProgressTracker listeners and
 * removes the view from its parent.
 */
package com.garnenix.us.maga.ui.widget.draft

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.draft.database.DraftRepository
import com.garnenix.us.maga.ui.widget.draft.holder.DraftViewHolder
import unnamed.DraftUploadContainerBinding
import unnamed.Logger3
import unnamed.UploadItem
import unnamed.UploadProgressTracker

class DraftUploadContainer : LinearLayout {
    private lateinit var binding: DraftUploadContainerBinding
    private lateinit var adapter: FlowAdapter
    private var selectionMode = false
    private val repository: DraftRepository

    companion object {
        /**
         * Because this lives in the companion, all instances share one list; only onDataLoaded
         * assigns it, and the three accessors return the same value.
         */
        var cachedList: List<UploadItem>? = null
            private set

        fun readCachedList(): List<UploadItem>? = cachedList
        fun getDraftList(): List<UploadItem>? = cachedList
        fun pendingDrafts(): List<UploadItem>? = cachedList
    }

    /**
     * Property initializers, dataObserver included, run before this body, so setupRecyclerView can
     * register the observer.
     */
    constructor(context: Context) : super(context) {
        binding = DraftUploadContainerBinding.inflate(LayoutInflater.from(context), this, true)
        repository = DraftRepository()
        setupRecyclerView()
        binding.ivToggle.setOnClickListener {
            onToggleClicked(it)
        }
    }

    private fun onToggleClicked(view: View) {
        if (selectionMode) {
            // Collapsing removes itemCount - 1 items starting at position 0; with 4 items that is
            // positions 0 to 2, leaving the last one. Expanding reloads up to five items from
            // cachedList.
            if (adapter.itemCount > 1)
                adapter.itemRangeRemoved(0, adapter.itemCount - 1)
        } else {
            binding.root.height
            updateAdapter(cachedList)
        }
        selectionMode = !selectionMode
        binding.ivToggle.isSelected = selectionMode
    }

    private val dataObserver: RecyclerView.AdapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            // The toggle is visible when either the adapter or the cache holds more than one item;
            // collapsed with 3 cached drafts, the adapter has 1 but the toggle stays.
            binding.ivToggle.isVisible = adapter.itemCount > 1 || (cachedList?.size ?: 0) > 1
            Logger3.debug(getSimpleClassName(this), "onChanged")
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            if (adapter.itemCount == 0) {
                release()
            }
            binding.ivToggle.isVisible = adapter.itemCount > 1 || (cachedList?.size ?: 0) > 1

            Logger3.debug(getSimpleClassName(this), "onItemRangeRemoved")
        }
    }

    fun release() {
        UploadProgressTracker.clearListeners()

        (parent as? ViewGroup)?.removeView(this)
        // RecyclerView throws IllegalStateException when unregistering an observer that is not
        // registered, which a second release call would do; the catch absorbs it.
        try {
            adapter.unregisterAdapterDataObserver(dataObserver)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun updateAdapter(list: List<UploadItem>?) {
        if (list != null) {
            // Keeps the last five entries; 8 items give subList(3, 8), which is indices 3 to 7.
            val newList = if (list.size > 5) {
                list.subList(list.size - 5, list.size)
            } else {
                list
            }
            newList.forEach {
                it.prepare()
            }
            adapter.itemsReset(newList)
        }
    }

    fun setupRecyclerView() {
        adapter = FlowAdapter.Builder().add(DraftViewHolder::class.java).build()
        binding.rvDrafts.layoutManager = LinearLayoutManager(context)
        binding.rvDrafts.adapter = adapter
        // With no item animator, removals and resets appear at once.
        binding.rvDrafts.itemAnimator = null
        adapter.registerAdapterDataObserver(dataObserver)
    }


    fun refresh() = updateData()

    fun updateData() {
        repository.collectUnfinishedDrafts { list ->
            if (list.isNullOrEmpty()) {
                release()
            } else {
                onDataLoaded(list)
            }
        }
    }

    fun onDataLoaded(list: List<UploadItem>) {
        UploadProgressTracker.clearListeners()

        cachedList = list
        // With one item or fewer there is nothing to expand, so selection mode is dropped and only
        // the last item is shown.
        if (list.size <= 1) {
            selectionMode = false
        }
        cachedList?.let {
            if (!selectionMode && it.isNotEmpty()) {
                adapter.itemsReset(listOf(it.last()))
            } else {
                updateAdapter(it)
            }

        }
    }
}
