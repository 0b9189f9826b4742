/*
 * Bottom-sheet dialog that lets the user spend some of their available favor points on a role. The
 * chosen amount is sent through ChatFavorPointRepository, and the outcome is reported to
 * onComplete exactly once. On success, onRelationUpdated and onComplete(Success) run before
 * dismiss, so the dismiss listener's Loading report is suppressed. Any other dismissal reports
 * Loading. Window styling and click wiring happen in init, before show.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.expadd

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.api.entity.AiRoleRelation
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.expadd.service.ChatFavorPointRepository
import kotlinx.coroutines.launch
import unnamed.ChatEventTracker
import unnamed.ChatExpAddRequest
import unnamed.LoadingDialog
import unnamed.MagaBaseDialog
import unnamed.ChatExpAddBinding
import unnamed.SpanHighlighter

class ChatExpAddDialog(
    private val activity: AppCompatActivity,
    private val availableCount: Int,
    private val request: ChatExpAddRequest,
    private val repository: ChatFavorPointRepository,
    private val onRelationUpdated: ((AiRoleRelation) -> Unit)?,
    private val onComplete: (ExpAddState) -> Unit,
) : MagaBaseDialog(activity, 2131821297) {
    private val binding = ChatExpAddBinding.inflate(layoutInflater)
    /**
     * Guards complete so onComplete never fires twice.
     */
    private var completed = false

    init {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setContentView(binding.root)
        configureWindow()
        bindClicks()
        updateAvailableCount(availableCount)
        setOnDismissListener { complete(ExpAddState.Loading) }
    }

    override fun show() {
        super.show()
        window?.setWindowAnimations(2131821300)
    }

    /**
     * Sets up the title and seek bar from the count. For 0 or less, the range is 0..0 and confirm
     * is disabled. For 1, the range is fixed at 1..1. For 5, the range is 1..5 with the score
     * starting at 1.
     */
    fun updateAvailableCount(count: Int) {
        SpanHighlighter.setColorSpans(
            binding.title,
            text = "可用好感度点数：$count",
            partList = listOf("$count"),
            colorRes = 2131099747,
        )
        binding.confirm.isEnabled = count > 0
        when {
            count <= 0 -> {
                binding.seekBar.setScoreRange(0, 0)
                binding.seekBar.setScore(0)
            }

            count == 1 -> {
                binding.seekBar.setScoreRange(1, 1)
                binding.seekBar.setScore(1)
            }

            else -> {
                binding.seekBar.setScoreRange(1, count)
                binding.seekBar.setScore(1)
            }
        }
    }

    private fun bindClicks() {
        binding.close.setThrottleClickListener {
            dismiss()
        }
        binding.confirm.setThrottleClickListener {
            val score = binding.seekBar.getScore()
            // A zero score can only come from the empty 0..0 range, so nothing is sent.
            if (score <= 0) {
                return@setThrottleClickListener
            }
            ChatEventTracker.trackAddFavorButtonClick(
                characterId = request.roleId,
                characterMid = request.userId,
                pageFrom = request.source,
            )
            // Runs in the activity's lifecycle scope, so the request is cancelled if the activity
            // is destroyed.
            activity.lifecycleScope.launch {
                // Disabling confirm before the suspend call blocks repeat submissions while the
                // request is in flight.
                binding.confirm.isEnabled = false
                LoadingDialog.show(activity)
                val relation = try {
                    repository.useFavorPoint(
                        charMid = request.userId,
                        sessionId = request.sessionId,
                        useCnt = score,
                        pageFrom = request.source,
                    )?.relation
                } finally {
                    // Runs even if useFavorPoint throws or the coroutine is cancelled, so the
                    // loading indicator never stays up.
                    LoadingDialog.dismiss(activity)
                }
                // A null response, or one without a relation, keeps the dialog open. Confirm is
                // re-enabled so the user can try again.
                if (relation != null) {
                    onRelationUpdated?.invoke(relation)
                    complete(ExpAddState.Success(relation))
                    dismiss()
                } else {
                    binding.confirm.isEnabled = availableCount > 0
                }
            }
        }
    }

    // Reports the result only once, whether it comes from a successful update or from dismissal.
    private fun complete(state: ExpAddState) {
        if (completed) {
            return
        }
        completed = true
        onComplete(state)
    }

    /**
     * Anchors the dialog to the bottom at full width and removes the decor padding and background,
     * so only the layout's own background shows.
     */
    private fun configureWindow() {
        window?.apply {
            setDimAmount(0.5f)
            setGravity(Gravity.BOTTOM)
            decorView.setPadding(0, 0, 0, 0)
            decorView.background = ColorDrawable(Color.TRANSPARENT)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    companion object {
        /**
         * Builds and shows the dialog in one call. The dialog reports back only through the two
         * callbacks.
         */
        fun show(
            activity: AppCompatActivity,
            availableCount: Int,
            request: ChatExpAddRequest,
            repository: ChatFavorPointRepository,
            onRelationUpdated: ((AiRoleRelation) -> Unit)?,
            onComplete: (ExpAddState) -> Unit,
        ) {
            ChatExpAddDialog(
                activity = activity,
                availableCount = availableCount,
                request = request,
                repository = repository,
                onRelationUpdated = onRelationUpdated,
                onComplete = onComplete,
            ).show()
        }
    }

}
