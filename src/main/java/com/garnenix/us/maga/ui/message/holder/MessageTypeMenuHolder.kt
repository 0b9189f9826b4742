/*
 * Shows the like and follow entries on the message page, each with a count badge. At construction,
 * both badges get one shared CommonShapeDrawable, and taps on each entry's badge, text and icon go
 * to onLikeClick or onFollowClick. A logged-in user goes straight to the matching list activity.
 * Otherwise PhoneLoginActivity is launched from a FragmentActivity host, and the same list opens
 * in the launch callback. bindData only calls updateBackground, which shows a badge only for a
 * positive count.
 */
package com.garnenix.us.maga.ui.message.holder

import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.login.PhoneLoginActivity
import com.garnenix.us.maga.ui.message.FollowedMessageListActivity
import com.garnenix.us.maga.ui.message.LikedMessageListActivity
import com.garnenix.us.maga.ui.widget.drawable.CommonShapeDrawable
import unnamed.ListUtils
import unnamed.LoginCallback
import unnamed.Logger2
import unnamed.MessageTypeMenu
import unnamed.MessageTypeMenuBinding
import unnamed.launch

class MessageTypeMenuHolder(view: View) : BaseMagaViewHolder<MessageTypeMenu>(view) {
    private val binding = MessageTypeMenuBinding.bind(view)

    init {
        // This single drawable instance is set as the background of both badges.
        val commonShapeDrawable = CommonShapeDrawable.Builder().color(getColorRes(R.color.color_btn_bg))
            .strokeWidth(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 1.5f, Resources.getSystem().displayMetrics
                )
            )
            .strokeColor(Color.WHITE)
            .enabled(true)
            .build()
        binding.likeCount.background = commonShapeDrawable
        binding.followCount.background = commonShapeDrawable

        ListUtils.asIterable(binding.likeCount, binding.likesText, binding.likesIcon).forEach {
            // The function reference fits View.OnClickListener's single method, so all three views
            // share one handler.
            it.setOnClickListener(::onLikeClick)
        }

        ListUtils.asIterable(binding.followCount, binding.followersText, binding.followersIcon).forEach {
            it.setOnClickListener(::onFollowClick)
        }
    }

    private fun onLikeClick(view: View?) {
        val ctx = context2
        if (AuthManager.isLoggedIn()) {
            val intent = Intent(context2, LikedMessageListActivity::class.java)
            // NEW_TASK is added when the context is not inside an activity, because starting from
            // such a context requires it.
            if (UiConfig.findActivity(ctx) == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context2.startActivity(intent, null)
        } else {
            // When logged out, only a FragmentActivity host can start login; any other host makes the
            // tap do nothing. Errors are logged, not rethrown.
            try {
                val activity = UiConfig.findActivity(ctx)
                if (activity is FragmentActivity) {
                    val intent = Intent(ctx, PhoneLoginActivity::class.java)
                    // The "from" extra tags this login as started from the message page.
                    intent.putExtra("from", "messagepage")
                    // Opens the list once login has finished
                    activity.launch(intent) {
                        handle()
                        val intent = Intent(context2, LikedMessageListActivity::class.java)
                        if (UiConfig.findActivity(context2) == null) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        context2.startActivity(intent, null)
                    }.subscribe(LoginCallback())
                }
            } catch (e: Throwable) {
                // Catches any Throwable, so a failure during login launch is logged and the tap
                // does nothing.
                e.printStackTrace()
                Logger2.error("tryActionWithLogin", e)
            }
        }
    }

    /**
     * Follows the same flow as onLikeClick, but targets FollowedMessageListActivity.
     */
    private fun onFollowClick(view: View?) {
        val ctx = context2
        if(AuthManager.isLoggedIn()) {
            val intent = Intent(context2, FollowedMessageListActivity::class.java)
            if (UiConfig.findActivity(ctx) == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context2.startActivity(intent, null)
        } else {
            // Same logged-out flow as for likes: only a FragmentActivity host starts login, and errors
            // are logged.
            try {
                val activity = UiConfig.findActivity(ctx)
                if (activity is FragmentActivity) {
                    val intent = Intent(ctx, PhoneLoginActivity::class.java)
                    intent.putExtra("from", "messagepage")
                    // Opens the list once login has finished
                    activity.launch(intent) {
                        handle()
                        val intent = Intent(context2, FollowedMessageListActivity::class.java)
                        if (UiConfig.findActivity(context2) == null) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        context2.startActivity(intent, null)
                    }.subscribe(LoginCallback())
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                Logger2.error("tryActionWithLogin", e)
            }
        }
    }

    private fun formatCount(count: Long): String {
        // Counts above 99 collapse: 100 gives "99+", and 99 gives "99".
        return if (count > 99) "99+" else count.toString()
    }

    override fun bindData(data: MessageTypeMenu) {
        updateBackground(data)
    }

    override fun updateBackground(data: MessageTypeMenu): Boolean {
        val likeCount = data.likeCount
        // A zero or negative count hides the badge with GONE, so it takes no space.
        if (likeCount > 0) {
            binding.likeCount.visibility = View.VISIBLE
            binding.likeCount.text = formatCount(likeCount)
        } else {
            binding.likeCount.visibility = View.GONE
        }
        val followCount = data.followCount
        // The follow badge uses the same rule as the like badge: shown with its capped count only
        // when positive.
        if (followCount > 0) {
            binding.followCount.visibility = View.VISIBLE
            binding.followCount.text = formatCount(followCount)
        } else {
            binding.followCount.visibility = View.GONE
        }
        return true
    }
}
