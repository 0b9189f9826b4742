/*
 * Switches an inspire-event panel between generating, success and failed child views by
 * InspireEventContentState and hides the whole panel for None. It has two call paths.
 * updateContentState with setClickCallbacks drives successView through bindSuccess and
 * setCallbacks, while bindContent with setActions drives it through bindData and setListeners.
 * Each update sets the visibility of all three children before binding data into the one shown, so
 * callers pass only the state and its data.
 */
package com.garnenix.us.maga.ui.message.chat.littlejoys.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.garnenix.us.maga.ui.message.chat.littlejoys.InspireEventContentState
import com.garnenix.us.maga.ui.message.chat.littlejoys.entity.InspireEventHistoryItem
import unnamed.InspireEventContentBinding

class InspireEventContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding: InspireEventContentBinding =
        InspireEventContentBinding.inflate(LayoutInflater.from(context), this, true)

    fun updateContentState(
        contentState: InspireEventContentState,
        currentProgress: Int,
        latestPrompt: InspireEventHistoryItem?,
        promptHistory: List<InspireEventHistoryItem>,
        totalPromptCount: Int,
        previousPromptCount: Int,
        isPrevEnabled: Boolean,
        unManagedStatus: String?,
        unManagedDetail: String?
    ) {
        // For Generating, Success or Failed exactly one child is visible. For example, Failed
        // shows only failedView.
        isVisible = contentState != InspireEventContentState.None
        binding.generatingView.isVisible = contentState == InspireEventContentState.Generating
        binding.successView.isVisible = contentState == InspireEventContentState.Success
        binding.failedView.isVisible = contentState == InspireEventContentState.Failed
        // Success receives latestPrompt and the counts, Failed uses unManagedStatus as its error
        // text, and any other state binds nothing.
        when (contentState) {
            InspireEventContentState.Generating -> {
                binding.generatingView.setProgress(currentProgress)
            }

            InspireEventContentState.Success -> {
                binding.successView.bindSuccess(
                    latestPrompt,
                    totalPromptCount,
                    previousPromptCount,
                    isPrevEnabled,
                    unManagedStatus,
                    unManagedDetail
                )
            }

            InspireEventContentState.Failed -> {
                binding.failedView.setErrorMessage(unManagedStatus)
            }

            else -> {}
        }
    }

    fun setClickCallbacks(
        onPreviousPrompt: () -> Unit,
        onNextPrompt: () -> Unit,
        onNotFit: () -> Unit,
        onUseRecommend: () -> Unit,
        onTipsEntry: () -> Unit
    ) {
        binding.successView.setCallbacks(
            onPreviousPrompt,
            onNextPrompt,
            onNotFit,
            onUseRecommend,
            onTipsEntry
        )
        // The failed view's retry reuses onUseRecommend, so retrying and using the recommendation
        // trigger the same action.
        binding.failedView.onRetryClickListener = onUseRecommend
    }

    /**
     * Shows the generation progress, the event [event] (page [currentIndex] of [totalCount]) or the
     * failure. A failure after earlier events ([isExhausted], or failed with history) is the last
     * page of the event view; a failure without history has the whole failed view.
     */
    fun bindContent(
        contentState: InspireEventContentState,
        progress: Int,
        event: InspireEventHistoryItem?,
        historyList: List<InspireEventHistoryItem>,
        currentIndex: Int,
        totalCount: Int,
        isExhausted: Boolean,
        failedMessage: String?,
        warningToast: String?
    ) {
        val failed = contentState == InspireEventContentState.Failed
        // For example, Failed with three history items gives embedded = true: successView is
        // shown, failedView is hidden, and bindData gets failed = true. Failed with an empty
        // history and not exhausted shows only failedView.
        val embedded = isExhausted || (failed && historyList.isNotEmpty())
        isVisible = contentState != InspireEventContentState.None
        binding.generatingView.isVisible = contentState == InspireEventContentState.Generating
        binding.successView.isVisible = contentState == InspireEventContentState.Success || embedded
        binding.failedView.isVisible = failed && !embedded
        // Branches are tried in order. An embedded failure matches the second branch, so
        // failedView.setErrorMessage runs only for a failure that is not embedded.
        when {
            contentState == InspireEventContentState.Generating -> binding.generatingView.setProgress(progress)
            contentState == InspireEventContentState.Success || embedded ->
                binding.successView.bindData(event, currentIndex, totalCount, failed, failedMessage, warningToast)
            failed -> binding.failedView.setErrorMessage(failedMessage)
        }
    }

    /** The clicks of the event view: edit, the history pages, retry, and a tap that drops the warning. */
    fun setActions(
        onEdit: () -> Unit,
        onPrevHistory: () -> Unit,
        onNextHistory: () -> Unit,
        onRetry: () -> Unit,
        onTapInside: () -> Unit
    ) {
        // Retry goes to both views, so it works whether the failure is embedded in successView or
        // shown in failedView.
        binding.successView.setListeners(onEdit, onPrevHistory, onNextHistory, onRetry, onTapInside)
        binding.failedView.setOnRetryClickListener(onRetry)
    }
}
