/*
 * Holds one immutable snapshot of the create-joys chat page: loading and content states, the
 * inspire text and its length limit, generated history, prompt choices and flags for each section
 * and bottom bar. The defaults describe a page that is still loading, with an empty editable
 * input, the submit bar shown and the result bar hidden. Getters derive counts and decisions from
 * the stored fields instead of storing them, so a copy with changed fields stays consistent. The
 * history pager treats an embedded failed page as one extra slot after the history list.
 */
package unnamed

import com.garnenix.us.maga.ui.message.chat.littlejoys.ChatCreateJoysPageState
import com.garnenix.us.maga.ui.message.chat.littlejoys.InspireEventContentState
import com.garnenix.us.maga.ui.message.chat.littlejoys.entity.InspireEventHistoryItem
import com.garnenix.us.maga.ui.message.chat.littlejoys.entity.InspireEventPromptItem
import com.garnenix.us.maga.ui.message.chat.littlejoys.entity.InspireEventTokenConfig

internal data class ChatCreateJoysUiState(
    val pageState: ChatCreateJoysPageState = ChatCreateJoysPageState.Loading,
    val contentState: InspireEventContentState = InspireEventContentState.None,
    val inspireContent: String = "",
    val maxLength: Int = 200,
    val progress: Int = 0,
    val tokenConfig: InspireEventTokenConfig? = null,
    val isSubmitEnabled: Boolean = false,
    val isInputEditable: Boolean = true,
    val showContentSection: Boolean = false,
    val showSubmitBottomBar: Boolean = true,
    val showResultBottomBar: Boolean = false,
    val isIntroExpanded: Boolean = true,
    val introDesc: String = "",
    val inspireHint: String = "",
    val eventResult: InspireEventHistoryItem? = null,
    val historyList: List<InspireEventHistoryItem> = emptyList(),
    val historyIndex: Int = 0,
    val showEmbeddedFailedPage: Boolean = false,
    val failedMessage: String? = null,
    val warningToast: String? = null,
    val inspireEventPrompts: List<InspireEventPromptItem> = emptyList(),
    val selectedInspireEventPrompt: InspireEventPromptItem? = null,
    val storyIdeaPromptTitle: String? = null,
    val storyIdeaPromptId: Long = 0L
) {
    /**
     * Counts the embedded failed page as one extra entry, so three history items plus a failed
     * page gives 4.
     */
    val totalHistoryCount: Int
        get() = historyList.size + if (showEmbeddedFailedPage) 1 else 0

    /**
     * True when the index sits just past the last history item, which is the failed page's slot;
     * with three items that is index 3.
     */
    val isHistoryExhausted: Boolean
        get() = showEmbeddedFailedPage && historyIndex == historyList.size

    val hasSelectedPrompt: Boolean
        get() = selectedInspireEventPrompt != null

    // The page reads the section flags under these names.
    val isShowContentSection: Boolean get() = showContentSection
    val isShowSubmitBottomBar: Boolean get() = showSubmitBottomBar
    val isShowResultBottomBar: Boolean get() = showResultBottomBar

    /**
     * Uses a non-blank title from the selected prompt first, then a non-blank story idea title,
     * and otherwise null; blank titles are skipped rather than returned.
     */
    val promptTitle: String?
        get() = selectedInspireEventPrompt?.title?.takeIf { it.isNotBlank() }
            ?: storyIdeaPromptTitle?.takeIf { it.isNotBlank() }

    /**
     * True only while no content exists yet and there are prompts to choose from.
     */
    val hasPromptsOnly: Boolean
        get() = contentState == InspireEventContentState.None &&
            inspireEventPrompts.isNotEmpty()

    /**
     * Retry is blocked while the page or the content is generating; otherwise something must exist
     * to retry, which is history, a failed content state or the embedded failed page.
     */
    val isRetryable: Boolean
        get() = pageState != ChatCreateJoysPageState.Generating &&
            contentState != InspireEventContentState.Generating &&
            (historyList.isNotEmpty() ||
                contentState == InspireEventContentState.Failed ||
                showEmbeddedFailedPage)
}
