/*
 * Shows a paged list of the member's inspire events for one chat session and lets the user open an
 * event's history or delete it. onCreate reads the member and session id from intent extras and
 * builds ChatCreateJoysViewModel through its factory. It then wires the views and observers and
 * asks for the first page. From there the view model's LiveData drives the screen: myEvents and
 * emptyResult replace or extend the list and toggle load-more, deletedResult removes one row, and
 * loading and toast drive the dialog and messages. initUI and initObservers must run after binding
 * and viewModel are assigned, because both are lateinit.
 */
package com.garnenix.us.maga.ui.message.chat.littlejoys.myjoys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.message.chat.history.record.ChatRecordActivity
import com.garnenix.us.maga.ui.message.chat.littlejoys.ChatCreateJoysViewModel
import com.garnenix.us.maga.ui.message.chat.littlejoys.entity.MyInspireEventItem
import com.garnenix.us.maga.ui.message.chat.littlejoys.myjoys.holder.MyInspireEventItemHolder
import kotlinx.coroutines.launch
import unnamed.BaseActivity
import unnamed.ChatMyInspireEventsBinding
import unnamed.LoadingDialog
import unnamed.NightModeManager
import unnamed.ResumeTracker
import unnamed.activityFlowAdapter

class ChatMyInspireEventsActivity : BaseActivity() {

    private lateinit var binding: ChatMyInspireEventsBinding
    private lateinit var viewModel: ChatCreateJoysViewModel

    private val memberLazy: Member? by lazy {
        // Null when the extra is missing or is not a Member; onCreate then shows an error and
        // finishes.
        intent?.extras?.get("__intent_data") as? Member
    }

    private val sessionIdLazy: Long by lazy {
        // Falls back to 0 when the extra is missing or is not a Long.
        intent?.extras?.get("__intent_session") as? Long ?: 0
    }

    private val adapterLazy: FlowAdapter by activityFlowAdapter(this, MyInspireEventItemHolder::class.java)

    override fun attachBaseContext(newBase: Context) {
        // The local night mode follows NightModeManager and is applied before
        // super.attachBaseContext runs.
        if (NightModeManager.isNightMode()) {
            delegate.setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            delegate.setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Everything depends on the Member extra. Without it nothing is inflated and binding and
        // viewModel stay unassigned, so only the error branch may run.
        memberLazy?.let {
            binding = ChatMyInspireEventsBinding.inflate(layoutInflater)
            setContentView(binding.root)

            viewModel = ViewModelProvider(this, ChatCreateJoysViewModel.ViewModelFactory(it, sessionIdLazy)).get(
                ChatCreateJoysViewModel::class.java
            )

            // Push the top bar below the status bar
            initStatusBar(!NightModeManager.isNightMode()) { insets ->
                val params = binding.topBar.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = insets.statusBarHeight
                binding.topBar.layoutParams = params
            }

            initUI()
            initObservers()

            // The first page is requested with the dialog already showing; the myEvents or
            // emptyResult observer dismisses it.
            LoadingDialog.show(this)
            viewModel.refreshMyEvents()
        } ?: run {
            showMessage(getString(R.string.chat_create_joys_param_error))
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        ResumeTracker.onActivityResumed()
    }

    private fun initUI() {
        binding.back.setThrottleClickListener {
            finish()
        }

        // Registered on the adapter under this key; both callbacks receive the MyInspireEventItem
        // they act on.
        adapterLazy.extend("key_my_inspire_event_delete_listener", object : MyInspireEventItemHolder.OnDeleteListener {

            override fun onGoToHistory(item: MyInspireEventItem) {
                val intent = Intent(this@ChatMyInspireEventsActivity, ChatRecordJoyActivity::class.java).apply {
                    // The extras are added only when the member is non-null, which onCreate
                    // already guarantees before any row exists.
                    memberLazy?.let {
                        putExtra("__intent_data", it)
                        putExtra("__intent_session", sessionIdLazy)
                        putExtra("__chat_history_type", ChatRecordActivity.historyTypeInspireEvent())
                        putExtra("__some_id", item.inspireEventRecordId)
                    }
                }
                // A negative request code means no result is delivered back to this activity.
                startActivityForResult(intent, -1, null)
            }

            override fun onDeleteConfirmed(item: MyInspireEventItem) {
                viewModel.deleteMyInspireEvent(item.inspireEventRecordId)
            }
        })

        // Pull-to-refresh stays off and load-more starts disabled; the page observers enable
        // load-more only while hasMore is true.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnLoadMoreListener {
            lifecycleScope.launch {
                viewModel.loadMoreMyEvents()
            }
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapterLazy
    }

    private fun initObservers() {
        viewModel.loading.observe(this) { loading ->
            if (loading) {
                LoadingDialog.show(this)
            } else {
                LoadingDialog.dismiss(this)
            }
        }

        viewModel.toast.observe(this) { msg ->
            if (!msg.isNullOrEmpty()) {
                showMessage(msg)
                // Clearing the toast stops LiveData from showing the same message again when it
                // re-delivers its last value.
                viewModel.clearToast()
            }
        }

        // Null means no pending deletion. clearDeletedResult resets it after handling, so a
        // re-delivered value is not applied twice.
        viewModel.deletedResult.observe(this) { deletedResult ->
            if (deletedResult == null) {
                return@observe
            }

            // Matches by inspireEventRecordId and skips items of other types. A result of -1 means
            // the row is already gone, and then only the empty view is updated.
            val posItem = adapterLazy.list.indexOfFirst {
                if (it is MyInspireEventItem) {
                    it.inspireEventRecordId == deletedResult.inspireEventRecordId
                } else {
                    false
                }
            }

            if (posItem >= 0) {
                adapterLazy.itemRemoved(posItem)
            }

            updateEmptyView(adapterLazy.isEmpty())

            viewModel.clearDeletedResult()
        }

        viewModel.myEvents.observe(this) { model ->
            LoadingDialog.dismiss(this)
            // finishLoadMore stops the footer's loading state after every page, whether or not
            // more pages remain.
            binding.refreshLayout.finishLoadMore()
            binding.refreshLayout.setEnableLoadMore(model.hasMore)

            // isRefresh marks the first page, which replaces the list; later pages are appended,
            // followed by a full notifyDataSetChanged.
            if (model.isRefresh) {
                adapterLazy.itemsReset(model.ret?.list)
            } else {
                adapterLazy.itemsAppend(model.ret?.list)
                adapterLazy.notifyDataSetChanged()
            }
            updateEmptyView(adapterLazy.isEmpty())
        }

        viewModel.emptyResult.observe(this) { model ->
            LoadingDialog.dismiss(this)
            binding.refreshLayout.finishLoadMore()
            binding.refreshLayout.setEnableLoadMore(model.hasMore)
            // An empty later page leaves the rows already loaded; only an empty first page clears
            // them.
            if (model.isRefresh) {
                adapterLazy.itemsClear()
            }

            updateEmptyView(adapterLazy.isEmpty())
        }
    }

    private fun updateEmptyView(isEmpty: Boolean) {
        // Exactly one of the empty view and the list is visible at a time.
        binding.emptyView.visibility = if (isEmpty) View.VISIBLE else View.GONE
        binding.recyclerView.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }
}
