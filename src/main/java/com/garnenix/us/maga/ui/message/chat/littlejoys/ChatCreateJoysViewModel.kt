/*
 * Holds the page state as one immutable ChatCreateJoysUiState in uiState, and every change is a
 * copy made through update. loadInit and each generate request hand the server's answer to
 * applyResult, which picks the page to show. When the answer says the event is still generating,
 * applyResult starts poll, which asks again every POLL_INTERVAL until the answer is done and then
 * calls applyResult again. Entering an event first goes through confirmEndUnfinishedEvent when the
 * server reported another one still running. The one-shot LiveData signals stay set until the
 * screen calls the matching clear or reset method.
 */
package com.garnenix.us.maga.ui.message.chat.littlejoys

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.message.chat.littlejoys.entity.InspireEventGenerateInfo
import com.garnenix.us.maga.ui.message.chat.littlejoys.entity.InspireEventHistoryItem
import com.garnenix.us.maga.ui.message.chat.littlejoys.entity.InspireEventInfoRet
import com.garnenix.us.maga.ui.message.chat.littlejoys.entity.InspireEventPromptItem
import com.garnenix.us.maga.ui.message.chat.littlejoys.entity.MyInspireEventItem
import com.garnenix.us.maga.ui.message.chat.littlejoys.entity.MyInspireEventRet
import com.solvevio.network.ClientErrorException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.ChatCreateJoysUiState

/**
 * The page that creates a little joy (an inspire event) for the chat of [member] in [sessionId]:
 * the story idea typed or taken from a prompt, its generation (polled until done), the history of
 * generated events, and entering one into the chat.
 */
internal class ChatCreateJoysViewModel(val member: Member, val sessionId: Long) : ViewModel() {

    /**
     * The ViewModel needs member and sessionId in its constructor, so the provider must use this
     * factory. It returns a ChatCreateJoysViewModel whatever modelClass asks for.
     */
    class ViewModelFactory(private val member: Member, private val sessionId: Long) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = ChatCreateJoysViewModel(member, sessionId) as T
    }

    /** Asks whether to end the event still running ([eventTitle]) before another is entered. */
    class UnfinishedDialog(val eventTitle: String)

    private val repository = ChatCreateJoysRepository()
    /**
     * Read from member on every call; all repository calls send it with sessionId.
     */
    private val charMid: Long get() = member.id

    /**
     * Starts from the default state. MutableLiveData.value may only be set on the main thread,
     * which holds for update because viewModelScope runs on the main dispatcher.
     */
    val uiState = MutableLiveData(ChatCreateJoysUiState())
    val loading = MutableLiveData(false)
    /**
     * toast, limitReached, unfinishedDialog and entering are one-shot signals: they keep their
     * value until clearToast, resetLimitReached, clearUnfinishedDialog or resetEntering resets
     * them.
     */
    val toast = MutableLiveData<String?>()
    val limitReached = MutableLiveData(false)
    val unfinishedDialog = MutableLiveData<UnfinishedDialog?>()
    val entering = MutableLiveData(false)

    /**
     * A non-empty value makes enterEvent ask about ending that event first. It is set from
     * loadInit and cleared only after endInspireEvent succeeds.
     */
    private var lastInspireEventTitle: String? = null
    /**
     * The story idea as the server last has it: the loaded one, the one sent with a generation
     * that got an answer, or the one current when an event was entered.
     */
    private var loadedContent = ""
    /**
     * Kept so that a new poll, or clearing the content, can cancel the loop already running.
     */
    private var pollJob: Job? = null

    private val state: ChatCreateJoysUiState get() = uiState.value ?: ChatCreateJoysUiState()

    private fun update(block: (ChatCreateJoysUiState) -> ChatCreateJoysUiState) {
        uiState.value = block(state)
    }

    /**
     * Whitespace only counts as no content.
     */
    val hasContent: Boolean get() = state.inspireContent.isNotBlank()

    /** An event is being generated, or the story idea differs from the one loaded. */
    val hasPendingChanges: Boolean
        get() = state.contentState == InspireEventContentState.Generating || state.inspireContent != loadedContent

    /**
     * On failure (null info) only the page switches to Input; the fields keep their defaults.
     */
    fun loadInit() {
        viewModelScope.launch {
            loading.value = true
            val info = repository.getInspireEventInfo(charMid, sessionId)
            loading.value = false
            if (info == null) {
                update { it.copy(pageState = ChatCreateJoysPageState.Input) }
                return@launch
            }
            lastInspireEventTitle = info.lastInspireEventTitle
            loadedContent = info.storyIdea.orEmpty()
            update {
                it.copy(
                    inspireContent = loadedContent,
                    maxLength = info.storyMaxLen,
                    introDesc = info.storyIdeaDesc.orEmpty(),
                    inspireHint = info.inspireEventDesc.orEmpty(),
                    inspireEventPrompts = info.inspireEventPrompts.orEmpty(),
                    storyIdeaPromptTitle = info.storyIdeaPromptTitle,
                    storyIdeaPromptId = info.storyIdeaPromptId,
                )
            }
            // Runs after the fields are copied in, so withContent sees the loaded story idea when
            // it decides whether submit is enabled.
            applyResult(info)
        }
    }

    /** Shows what the server answered: the generation still running, failed, or its history. */
    private fun applyResult(info: InspireEventInfoRet) {
        val generateInfo = info.generateInfo
        // When the answer carries no history the list already shown is kept. tokenConfig is
        // likewise replaced only when one came.
        val history = info.history ?: state.historyList
        if (info.tokenConfig != null) update { it.copy(tokenConfig = info.tokenConfig) }
        when {
            generateInfo?.isGenerating() == true -> {
                showGenerating(generateInfo.progress)
                poll(generateInfo.inspireEventId)
            }
            // On failure with a history, the failed page sits one past the last item. For example,
            // three items give historyIndex 3 with no eventResult; with no history the index is 0.
            generateInfo?.isFailed() == true -> update {
                val embedded = history.isNotEmpty()
                withContent(
                    it.copy(
                        pageState = ChatCreateJoysPageState.Result,
                        contentState = InspireEventContentState.Failed,
                        historyList = history,
                        showEmbeddedFailedPage = embedded,
                        historyIndex = if (embedded) history.size else 0,
                        eventResult = null,
                        failedMessage = info.errToast,
                        warningToast = info.warningToast,
                    )
                )
            }
            // Shows the newest event. For example, three items give historyIndex 2.
            history.isNotEmpty() -> update {
                withContent(
                    it.copy(
                        pageState = ChatCreateJoysPageState.Result,
                        contentState = InspireEventContentState.Success,
                        historyList = history,
                        showEmbeddedFailedPage = false,
                        historyIndex = history.lastIndex,
                        eventResult = history.last(),
                        warningToast = info.warningToast,
                    )
                )
            }
            else -> update {
                withContent(
                    it.copy(
                        pageState = ChatCreateJoysPageState.Input,
                        contentState = InspireEventContentState.None,
                        warningToast = info.warningToast,
                    )
                )
            }
        }
    }

    /** The sections, bars and input that follow from the content state. */
    private fun withContent(s: ChatCreateJoysUiState): ChatCreateJoysUiState {
        // For example, Failed shows the content section and the submit bar, hides the result bar
        // and keeps input editable. Submit is enabled only when the content is not blank.
        val generating = s.contentState == InspireEventContentState.Generating
        return s.copy(
            showContentSection = s.contentState != InspireEventContentState.None,
            showSubmitBottomBar = s.contentState == InspireEventContentState.None || s.contentState == InspireEventContentState.Failed,
            showResultBottomBar = s.contentState == InspireEventContentState.Success,
            isInputEditable = !generating,
            isSubmitEnabled = !generating && s.inspireContent.isNotBlank(),
        )
    }

    /**
     * Clears failedMessage so a previous failure is not shown under the progress.
     */
    private fun showGenerating(progress: Int) = update {
        withContent(
            it.copy(
                pageState = ChatCreateJoysPageState.Generating,
                contentState = InspireEventContentState.Generating,
                progress = progress,
                failedMessage = null,
            )
        )
    }

    /** Asks the result of the generation [inspireEventId] again and again until it is done. */
    private fun poll(inspireEventId: Long) {
        // Only one loop may update progress, so starting another cancels the one before.
        pollJob?.cancel()
        pollJob = viewModelScope.launch {
            while (isActive) {
                // Waits first, so the first check comes one interval after generation starts.
                delay(POLL_INTERVAL)
                // A failed request (null) is simply asked again at the next interval. There is no
                // limit on attempts, and the loop ends only on a finished answer or a cancel.
                val ret = repository.pollGenerateResult(charMid, sessionId, inspireEventId) ?: continue
                val generateInfo = ret.generateInfo
                if (generateInfo?.isGenerating() == true) {
                    update { it.copy(progress = generateInfo.progress) }
                    continue
                }
                // A finished answer, failed or successful, is shown through applyResult. Only
                // success marks the generation read, and either way the loop stops.
                applyResult(ret)
                if (generateInfo?.isSuccess() == true) {
                    repository.setInspireEventGenerateRead(charMid, sessionId, inspireEventId)
                }
                break
            }
        }
    }

    /**
     * The three entries map to first generation, regeneration and retry.
     */
    fun requestGenerateFlagZero() = requestGenerate(InspireEventGenerateInfo.GENERATE_FLAG_FIRST)

    fun requestGenerateFlagOne() = requestGenerate(InspireEventGenerateInfo.GENERATE_FLAG_REGENERATE)

    fun requestGenerateFlagTwo() = requestGenerate(InspireEventGenerateInfo.GENERATE_FLAG_RETRY)

    private fun requestGenerate(flag: Int) {
        // A snapshot of the state before the generating view, put back when the request fails.
        val before = state
        // A request made while a generation runs is dropped. A first generation also needs a
        // non-blank story idea.
        if (before.contentState == InspireEventContentState.Generating) return
        if (flag == InspireEventGenerateInfo.GENERATE_FLAG_FIRST && before.inspireContent.isBlank()) return
        // A new generation starts from nothing; regenerating and retrying continue the event shown.
        val eventId = if (flag == InspireEventGenerateInfo.GENERATE_FLAG_FIRST) 0L
        else before.eventResult?.inspireEventId ?: before.historyList.lastOrNull()?.inspireEventId ?: 0L
        // A chosen inspire prompt wins over the story idea's prompt; both may be null.
        val promptId = before.selectedInspireEventPrompt?.inspireEventPromptId ?: before.storyIdeaPromptId
        // The generating view appears at 0 before the server answers.
        showGenerating(0)
        viewModelScope.launch {
            val ret = try {
                repository.generateInspireEvent(charMid, sessionId, eventId, before.inspireContent, flag, promptId)
            } catch (e: ClientErrorException) {
                // Puts the snapshot back. The no-token code raises limitReached, while any other
                // client error shows its message as a toast.
                uiState.value = before
                if (e.errCode() == ERR_NO_TOKEN) limitReached.value = true else toast.value = e.message
                return@launch
            }
            if (ret == null) {
                // A null answer puts the snapshot back without a message.
                uiState.value = before
                return@launch
            }
            // Records the idea sent, so hasPendingChanges turns false once the answer is shown.
            loadedContent = before.inspireContent
            applyResult(ret)
        }
    }

    /**
     * Each step moves one page. Pages outside the range are ignored by showHistory.
     */
    fun goToPreviousHistory() = showHistory(state.historyIndex - 1)

    fun goToNextHistory() = showHistory(state.historyIndex + 1)

    private fun showHistory(index: Int) {
        val s = state
        // Indexes outside 0 until totalHistoryCount are ignored. An index inside that range but
        // past historyList yields a null item, which is shown as the Failed state.
        if (index < 0 || index >= s.totalHistoryCount) return
        val item = s.historyList.getOrNull(index)
        update {
            withContent(
                it.copy(
                    historyIndex = index,
                    eventResult = item,
                    contentState = if (item == null) InspireEventContentState.Failed else InspireEventContentState.Success,
                )
            )
        }
    }

    /**
     * Flips whether the intro is expanded.
     */
    fun toggleFlag() = update { it.copy(isIntroExpanded = !it.isIntroExpanded) }

    /**
     * Called once the warning toast has been shown, so it does not appear again.
     */
    fun clearTransientState() = update { it.copy(warningToast = null) }

    /**
     * On failure the prompts already shown stay.
     */
    fun refreshInspireEventPrompts() {
        viewModelScope.launch {
            val ret = repository.changeInspireEventPromptList(charMid, sessionId) ?: return@launch
            update { it.copy(inspireEventPrompts = ret.list.orEmpty()) }
        }
    }

    fun onTextChanged(text: String) = update { withContent(it.copy(inspireContent = text)) }

    fun selectPrompt(item: InspireEventPromptItem) = update {
        // Choosing a prompt replaces what was typed with the prompt's content.
        withContent(it.copy(selectedInspireEventPrompt = item, inspireContent = item.content))
    }

    /** The edit page changed an event of the history: it takes the old one's place. */
    fun replaceHistoryItem(newItem: InspireEventHistoryItem) = update {
        // Items are matched by inspireEventId. eventResult is swapped too when it is that event,
        // so the page shows the edit.
        val history = it.historyList.map { old -> if (old.inspireEventId == newItem.inspireEventId) newItem else old }
        it.copy(
            historyList = history,
            eventResult = if (it.eventResult?.inspireEventId == newItem.inspireEventId) newItem else it.eventResult,
        )
    }

    /** Drops the generated event and its history; the story idea stays. */
    fun clearInspireContent() {
        viewModelScope.launch {
            // With no event (id 0) nothing is sent and only the local state is cleared. If the
            // server refuses, everything stays as it was.
            val eventId = state.eventResult?.inspireEventId ?: state.historyList.lastOrNull()?.inspireEventId ?: 0L
            if (eventId > 0 && !repository.clearInspireEvent(charMid, sessionId, eventId)) return@launch
            // Cancelled so a running poll cannot bring a result back after the clear.
            pollJob?.cancel()
            update {
                withContent(
                    it.copy(
                        pageState = ChatCreateJoysPageState.Input,
                        contentState = InspireEventContentState.None,
                        historyList = emptyList(),
                        historyIndex = 0,
                        eventResult = null,
                        showEmbeddedFailedPage = false,
                        failedMessage = null,
                    )
                )
            }
        }
    }

    /** Enters the event shown; an event still running is to be ended first. */
    fun enterEvent() {
        // Nothing happens when no event is shown.
        val event = state.eventResult ?: return
        val unfinished = lastInspireEventTitle
        // The screen shows the dialog and, on confirm, calls confirmEndUnfinishedEvent, which ends
        // the running event and then enters this one.
        if (!unfinished.isNullOrEmpty()) {
            unfinishedDialog.value = UnfinishedDialog(unfinished)
            return
        }
        enter(event)
    }

    /** Ends the event still running, keeping its memory (1) or not (0), then enters the one shown. */
    fun confirmEndUnfinishedEvent(isKeepMemory: Int) {
        val event = state.eventResult ?: return
        viewModelScope.launch {
            loading.value = true
            val ret = repository.endInspireEvent(charMid, sessionId, isKeepMemory)
            // On failure only the loading indicator is hidden, and the event is not entered.
            if (ret == null) {
                loading.value = false
                return@launch
            }
            // With isKeepMemory 0 the answer goes to deleteEndedEventMessages. The messages it
            // returns are stored in either case.
            if (isKeepMemory == 0) deleteEndedEventMessages(this@ChatCreateJoysViewModel, ret)
            persistConfirmMessages(ret.messages.orEmpty())
            // Cleared so the next enterEvent enters directly.
            lastInspireEventTitle = null
            loading.value = false
            enter(event)
        }
    }

    /**
     * On success the returned messages are stored, the current idea is marked as saved, and
     * entering tells the screen to move on; resetEntering clears it afterwards.
     */
    private fun enter(event: InspireEventHistoryItem) {
        viewModelScope.launch {
            loading.value = true
            val ret = repository.enterInspireEvent(charMid, sessionId, event.inspireEventId)
            loading.value = false
            if (ret == null) return@launch
            persistEnterMessages(ret.messages.orEmpty())
            loadedContent = state.inspireContent
            entering.value = true
        }
    }

    // ---- the user's own events (ChatMyInspireEventsActivity) ----

    /** A page of the user's events: the first one ([isRefresh]) or a further one. */
    class MyEventsPage(val ret: MyInspireEventRet?, val isRefresh: Boolean, val hasMore: Boolean)

    /** No events came: the list is empty ([isRefresh]) or has no further page. */
    class EmptyPage(val isRefresh: Boolean, val hasMore: Boolean)

    val myEvents = MutableLiveData<MyEventsPage>()
    val emptyResult = MutableLiveData<EmptyPage>()
    val deletedResult = MutableLiveData<MyInspireEventItem?>()

    /**
     * The server's cursor for the next page. A refresh sends null and starts from the first page.
     */
    private var myEventsCursor: String? = null
    /**
     * The items loaded so far, used by deleteMyInspireEvent to find the item it reports.
     */
    private val myEventItems = ArrayList<MyInspireEventItem>()

    fun refreshMyEvents() = loadMyEvents(true)

    fun loadMoreMyEvents() = loadMyEvents(false)

    private fun loadMyEvents(refresh: Boolean) {
        viewModelScope.launch {
            // The request is not cancelled when another starts, so two quick calls can both add
            // their page.
            val ret = repository.getMyInspireEvents(charMid, sessionId, if (refresh) null else myEventsCursor)
            if (ret == null) {
                // A failed request reports an empty page with no more to load.
                emptyResult.value = EmptyPage(refresh, false)
                return@launch
            }
            // more equal to 1 means another page exists. For example, a refresh with an empty list
            // and more 1 posts EmptyPage(true, true).
            val hasMore = ret.more == 1
            myEventsCursor = ret.cursor
            if (refresh) myEventItems.clear()
            val list = ret.list.orEmpty()
            myEventItems.addAll(list)
            if (list.isEmpty()) emptyResult.value = EmptyPage(refresh, hasMore)
            else myEvents.value = MyEventsPage(ret, refresh, hasMore)
        }
    }

    fun deleteMyInspireEvent(inspireEventRecordId: Long) {
        viewModelScope.launch {
            loading.value = true
            val ok = repository.deleteMyInspireEvent(charMid, sessionId, inspireEventRecordId)
            loading.value = false
            if (!ok) return@launch
            // Found before removal so the screen gets the full item. If it was not loaded, a stub
            // holding only the record id is posted.
            val item = myEventItems.firstOrNull(matchesRecordId(inspireEventRecordId))
            myEventItems.removeAll(matchesRecordId(inspireEventRecordId))
            deletedResult.value = item ?: MyInspireEventItem(inspireEventRecordId = inspireEventRecordId)
        }
    }

    /**
     * Reset after the screen handled the deletion, so observing again does not repeat it.
     */
    fun clearDeletedResult() {
        deletedResult.value = null
    }

    fun clearToast() {
        toast.value = null
    }

    fun resetLimitReached() {
        limitReached.value = false
    }

    fun clearUnfinishedDialog() {
        unfinishedDialog.value = null
    }

    fun resetEntering() {
        entering.value = false
    }

    companion object {
        /**
         * Polling interval in milliseconds.
         */
        private const val POLL_INTERVAL = 1500L

        /** The generation needs more tokens than the user has. */
        private const val ERR_NO_TOKEN = -20086
    }
}
