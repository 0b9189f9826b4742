/*
 * Searches one chat session's message history by keyword and shows the matches in a paged list,
 * with shortcuts to browse the record from its start or by date. The member, session id and
 * session type come in as intent extras and are read lazily. They feed both the ViewModel factory
 * and the intents handed to the record and calendar screens. Typing only toggles the clear and
 * search buttons; a search runs when the search button launches the ViewModel call in
 * lifecycleScope. Results return through two LiveData observers, one for empty results and one for
 * message pages, which end the load-more state, set whether more pages exist, and then reset or
 * extend the list.
 */
package com.garnenix.us.maga.ui.message.chat.history.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.hideKeyboard
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.garnenix.us.maga.ui.message.chat.history.record.ChatRecordActivity
import com.garnenix.us.maga.ui.message.chat.history.search.calendar.ChatCalendarActivity
import com.garnenix.us.maga.ui.message.chat.history.search.holder.ChatSearchMsgHolder
import kotlinx.coroutines.launch
import unnamed.BaseActivity
import unnamed.ChatMessageSearchBinding
import unnamed.EventTracker
import unnamed.FocusHelper
import unnamed.KeyboardUtils
import unnamed.LoadingDialog
import unnamed.Logger
import unnamed.NightModeManager
import unnamed.TypeFlags
import unnamed.activityFlowAdapter

class ChatMessageSearchActivity : BaseActivity() {

    /**
     * Includes hashCode so log lines from separate instances can be told apart.
     */
    private val tag = "聊天历史-搜索-ChatMessageSearchActivity-${hashCode()}"

    private lateinit var binding: ChatMessageSearchBinding
    /**
     * Nullable because onCreate finishes before creating it when the member extra is missing, so
     * every use goes through ?.
     */
    private var viewModel: ChatSearchViewModel? = null

    /**
     * Read on first access, which is the null check in onCreate that can end the screen early.
     */
    private val member by lazy {
        intent?.extras?.get("__intent_data") as? Member
    }

    private val sessionId by lazy {
        // Falls back to 0L when the extra is absent or not a Long; for example, a value stored as
        // an Int fails the cast and becomes 0.
        intent?.extras?.get("__intent_session") as? Long ?: 0L
    }

    /**
     * Falls back to 1 when the extra is missing or not an Int.
     */
    private val sessionTypeExtra by lazy { intent?.extras?.get("__intent_session_type") as? Int ?: 1 }

    /**
     * Any value that TypeFlags.isAnyType rejects is replaced by 1, so callers get either an
     * accepted type or 1; a missing extra also ends up as 1.
     */
    private fun readSessionType(): Int {
        val sessionType = sessionTypeExtra
        return if (TypeFlags.isAnyType(sessionType)) sessionType else 1
    }

    /**
     * Sets the delegate's local night mode before super.attachBaseContext, so the base context is
     * built with the app's own night setting rather than the system one.
     */
    override fun attachBaseContext(newBase: Context) {
        if (NightModeManager.isNightMode()) {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        } else {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        }
        super.attachBaseContext(newBase)
    }

    /**
     * When true, shows the empty view with its retry button and text hidden, and hides the list.
     * When false, only the two visibilities are swapped back. Callers pass adapter.isEmpty() after
     * each list update.
     */
    private fun updateEmptyState(value: Boolean, e: Throwable? = null) {
        if (value) {
            binding.emptyView.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
            binding.emptyView.setDrawable(2131232147)
            binding.emptyView.retry.visibility = View.GONE
            binding.emptyView.emptyText.visibility = View.GONE
        } else {
            binding.emptyView.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    private fun initClick() {
        binding.back.setThrottleClickListener {
            onBackPressed()
        }

        // Returns the screen to its initial state: empty input, shortcut panel shown, list hidden
        // and emptied, ViewModel search state cleared, and any loading dialog closed.
        binding.searchClear.setThrottleClickListener {
            binding.edit.setText("")
            binding.opContainer.visibility = View.VISIBLE
            binding.refreshLayout.visibility = View.GONE
            adapter.itemsClear()
            viewModel?.clearSearch()
            LoadingDialog.dismiss(this)
        }

        binding.goBackFirst.setThrottleClickListener {
            val intent = Intent(this, ChatRecordActivity::class.java)
            // onCreate returns before initClick when member is null, so by the time this listener
            // runs the extras are always added.
            if (member != null) {
                intent.putExtra("__intent_data", member)
                intent.putExtra("__intent_session", sessionId)
                intent.putExtra("__intent_session_type", readSessionType())
                // Only the record screen receives the history type; the calendar screen gets the
                // other three extras.
                intent.putExtra("__chat_history_type", ChatRecordActivity.type())
            }
            startActivityForResult(intent, -1, null)
        }

        binding.goData.setThrottleClickListener {
            val intent = Intent(this, ChatCalendarActivity::class.java)
            if (member != null) {
                intent.putExtra("__intent_data", member)
                intent.putExtra("__intent_session", sessionId)
                intent.putExtra("__intent_session_type", readSessionType())
            }
            startActivityForResult(intent, -1, null)
        }

        binding.searchBtn.setThrottleClickListener {
            // Whitespace-only input is ignored here, and the text watcher also keeps the button
            // disabled in that case.
            if (binding.edit.text.trim().isNotEmpty()) {
                startSearch()
            }
        }

        binding.edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Ends any load-more animation on every edit, then sets the buttons from the trimmed
            // text; for example, "  " hides the clear icon and disables search.
            override fun afterTextChanged(editable: Editable) {
                binding.refreshLayout.finishLoadMore()
                if (binding.edit.text.trim().isNotEmpty()) {
                    binding.searchClear.visibility = View.VISIBLE
                    binding.searchBtn.isEnabled = true
                } else {
                    binding.searchClear.visibility = View.GONE
                    binding.searchBtn.isEnabled = false
                }
            }
        })

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Hides the keyboard as soon as the user starts dragging the results.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    KeyboardUtils.hideKeyboardFor(binding.edit)
                }
            }
        })

    }

    override fun onBackPressed() {
        hideKeyboard()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shows an error message and finishes before inflating, so binding and viewModel are never
        // set and the init methods below do not run.
        if (member == null) {
            showMessage("参数信息错误")
            finish()
            return
        }
        binding = ChatMessageSearchBinding.inflate(layoutInflater)
        // The factory receives the member, session id and validated session type, which scopes the
        // ViewModel to this one session.
        viewModel = ViewModelProvider(this, ChatSearchViewModel.Factory(member!!, sessionId, readSessionType()))
            .get(ChatSearchViewModel::class.java)
        setContentView(binding.root)
        // The callback pushes the top bar down by the top inset so it sits below the status bar.
        setStatusBarLightMode(!NightModeManager.isNightMode()) {
            val topBar = binding.topBar
            val params = topBar.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = it.topInset()
            topBar.layoutParams = params
        }
        initViews()
        initObservers()
        initData()
    }

    override fun onResume() {
        super.onResume()

        // Sent on every resume; 0 stands in for missing member fields.
        val map = LinkedHashMap<String, Any>()
        map["character_id"] = member?.aiRoleId ?: 0L
        map["character_mid"] = member?.id ?: 0L
        map["session_type"] = readSessionType()
        EventTracker.track("expose", "chat_search", "chat_search", map)
    }

    private fun initViews() {
        initClick()
        initRefresh()
        initRecycler()
        // Focus is requested 200 ms after the views are set up rather than immediately.
        binding.edit.postDelayed({
            FocusHelper.requestFocus(binding.edit)
        }, 200L)
    }

    private fun initData() {

    }

    private val adapter: FlowAdapter by activityFlowAdapter(ChatSearchMsgHolder::class.java)

    private fun initRecycler() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // Hands the member and session type to the holders through the adapter's extension keys
        // defined on ChatMessageActivity.
        adapter.extend(ChatMessageActivity.chatStyle, member)
        adapter.extend(ChatMessageActivity.chatLabel, readSessionType())
    }

    private fun initRefresh() {
        // Pull-to-refresh stays off. Load-more is enabled only when a result reports hasMore.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnLoadMoreListener {
            searchMore()
        }
    }

    private fun searchMore() {
        // The next page arrives through the observers, not as a return value.
        lifecycleScope.launch {
            viewModel?.loadMore()
        }
    }

    private fun initObservers() {
        viewModel?.run {
            // For an empty result, the list is cleared only on a refresh, so an empty further page
            // keeps the items already shown. The empty view then appears only if nothing remains.
            emptyLiveData?.observe(this@ChatMessageSearchActivity) { msg ->
                LoadingDialog.dismiss(this@ChatMessageSearchActivity)
                binding.refreshLayout.setEnableLoadMore(msg.hasMore)
                binding.refreshLayout.finishLoadMore()
                if (msg.isRefresh) {
                    adapter.itemsClear()
                }
                updateEmptyState(adapter.isEmpty())
                binding.refreshLayout.visibility = View.VISIBLE
                binding.opContainer.visibility = View.GONE
            }
            resultLiveData?.observe(this@ChatMessageSearchActivity) { msg ->
                LoadingDialog.dismiss(this@ChatMessageSearchActivity)
                binding.refreshLayout.visibility = View.VISIBLE
                binding.opContainer.visibility = View.GONE
                binding.refreshLayout.finishLoadMore()
                binding.refreshLayout.setEnableLoadMore(msg.hasMore)
                Logger.log("$tag", "搜索关键字回调数据-------> ${msg.searchKey}  当前输入框：${binding.edit.text}")
                if (msg.isRefresh) {
                    // A refresh replaces all items; a further page is appended and the whole list
                    // is redrawn.
                    adapter.itemsReset(msg.ret?.messages)
                } else {
                    adapter.itemsAppend(msg.ret?.messages)
                    adapter.notifyDataSetChanged()
                }
                updateEmptyState(adapter.isEmpty())
            }
        }
    }

    private fun startSearch() {
        // The dialog is closed by either observer or by the clear button.
        LoadingDialog.show(this)
        lifecycleScope.launch {
            // Sends the raw, untrimmed text, although the button only triggers a search for input
            // that is not blank.
            viewModel?.searchByKeyWord(binding.edit.text.toString())
        }
    }

}
