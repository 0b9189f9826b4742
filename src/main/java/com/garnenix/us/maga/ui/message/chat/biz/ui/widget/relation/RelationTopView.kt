/*
 * Shows a banner that slides in at the top of an activity's content. It shows a relationship level
 * change: avatar, level icon, old and new level text and unlock lines. It also marks the upgrade
 * dialog as read through the repository. Callers fill it with setData, then call attachToActivity,
 * which adds it to android.R.id.content, slides it in and posts autoHide for 4000 ms. The
 * auto-hide, the close tap and an upward swipe all end in slideOut, whose slidingOut flag lets the
 * exit animation start only once. When the animation ends, dismiss detaches the view and runs
 * hideCallBack.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.relation

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.api.entity.AiRelationShipUpDlg
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.message.chat.setting.service.ChatSettingRepository
import kotlinx.coroutines.launch
import unnamed.ImageLoader
import unnamed.RelationTopViewBinding
import unnamed.StatusBarUtil

class RelationTopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val repository: ChatSettingRepository = ChatSettingRepository()
    val binding = RelationTopViewBinding.inflate(LayoutInflater.from(context), this, true)

    var hideCallBack: (() -> Unit)? = null
    var startY = 0f
    var scrolling = false
    private var slidingOut = false
    /**
     * Posted on binding.root, and slideOut removes it first, so a close or swipe also cancels the
     * pending timer.
     */
    private val autoHide = Runnable { slideOut() }

    fun populateUnlockInfo(it: AiRelationShipUpDlg?) {
        // Only a non-null empty list hides the container. A null dlg or null unlockInfo skips this
        // branch and just clears the container, leaving it empty.
        if (it?.unlockInfo?.isEmpty() == true) {
            binding.unlockContainer.visibility = View.GONE
            return
        }
        binding.unlockContainer.removeAllViews()
        it?.unlockInfo?.forEachIndexed { index, item ->
            val textView = RelationDispatcher.createUnlockTextView(context, item)
            val params = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Spacing goes only between lines: three entries get top margins of 0, 10 dp and 10
            // dp.
            if (index > 0) {
                params.topMargin = 10.dp
            }
            binding.unlockContainer.addView(textView, params)
        }
    }

    private fun handleSwipe(ev: MotionEvent): Boolean {
        // The threshold is converted with system display metrics, so at density 3.0 it is 30 px.
        val touchSlop = 10.dp

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                startY = ev.y
                scrolling = false
            }

            MotionEvent.ACTION_MOVE -> {
                // Only upward movement counts. At density 3.0, a touch starting at y=100 and
                // moving to y=60 gives -40, which is below -30 and starts the slide-out.
                if (ev.y - startY < -touchSlop) {
                    // The scrolling flag limits slideOut to one call per gesture, however many
                    // MOVE events follow.
                    if (!scrolling) {
                        scrolling = true
                        slideOut()
                    }
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Reset the state
                scrolling = false
            }

            else -> {}
        }

        // Returning true on every event, ACTION_DOWN included, keeps the container receiving the
        // MOVE events of the gesture.
        return true
    }

    fun dismiss() {
        // If parent is null or not a ViewGroup, the failed cast is absorbed, so hideCallBack still
        // runs.
        runCatching { (parent as ViewGroup).removeView(this) }
        hideCallBack?.invoke()
    }

    fun setData(who: Member?, sessionId: Long, dlg: AiRelationShipUpDlg?) {
        binding.avatar.let {
            ImageLoader.loadMemberAvatarTinted(it, who, true)
        }
        binding.levelIcon.let {
            // With no current relation, an empty string is passed to the loader.
            val resourceId = dlg?.currentRelation?.relationshipBigIcon ?: ""
            ImageLoader.loadImageTinted(it, resourceId, true)
        }

        binding.lastLevelText.text = dlg?.lastRelation?.levelString
        binding.currentLevelText.text = dlg?.currentRelation?.levelString
        binding.nameText.text = who?.name
        populateUnlockInfo(dlg)
        (context as AppCompatActivity).lifecycleScope.launch {
            if (dlg != null) {
                repository.setRelationUpgradeDialogRead(
                    who?.id ?: 0L,
                    sessionId,
                    dlg
                )
            }
        }
    }

    private fun slideIn() {
        // The banner starts 200 dp above its place, and fillAfter holds the final frame after the
        // 500 ms run.
        val beginY = -200.dp.toFloat()
        val endY = 0f

        TranslateAnimation(0f, 0f, beginY, endY).let {
            it.duration = 500
            it.fillAfter = true
            startAnimation(it)
        }
    }

    private fun slideOut() {
        // The timer is removed before the flag check, so even a repeated call clears it.
        binding.root.removeCallbacks(autoHide)
        if (slidingOut) return
        slidingOut = true
        val beginY = 0f
        val endY = -200.dp.toFloat()

        TranslateAnimation(0f, 0f, beginY, endY).let {
            it.duration = 500
            it.fillAfter = true
            startAnimation(it)

            it.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {

                }

                // fillAfter keeps the banner off-screen until dismiss removes it here.
                override fun onAnimationEnd(animation: Animation) {
                    dismiss()
                }

                override fun onAnimationRepeat(animation: Animation) {
                }

            })
        }
    }

    fun attachToActivity(activity: AppCompatActivity) {
        binding.content.setThrottleClickListener {

        }

        (binding.container.layoutParams as ViewGroup.MarginLayoutParams).let {
            // The content sits 12 dp below the status bar, while avatarAll starts right at its
            // bottom edge.
            it.topMargin = StatusBarUtil.getStatusBarHeight(activity) + 12.dp
            binding.container.layoutParams = it

        }

        (binding.avatarAll.layoutParams as ViewGroup.MarginLayoutParams).let {
            it.topMargin = StatusBarUtil.getStatusBarHeight(activity)
            binding.avatarAll.layoutParams = it
        }

        binding.close.setThrottleClickListener {
            slideOut()
        }

        binding.container.setOnTouchListener { _, ev ->
            handleSwipe(ev)
        }

        val contentView = activity.findViewById<View>(android.R.id.content) as ViewGroup
        // The banner is full width and pinned to the top of the content frame by gravity.
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.TOP
        }
        contentView.addView(this, params)

        slideIn()

        // If the banner is not closed or swiped away, it slides out on its own after 4 seconds.
        binding.root.postDelayed(autoHide, 4000)
    }
}

// Converts dp to whole pixels.
private val Int.dp: Int
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()
