/*
 * Shows a screen where a logged-in user picks story archives to form a group chat, searches the
 * story list, switches identity and then creates the chat. Data flows one way: AddGroupViewModel
 * publishes uiState as LiveData, and the observer in initObservers redraws the identity row, the
 * selected-tag strip, the story list or empty view, the load-more flag, the create button and the
 * loading dialog from it. User actions wired in initUI call back into the view model. Identity
 * changes go through a half-screen picker activity whose result comes back via identityLauncher.
 * onCreate must set up views before it attaches observers and calls refresh.
 */
package com.garnenix.us.maga.ui.message.chat.group.creategroup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.frodo.ktx.expandTouchArea
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.hideKeyboard
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.message.chat.group.creategroup.holder.AddGroupSelectedTagHolder
import com.garnenix.us.maga.ui.message.chat.group.creategroup.holder.AddGroupStoryCardHolder
import com.garnenix.us.maga.ui.message.chat.group.creategroup.identity.AddGroupIdentityHalfActivity
import com.garnenix.us.maga.ui.message.chat.group.creategroup.service.AddGroupListMode
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ActivityAddGroupBinding
import unnamed.BaseActivity
import unnamed.ChatEventTracker
import unnamed.LoadingDialog
import unnamed.NightModeManager
import unnamed.activityFlowAdapter

class AddGroupActivity : BaseActivity() {

    private val viewModel: AddGroupViewModel by viewModels()

    /**
     * storyAdapter backs binding.list and tagAdapter backs binding.selectedTagList; the observer
     * replaces the contents of both on every state emission.
     */
    private val storyAdapter: FlowAdapter by activityFlowAdapter<AddGroupStoryCardHolder>()
    private val tagAdapter: FlowAdapter by activityFlowAdapter<AddGroupSelectedTagHolder>()

    /**
     * Assigned in onCreate before any listener, observer or launcher callback can read it.
     */
    lateinit var binding: ActivityAddGroupBinding

    // Suppresses the search TextWatcher while the input is cleared programmatically.
    private var ignoringSearchChanges = false

    // Receives the identity picked in AddGroupIdentityHalfActivity and switches to it
    // unless it is the current one.
    private val identityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        // A missing extra or null data both yield 0L, which the next check rejects.
        val newId = result.data?.getLongExtra("KEY_SELECT_IDENTITY_ID", 0L) ?: 0L
        if (newId <= 0L) return@registerForActivityResult
        // Picking the current identity again keeps the search text and triggers no reload.
        if (newId == viewModel.uiState.value?.identity?.id) return@registerForActivityResult
        // The search box is emptied without reaching onSearchTextChanged, so switchIdentity is the
        // only view-model call made here.
        ignoringSearchChanges = true
        binding.searchInput.setText("")
        binding.searchClear.visibility = View.GONE
        ignoringSearchChanges = false
        viewModel.switchIdentity(newId)
    }

    /**
     * The night mode is set on the delegate before super is called, so the delegate already has it
     * when the base context is attached.
     */
    override fun attachBaseContext(newBase: Context) {
        if (NightModeManager.isNightMode()) {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        } else {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        }
        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddGroupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Pushes the top bar below the status bar and uses dark status-bar icons only in day mode.
        applyTopInset(lightStatusBar = !NightModeManager.isNightMode()) {
            binding.topBar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = it.statusBarHeight
            }
        }

        // A logged-out user never reaches initUI, the observers or refresh.
        if (!AuthManager.instance.isLoggedIn()) {
            finish()
            return
        }
        // Adapters and layout managers must exist before the first state emission calls
        // itemsReset, and refresh comes last so it loads into a ready UI.
        initUI()
        initObservers()
        viewModel.refresh()
    }

    override fun onDestroy() {
        viewModel.cancelSearch()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the identity picker counts as another exposure.
        ChatEventTracker.instance.trackCreateWechatPageExpose()
    }

    private fun initObservers() {
        viewModel.uiState.observe(this) { state ->
            // identity row
            binding.identityName.text = state.identityName
            // Formats the selected count against the maximum, for example 2 and 4.
            binding.selectedCount.text = getString(R.string.app_group_select_count, state.selectedCount, state.maxSelectCount)

            // search
            if (state.searchPlaceholder.isNotBlank()) {
                binding.searchInput.hint = state.searchPlaceholder
            }

            // selected tag list
            binding.selectedTagList.visibility = if (state.selectedTags.isNotEmpty()) View.VISIBLE else View.GONE
            // Replaces the whole tag list each time, so removed selections disappear without
            // separate notifications.
            tagAdapter.itemsReset(state.selectedTags)

            // list + empty view: show one or the other, never both
            storyAdapter.itemsReset(state.storyList)
            binding.searchEmptyView.visibility = if (state.showSearchEmpty) View.VISIBLE else View.GONE
            binding.list.visibility = if (state.showSearchEmpty) View.GONE else View.VISIBLE
            if (state.showSearchEmpty) {
                // Only SEARCH mode gets the search-empty text; any other mode shows the generic
                // empty-list title.
                val emptyText = if (state.listMode == AddGroupListMode.SEARCH) {
                    getString(R.string.app_group_search_empty)
                } else {
                    getString(R.string.app_group_list_empty_title)
                }
                binding.searchEmptyView.setTextError(emptyText)
            }

            // load-more flag
            binding.refreshLayout.setEnableLoadMore(state.hasMore)
            // Called on every emission, so any running load-more indicator ends as soon as new
            // state arrives.
            binding.refreshLayout.finishLoadMore()

            // create button
            binding.create.isEnabled = state.createEnabled && !state.isCreating
            // Creation in progress dims and disables the button even when createEnabled is true.
            binding.create.alpha = if (state.createEnabled && !state.isCreating) 1f else 0.5f

            // loading dialog
            if (state.isCreating || (state.isLoading && state.storyList.isEmpty())) {
                LoadingDialog.show(this)
            } else {
                LoadingDialog.dismiss(this)
            }
        }
    }

    private fun initUI() {
        binding.back.setThrottleClickListener { onBackPressed() }
        binding.identityRow.setThrottleClickListener { openIdentityPicker() }

        binding.create.setThrottleClickListener {
            val state = viewModel.uiState.value ?: return@setThrottleClickListener
            // isCreating is not checked here; the disabled button covers that case.
            if (!state.createEnabled) return@setThrottleClickListener
            lifecycleScope.launch {
                // Shown directly rather than through state, so the dialog is visible before
                // createGroupChat returns.
                LoadingDialog.show(this@AddGroupActivity)
                val url = viewModel.createGroupChat()
                // A null or blank URL means creation produced nothing to open, so the user stays
                // on this screen.
                if (url.isNullOrBlank()) {
                    LoadingDialog.dismiss(this@AddGroupActivity)
                } else {
                    CocoSchemeUtil.openScheme(url)
                    // dismiss dialog and close activity (close after delay)
                    delay(2000L)
                    // lifecycleScope cancels this coroutine if the activity is destroyed during
                    // the wait, and then neither the dismiss nor finish runs.
                    LoadingDialog.dismiss(this@AddGroupActivity)
                    finish()
                }
            }
        }

        // search
        binding.searchClear.expandTouchArea(12)
        // Starts hidden because the input starts empty.
        binding.searchClear.visibility = View.GONE
        binding.searchClear.setThrottleClickListener { clearSearch() }

        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Skips programmatic clears made by clearSearch and the identity switch.
                if (ignoringSearchChanges) return
                val text = s?.toString().orEmpty()
                binding.searchClear.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
                if (text.isNotEmpty()) {
                    // Fires on every non-empty change, which means once per keystroke, tagged with
                    // this activity's hash code.
                    ChatEventTracker.instance.trackSearchBarInput(this@AddGroupActivity.hashCode())
                }
                // Empty text is still forwarded, so deleting the last character reaches
                // onSearchTextChanged, unlike clearSearch, which calls resetSearch.
                viewModel.onSearchTextChanged(text)
            }
        })

        // manual load more
        binding.refreshLayout.setEnableRefresh(false)
        // Pull-to-refresh stays off; load-more is turned on here and then toggled by the observer
        // according to hasMore.
        binding.refreshLayout.setEnableLoadMore(true)
        binding.refreshLayout.setOnLoadMoreListener {
            viewModel.loadMore()
        }

        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = storyAdapter
        // With no item animator, each full reset redraws without change animations.
        binding.list.itemAnimator = null

        binding.selectedTagList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.selectedTagList.adapter = tagAdapter
        binding.selectedTagList.itemAnimator = null

        // story adapter clicks
        storyAdapter.addSugarHolderListener(object : FlowAdapter.SugarHolderListener<AddGroupStoryCardHolder>() {
            override fun onSugarHolderBindData(holder: AddGroupStoryCardHolder) {
                super.onSugarHolderBindData(holder)
                // Callbacks are attached again on every bind, so a recycled holder always acts on
                // the story it currently shows.
                holder.setOnStoryClick { story ->
                    viewModel.toggleExpanded(story.charMid)
                }
                // The holder asks the view model whether each session is selected instead of
                // keeping its own selection state.
                holder.setOnSessionCheck { sessionId ->
                    viewModel.isSelected(sessionId)
                }
                holder.setOnArchiveClick { archive, story ->
                    when (viewModel.selectArchive(archive, story)) {
                        AddGroupSelectResult.ReachLimit -> {
                            // Falls back to 4 for the message only when no state has been
                            // published.
                            val max = viewModel.uiState.value?.maxSelectCount ?: 4
                            showMessage(getString(R.string.app_group_select_limit_format, max))
                        }
                        AddGroupSelectResult.SameCharacterExists ->
                            showMessage(R.string.app_group_select_same_character_toast.getString2())
                        else -> Unit
                    }
                }
            }
        })

        // selected tag adapter clicks
        tagAdapter.addSugarHolderListener(object : FlowAdapter.SugarHolderListener<AddGroupSelectedTagHolder>() {
            override fun onSugarHolderBindData(holder: AddGroupSelectedTagHolder) {
                super.onSugarHolderBindData(holder)
                // Tapping the remove icon or the avatar both deselect the same item.
                holder.binding.remove.setThrottleClickListener {
                    viewModel.removeSelected(holder.data.id)
                }
                holder.binding.avatar.setThrottleClickListener {
                    viewModel.removeSelected(holder.data.id)
                }
            }
        })
    }

    private fun clearSearch() {
        // An already empty box leaves the search state alone and does not call resetSearch.
        if (binding.searchInput.text.isNullOrEmpty()) return
        // Programmatic clear: suppress the TextWatcher so the clear is not
        // handled as user input; viewModel.resetSearch() resets the search state.
        ignoringSearchChanges = true
        binding.searchInput.setText("")
        binding.searchClear.visibility = View.GONE
        ignoringSearchChanges = false
        hideKeyboard(this)
        viewModel.resetSearch()
    }

    private fun openIdentityPicker() {
        val state = viewModel.uiState.value
        // With no identity loaded, 0L is passed as the current identity.
        val currentId = state?.identity?.id ?: 0L
        val intent = Intent(this, AddGroupIdentityHalfActivity::class.java).apply {
            putExtra("KEY_CURRENT_IDENTITY_ID", currentId)
        }
        identityLauncher.launch(intent)
    }
}
