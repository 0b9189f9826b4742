/*
 * Receives ReviewInputController events on the post detail screen and forwards them to
 * PostDetailActivity. onSend checks the input, then publishes either a reply or a top-level review
 * depending on the activity's replyToId. A logged-out user is sent to phone login, and
 * SendAfterLoginCallback repeats the send afterwards. Visibility changes switch video playback and
 * the bottom bar, and edits are checked before modifyReview is called.
 */
package com.garnenix.us.maga.ui.maga.post

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.showToast
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.login.PhoneLoginActivity
import com.garnenix.us.maga.ui.post.review.ReviewInputController
import com.garnenix.us.maga.upload.LocalMedia
import unnamed.Logger
import unnamed.LoginCallback
import unnamed.ReviewModification
import unnamed.launch

class ReviewInputListener(
    private val activity: PostDetailActivity
) : ReviewInputController.ReviewListener {
    override fun onSend(content: String, medias: List<LocalMedia>) {
        // A send is refused only when both text and media are empty; text alone or media alone is
        // enough.
        if (TextUtils.isEmpty(content) && medias.isEmpty()) {
            showToast(this, "Content can't be empty!")
            return
        }
        if (AuthManager.instance.isLoggedIn()) {
            val replyToId = activity.replyToId
            // A positive replyToId makes the send a reply to that review; zero or a negative value
            // publishes a new review on the post.
            if (replyToId > 0) {
                activity.publishReplyReview(content, medias)
            }else {
                activity.publishReview(content, medias)
            }
            // The input is cleared as soon as the publish call returns.
            activity.reviewInputController.resetInput()
        }else {
            // Any error while starting login is printed and logged, and the typed content is not
            // sent.
            try {
                // Login is launched only from a FragmentActivity; any other host does nothing.
                val hostActivity = UiConfig.uiHelper.findActivity(activity)
                if (hostActivity is FragmentActivity) {
                    val intent = Intent(activity, PhoneLoginActivity::class.java)
                    intent.putExtra("from", "create_review")
                    // SendAfterLoginCallback keeps the content and media, so the same text and
                    // media are published when the login result comes back.
                    hostActivity.launch(intent, SendAfterLoginCallback(activity, content, medias))
                        .setCallback(LoginCallback())
                }
            }catch (ex: Throwable) {
                ex.printStackTrace()
                Logger.error("tryActionWithLogin", ex)
            }
        }

    }

    override fun onVisibilityChanged(hidden: Boolean) {
        // When hidden is true the play dispatcher is switched off and the bottom bar becomes
        // INVISIBLE; unlike GONE, it keeps its space in the layout.
        activity.playDispatcher.setActive(!hidden)
        activity.binding.bottomBar.visibility = if (hidden) { View.INVISIBLE } else { View.VISIBLE }
    }

    override fun onModify(data: ReviewModification?) {
        // A null modification and empty content both get the empty-content message.
        if (data == null || TextUtils.isEmpty(data.content)) {
            showToast(this, getString2(R.string.notice_error_empty_content))
            return
        }
        // Both ids must be positive. For example, postId 42 with reviewId 0 shows the review-id
        // error and nothing is sent.
        if (data.postId <= 0 || data.reviewId <= 0) {
            showToast(this, getString2(R.string.notice_error_review_id))
            return
        }
        activity.modifyReview(data)
        activity.reviewInputController.resetInput()
    }
}
