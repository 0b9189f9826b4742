/*
 * Drives the group-chat member picker: it loads paged story groups for the current identity, or
 * search results for a keyword, into one list. It tracks which groups are expanded and which
 * archives are selected. After each change it rebuilds a complete AddGroupUiState and publishes
 * it. List loads share cursor, hasMore, storyGroups and the loading flag, and only one list load
 * runs at a time. Callers that start a new load first cancel the old job through cancelListLoad,
 * or the loading guard rejects the new one. Creating the chat sends the selected archives and
 * returns a scheme string.
 */
package com.garnenix.us.maga.ui.message.chat.group.creategroup

import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import com.garnenix.us.maga.ui.identity.service.IdentityData
import com.garnenix.us.maga.ui.message.chat.archive.service.ChatArchiveData
import com.garnenix.us.maga.ui.message.chat.group.creategroup.service.AddGroupListMode
import com.garnenix.us.maga.ui.message.chat.group.creategroup.service.CreateGroupChatRet
import com.garnenix.us.maga.ui.message.chat.group.creategroup.service.GroupChatArchiveListRet
import com.garnenix.us.maga.ui.message.chat.group.creategroup.service.GroupChatArchiveRepository
import com.garnenix.us.maga.ui.message.chat.group.creategroup.service.GroupChatStoryGroup
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.AddGroupItem
import unnamed.AddGroupSelectedItem
import unnamed.AddGroupUiState
import unnamed.ChatMessageCallback
import unnamed.GroupChatMember

/**
 * 创建群聊选人页状态管理。
 *
 * 输出列表、已选标签、搜索提示、底部创建按钮等页面状态，
 * 并在切身份和点击创建时调用仓库接口。
 */
class AddGroupViewModel : BaseViewModel() {

    /**
     * 0 means no identity is known yet: applyListRet fills it from the response's identity card
     * when its id is positive, and createGroupChat refuses to run while it is 0 or less.
     */
    private var identityId: Long = 0L

    /** 接口返回的身份卡片信息。 */
    private var identityCardInfo: IdentityData? = null

    private val repository = GroupChatArchiveRepository()

    /** 列表请求进行中标记，避免重复加载。 */
    private val loading = AtomicBoolean(false)

    /** 创建请求进行中标记，避免重复创建。 */
    private val creating = AtomicBoolean(false)

    /**
     * publishState replaces this with a complete new state each time instead of patching fields.
     */
    val uiState = ChatMessageCallback(AddGroupUiState())

    private val storyGroups = mutableListOf<GroupChatStoryGroup>()
    /**
     * The cursor comes from the last applied response; null asks the repository for the first
     * page.
     */
    private var cursor: String? = null
    /**
     * loadMore does nothing while this is false.
     */
    private var hasMore = false

    private var searchJob: Job? = null
    private var listJob: Job? = null
    private var searchKeyword: String = ""
    /**
     * This decides whether loadMore continues the default list or the current search.
     */
    private var listMode: AddGroupListMode = AddGroupListMode.INIT

    /** 本地维护的展开状态，按 charMid 记录。 */
    private val expandedCharIds = linkedSetOf<Long>()

    /** 已选标签用 bindSessionId 去重，保持用户选择顺序。 */
    private val selectedItems = linkedMapOf<Long, AddGroupSelectedItem>()

    /**
     * This default applies until a response brings a positive maxSelectCount.
     */
    private var maxSelectCount = 4
    private var searchPlaceholder: String = ""

    /** 拉取初始列表，refresh=true 时清空已有分页数据。 */
    fun loadInit(refresh: Boolean) {
        // A load already in flight makes this call a no-op, so switching callers run
        // cancelListLoad first.
        if (loading.get()) return
        listJob = viewModelScope.launch {
            loading.set(true)
            showLoadingFooter(refresh)
            if (refresh) {
                cursor = null
                storyGroups.clear()
                expandedCharIds.clear()
            }
            val ret = repository.getGroupChatArchiveList(identityId, cursor)
            loading.set(false)
            // A failed request shows the empty hint only when nothing is listed, so earlier pages
            // stay visible.
            if (ret == null) {
                publishState(searchEmpty = storyGroups.isEmpty())
                return@launch
            }
            applyListRet(ret, refresh)
        }
    }

    fun refresh() {
        identityId = 0L
        loadInit(true)
    }

    fun loadMore() {
        if (loading.get() || !hasMore) return
        listJob = viewModelScope.launch {
            loading.set(true)
            // Paging follows the mode of the first page, so a search keeps paging with the same
            // keyword and the cursor it returned.
            val ret = when (listMode) {
                AddGroupListMode.INIT -> repository.getGroupChatArchiveList(identityId, cursor)
                AddGroupListMode.SEARCH -> repository.searchGroupChatArchiveList(identityId, searchKeyword, cursor)
            }
            loading.set(false)
            ret?.let { applyListRet(it, false) } ?: publishState()
        }
    }

    /** 加载搜索结果第一页，并重置分页和展开状态。 */
    fun loadSearchFirstPage(keyword: String) {
        if (loading.get()) return
        listJob = viewModelScope.launch {
            loading.set(true)
            listMode = AddGroupListMode.SEARCH
            searchKeyword = keyword
            cursor = null
            storyGroups.clear()
            expandedCharIds.clear()
            showLoadingFooter(true)
            // No cursor is passed, because every new keyword starts from the first page.
            val ret = repository.searchGroupChatArchiveList(identityId, keyword)
            loading.set(false)
            if (ret == null) {
                publishState(searchEmpty = storyGroups.isEmpty())
                return@launch
            }
            applyListRet(ret, true)
        }
    }

    fun onSearchTextChanged(text: String) {
        // 输入防抖 300ms，关键字为空时回到初始列表。
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // Each keystroke cancels the previous job within this delay. Typing "a" then "ab"
            // within 300ms searches only "ab".
            delay(300)
            val keyword = text.trim()
            if (keyword.isEmpty()) {
                resetToInitial()
            } else {
                // Without this cancel, an unfinished earlier load would leave loading set and the
                // new search would be dropped.
                cancelListLoad()
                loadSearchFirstPage(keyword)
            }
        }
    }

    fun cancelSearch() {
        searchJob?.cancel()
    }

    /** The search field was cleared: the search stops and the list shows the stories again. */
    fun resetSearch() = cancelAndReset()

    fun cancelAndReset() {
        searchJob?.cancel()
        resetToInitial()
    }

    fun resetToInitial() {
        // 已处于有数据的初始列表时不重复加载。
        if (listMode == AddGroupListMode.INIT && searchKeyword.isEmpty() && storyGroups.isNotEmpty()) return
        listMode = AddGroupListMode.INIT
        searchKeyword = ""
        expandedCharIds.clear()
        storyGroups.clear()
        cursor = null
        cancelListLoad()
        loadInit(true)
    }

    fun switchIdentity(newIdentityId: Long) {
        // 切换身份后清空搜索、选择和列表状态，按新身份重新加载。
        searchJob?.cancel()
        // The old identity's response must not land after the state below is cleared.
        cancelListLoad()
        identityId = newIdentityId
        searchKeyword = ""
        listMode = AddGroupListMode.INIT
        // Selections belong to the old identity's archives, so they are dropped too.
        selectedItems.clear()
        expandedCharIds.clear()
        storyGroups.clear()
        cursor = null
        loadInit(true)
    }

    fun toggleExpanded(charId: Long) {
        if (expandedCharIds.contains(charId)) expandedCharIds.remove(charId) else expandedCharIds.add(charId)
        publishState()
    }

    fun selectArchive(archive: ChatArchiveData, story: GroupChatStoryGroup): AddGroupSelectResult {
        // 再次点击已选项时取消选择；同一主角只能选一个会话。
        val bindSessionId = archive.bindSessionId
        // Tapping a selected archive again removes it; this check runs before the limit check, so
        // a full selection can always shrink.
        if (selectedItems.containsKey(bindSessionId)) {
            selectedItems.remove(bindSessionId)
            publishState()
            return AddGroupSelectResult.Deselected
        }
        // Only one session per main character is allowed. If an archive of character 7 is
        // selected, any other archive of character 7 returns SameCharacterExists.
        val hasSameCharacter = selectedItems.values.any { it.story.mainCharacterId == story.mainCharacterId }
        if (hasSameCharacter) return AddGroupSelectResult.SameCharacterExists
        // With the default limit of 4, a fifth distinct pick returns ReachLimit without changing
        // state.
        if (selectedItems.size >= maxSelectCount) return AddGroupSelectResult.ReachLimit
        selectedItems[bindSessionId] = AddGroupSelectedItem(bindSessionId, archive, story)
        publishState()
        return AddGroupSelectResult.Selected
    }

    /** 创建群聊，成功时返回非空白的 scheme。 */
    suspend fun createGroupChat(): String? {
        // 创建中、未选择或身份无效时直接返回 null。
        if (creating.get() || selectedItems.isEmpty() || identityId <= 0L) return null
        // isCreating is published so the page can show progress while the request runs.
        creating.set(true)
        publishState(isCreating = true)
        // 会话的 charMid 缺失时退回话本的 charMid。
        val members = selectedItems.values.map {
            GroupChatMember(
                archiveId = it.archive.sessionId,
                bindSessionId = it.bindSessionId,
                charMid = it.archive.charMid.takeIf { id -> id > 0L } ?: it.story.charMid,
            )
        }
        // The request uses selectedItems in insertion order, which is the order the user picked.
        val ret: CreateGroupChatRet? = repository.createGroupChat(identityId, members)
        creating.set(false)
        publishState(isCreating = false)
        // A response with a blank scheme is treated like a failure and returns null.
        return ret?.scheme?.takeIf { it.isNotBlank() }
    }

    /** 取消进行中的列表请求并清除加载标记。 */
    private fun cancelListLoad() {
        listJob?.cancel()
        // A cancelled job never reaches its own loading.set(false), so the flag is cleared here.
        loading.set(false)
    }

    private fun showLoadingFooter(show: Boolean) {
        publishState(isLoading = true, searchEmpty = false)
    }

    /** 合并列表接口返回的数据并刷新页面状态。 */
    private fun applyListRet(ret: GroupChatArchiveListRet, refresh: Boolean) {
        ret.identityCardInfo?.let {
            identityCardInfo = it
            // The server's identity replaces the local one, which gives refresh() a real id again
            // after it resets it to 0.
            if (it.id > 0) identityId = it.id
        }
        cursor = ret.cursor
        hasMore = ret.hasMore()
        if (ret.maxSelectCount > 0) maxSelectCount = ret.maxSelectCount
        ret.searchPlaceholder?.takeIf { it.isNotBlank() }?.let { searchPlaceholder = it }
        val list = ret.list.orEmpty()
        if (refresh) storyGroups.clear()
        storyGroups.addAll(list)
        // After a refresh, the first story group opens automatically unless something is already
        // expanded.
        if (refresh && expandedCharIds.isEmpty() && storyGroups.isNotEmpty()) {
            expandedCharIds.add(storyGroups.first().charMid)
        }
        // The empty hint applies only to a first page that came back empty, not to an empty later
        // page.
        publishState(searchEmpty = refresh && storyGroups.isEmpty())
    }

    /**
     * searchEmpty and isCreating keep their last published values by default. isLoading defaults
     * to false, so any publish without it hides the loading footer.
     */
    private fun publishState(searchEmpty: Boolean = uiState.value?.showSearchEmpty ?: false, isLoading: Boolean = false, isCreating: Boolean = uiState.value?.isCreating ?: false) {
        // 根据当前数据生成页面状态。
        val items = buildItems()
        uiState.value = AddGroupUiState(
            identity = identityCardInfo,
            identityName = identityCardInfo?.name.orEmpty(),
            selectedCount = selectedItems.size,
            maxSelectCount = maxSelectCount,
            searchPlaceholder = searchPlaceholder,
            storyList = items,
            selectedTags = selectedItems.values.toList(),
            showSearchEmpty = searchEmpty && items.isEmpty() && !isLoading,
            isLoading = isLoading,
            isCreating = isCreating,
            hasMore = hasMore,
            createEnabled = selectedItems.isNotEmpty(),
            listMode = listMode,
        )
    }

    /** 列表项附带各自的展开状态。 */
    private fun buildItems(): List<AddGroupItem> {
        return storyGroups.map {
            AddGroupItem(
                story = it,
                expanded = expandedCharIds.contains(it.charMid),
            )
        }
    }

    fun isSelected(bindSessionId: Long): Boolean = selectedItems.containsKey(bindSessionId)

    fun removeSelected(bindSessionId: Long) {
        // The state is published only when something was actually removed.
        if (selectedItems.remove(bindSessionId) != null) publishState()
    }

    companion object
}
