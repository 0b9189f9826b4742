/*
 * Shows an inline topic picker for audit edits: typing in the search field queries topics through
 * the shared UgcAuditModel, the results fill a FlowAdapter list, and tapping a result card makes
 * it the selected topic. The confirm button's selected state acts as the gate. Any edit clears it,
 * a card tap sets it, and confirm posts a TopicModifyEvent only while it is set. Cancel and an
 * accepted confirm both clear the field and hide the view. The search callback, the adapter and
 * the listeners are all wired during construction, in the order the init block depends on.
 */
package com.garnenix.us.maga.ui.setting.audit

import unnamed.ContextProvider
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.ui.member.holder.NoMoreDataHolder
import com.garnenix.us.maga.ui.post.topic.TopicSearchCardHolder
import com.garnenix.us.maga.ui.post.topic.TopicSearchTitleHolder
import unnamed.KeyboardUtils
import unnamed.ToastUtils
import unnamed.TopicModifyEvent
import unnamed.TopicSearchCallback
import unnamed.ViewAuditModifyTopicBinding
import org.greenrobot.eventbus.EventBus

class AuditModifyTopicView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var searchCallback: TopicSearchCallback? = null
    /**
     * The model comes from the hosting context's ViewModel store, so it is shared with the screen
     * that owns this view. The context must implement ViewModelStoreOwner, or construction fails
     * with a cast error.
     */
    val viewModel: UgcAuditModel = ViewModelProvider(context as ViewModelStoreOwner).get(UgcAuditModel::class.java)
    private val adapter: FlowAdapter
    /**
     * This is declared above the init block because Kotlin runs property initializers and init
     * blocks in textual order, and the setup calls below read it.
     */
    private val binding: ViewAuditModifyTopicBinding = ViewAuditModifyTopicBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_audit_modify_topic, this))

    private var selectedTopic: Topic? = null

    init {
        adapter = FlowAdapter.Builder()
            .add(TopicSearchCardHolder::class.java)
            .add(TopicSearchTitleHolder::class.java)
            .add(NoMoreDataHolder::class.java)
            .build()
        // The callback must exist before the text listener is added, because searchTopic sends no
        // request while it is null.
        createSearchCallback()
        setupRecyclerView()
        setupListeners()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(ContextProvider.get())
        binding.recyclerView.adapter = adapter

        adapter.addSugarHolderListener(object : FlowAdapter.SugarHolderListener<TopicSearchCardHolder>() {
            override fun onHolderCreated(sugarHolder: TopicSearchCardHolder) {
                sugarHolder.itemView.setOnClickListener {
                    this@AuditModifyTopicView.selectedTopic = sugarHolder.data
                    // setText fires the text watcher synchronously, which starts a new search,
                    // reopens the result container and unselects confirm. The two lines after this
                    // block then undo that. If the title is null, the field and the keyboard are
                    // left as they are.
                    selectedTopic?.title?.run {
                        binding.searchInput.setText(this)
                        KeyboardUtils.hideSoftInput(binding.root)
                    }
                    binding.confirmButton.isSelected = true
                    binding.searchResultContainer.visibility = View.GONE
                }
            }
        })

        val editListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 开始拖动列表时收起键盘
                if (newState == 1) {
                    KeyboardUtils.hideSoftInput(binding.root)
                }
            }
        }
        binding.recyclerView.removeOnScrollListener(editListener)
        binding.recyclerView.addOnScrollListener(editListener)
    }

    private fun setupListeners() {
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Any non-null Editable passes, so clearing the field also searches with an empty
                // key. Every edit, typed or set in code, unselects confirm until a card is tapped
                // again.
                if (s?.toString() != null) {
                    searchTopic(s.toString())
                    binding.confirmButton.isSelected = false
                }
            }
        })
        binding.cancelButton.setOnClickListener {
            binding.searchResultContainer.visibility = View.GONE
            binding.root.visibility = View.GONE
            // Clearing the text goes through the watcher, so it also starts an empty-key search.
            binding.searchInput.setText("")
            KeyboardUtils.hideSoftInput(binding.root)
        }
        binding.confirmButton.setOnClickListener {
            if (binding.confirmButton.isSelected) {
                // selectedTopic keeps the last tapped card even after later typing. The button
                // state, not this field, decides whether a confirm is accepted.
                if (selectedTopic != null) {
                    EventBus.getDefault().post(TopicModifyEvent("modify", null, selectedTopic))
                }
                binding.searchInput.setText("")
                binding.searchResultContainer.visibility = View.GONE
                binding.root.visibility = View.GONE
            } else {
                ToastUtils.show(getString2(R.string.audit_modify_topic_confirm_tips))
            }
        }
    }

    private fun searchTopic(key: String) {
        binding.searchResultContainer.visibility = View.VISIBLE
        binding.loadingView.visibility = View.VISIBLE
        binding.errorView.visibility = View.GONE
        // Load-more is turned off for every search, and the callback replaces the whole list.
        binding.refreshLayout.setEnableLoadMore(false)
        searchCallback?.let {
            viewModel.searchTopics(key.toString(), true, it)
        }
    }

    private fun createSearchCallback() {
        searchCallback = object : TopicSearchCallback {
            override fun onSearchResult(
                topicMap: kotlin.collections.Map<String, Topic>,
                itemList: kotlin.collections.MutableList<Topic>,
                isLoadMore: kotlin.Boolean,
                hasMore: kotlin.Boolean
            ) {
                // itemList replaces all items, and topicMap, isLoadMore and hasMore are ignored.
                // The result container is not touched, so results that arrive after a card tap
                // stay hidden.
                adapter.itemsReset(itemList)
                binding.loadingView.visibility = View.GONE
            }

            override fun onSearchError(e: Exception) {
                // The error shows only while loading is still visible, so an error that comes
                // after results have arrived leaves the list in place.
                if (binding.loadingView.isVisible) {
                    binding.loadingView.visibility = View.GONE
                    binding.errorView.visibility = View.VISIBLE
                }
            }
        }
    }
}
