/*
 * Renders one page of event history as either filled-in content or an embedded failure panel, with
 * a page switcher, an edit icon and a dismissible warning banner. setListeners fills five callback
 * fields, and init wires each child control once to a lambda that reads its field at tap time, so
 * callbacks may be set before or after binding. bindData flips the success and failure views on
 * isFailed and fills the matching one. In both cases it then updates the page switcher and the
 * warning.
 */
package com.garnenix.us.maga.ui.message.chat.littlejoys.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import cn.melbezo.frodo.ktx.setThrottleClickListener
import unnamed.InspireEventBinding
import com.garnenix.us.maga.ui.message.chat.littlejoys.entity.InspireEventHistoryItem

class InspireEventResultSuccessView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding = InspireEventBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    private var editListener: (() -> Unit)? = null
    private var previousListener: (() -> Unit)? = null
    private var nextListener: (() -> Unit)? = null
    private var retryListener: (() -> Unit)? = null
    private var closeWarningListener: (() -> Unit)? = null

    init {
        binding.editIcon.setThrottleClickListener {
            editListener?.invoke()
        }
        // The switcher keeps these forwarding lambdas for good; swapping callbacks only changes
        // the fields they read.
        binding.pageSwitch.setClickListeners(
            onPreviousClick = { previousListener?.invoke() },
            onNextClick = { nextListener?.invoke() }
        )
        binding.embeddedFailedView.setOnRetryClickListener {
            retryListener?.invoke()
        }
        binding.warningClose.setThrottleClickListener {
            closeWarningListener?.invoke()
        }
        binding.embeddedFailedView.setFailedBackground()
        // The banner stays hidden until setWarning receives non-blank text.
        binding.warningWrap.visibility = View.GONE
    }

    fun bindData(
        item: InspireEventHistoryItem?,
        currentIndex: Int,
        totalCount: Int,
        isFailed: Boolean,
        errorText: String?,
        warningText: String?
    ) {
        binding.successContentGroup.visibility = if (isFailed) View.GONE else View.VISIBLE
        binding.embeddedFailedView.visibility = if (isFailed) View.VISIBLE else View.GONE
        binding.editIcon.visibility = if (isFailed) View.GONE else View.VISIBLE

        // On failure the item is not read, so its old title and content stay in the hidden views.
        if (isFailed) {
            binding.embeddedFailedView.setErrorMessage(errorText)
        } else {
            binding.titleText.text = item?.title?.content ?: ""
            binding.contentText.text = item?.content?.content ?: ""

            // The block is shown only for non-empty speech, and its text is charSay followed
            // directly by the speech with nothing between, e.g. "A: " and "Hi" give "A: Hi".
            val charSpeech = item?.charSpeech?.content.orEmpty()
            binding.charSpeechBlock.visibility = if (charSpeech.isNotEmpty()) View.VISIBLE else View.GONE
            if (charSpeech.isNotEmpty()) {
                binding.charSpeechBlock.text = "${item?.charSay}$charSpeech"
            }
        }

        // The switcher hides itself when totalCount is at most one.
        binding.pageSwitch.updatePageInfo(currentIndex, totalCount)
        setWarning(warningText)
    }

    fun setWarning(text: String?) {
        // Text is trimmed first, so null or whitespace-only input hides the banner, and "  late "
        // shows as "late".
        val content = text?.trim().orEmpty()
        if (content.isEmpty()) {
            binding.warningWrap.visibility = View.GONE
            return
        }
        binding.warningWrap.visibility = View.VISIBLE
        binding.warningText.text = content
    }

    /**
     * All five callbacks are replaced together; a null one makes that control do nothing when
     * tapped.
     */
    fun setListeners(
        onEditClick: (() -> Unit)?,
        onPreviousClick: (() -> Unit)?,
        onNextClick: (() -> Unit)?,
        onRetryClick: (() -> Unit)?,
        onCloseWarningClick: (() -> Unit)?
    ) {
        editListener = onEditClick
        previousListener = onPreviousClick
        nextListener = onNextClick
        retryListener = onRetryClick
        closeWarningListener = onCloseWarningClick
    }

    /** bindData for a shown (not failed) event: the page [currentIndex] of [totalCount]. */
    fun bindSuccess(
        item: InspireEventHistoryItem?,
        totalCount: Int,
        currentIndex: Int,
        isPrevEnabled: Boolean,
        errorText: String?,
        warningText: String?
    ) = bindData(item, currentIndex, totalCount, false, errorText, warningText)

    /** setListeners under the names of the content view: tips open the editor, not-fit closes the warning. */
    fun setCallbacks(
        onPreviousClick: (() -> Unit)?,
        onNextClick: (() -> Unit)?,
        onNotFit: (() -> Unit)?,
        onUseRecommend: (() -> Unit)?,
        onTipsEntry: (() -> Unit)?
    ) = setListeners(onTipsEntry, onPreviousClick, onNextClick, onUseRecommend, onNotFit)
}
