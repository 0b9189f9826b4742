/*
 * Opens the publish screen with the user's saved draft, sending the user through phone login first
 * when not logged in. Both paths load the draft box from a shared DraftRepository and build the
 * payload from the stored post or a new DraftPost. They attach the source and extra tags, then
 * start PublishActivity with the payload and the optional topic as extras. The two helpers at the
 * end are thin entry points into launchPublishActivity.
 */
package com.garnenix.us.maga.util

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.draft.database.DraftRepository
import com.garnenix.us.maga.draft.entity.DraftPost
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.login.PhoneLoginActivity
import com.garnenix.us.maga.ui.publish.PublishActivity
import unnamed.LaunchCallback
import unnamed.Logger
import unnamed.launch

/**
 * Top-level shared instance used by every launch in this file.
 */
val draftRepository = DraftRepository()

fun Activity.launchPublishActivity(
    topic: Topic? = null,
    from: String? = null,
    extra: String? = null
) {
    if(!AuthManager.instance.isLoggedIn()) {
        try {
            // Login is launched only from a FragmentActivity; otherwise nothing opens.
            UiConfig.uiHelper.findActivity(this).let {
                if(it is FragmentActivity) {
                    val intent = Intent(
                        this,
                        PhoneLoginActivity::class.java
                    )
                    // The callback runs when login returns and then does the same draft load and
                    // launch as the logged-in branch below.
                    launch(it, intent) { result ->
                        result.data
                        draftRepository.loadDraftBox { box ->
                            val draft = box?.post
                            // A stored draft is reused only when both the box and its post exist,
                            // and the box's draftId is copied onto the post; otherwise a blank
                            // DraftPost is sent.
                            val payload = if (box != null && draft != null) {
                                draft.draftId = box.draftId
                                draft
                            } else {
                                DraftPost()
                            }
                            payload.from = from
                            payload.extra = extra
                            // A negative request code makes this behave like startActivity, so no
                            // result comes back to this activity.
                            this.startActivityForResult(
                                Intent(this, PublishActivity::class.java).apply {
                                    putExtra(
                                        "__intent_extra",
                                        payload
                                    )
                                    // The topic extra is added only when a topic was passed.
                                    topic?.let {  putExtra(
                                        "__intent_data",
                                        topic
                                    )}
                                }, -1, null
                            )
                        }
                    }.withCallback(LaunchCallback())
                }
            }
        }catch(e:Throwable){
            // Any failure while finding the activity or launching login is logged and swallowed,
            // so the caller gets no error.
            e.printStackTrace()
            Logger.logError("tryActionWithLogin", e)
        }

    }else {
        draftRepository.loadDraftBox { box ->
            val draft = box?.post
            val payload = if (box != null && draft != null) {
                draft.draftId = box.draftId
                draft
            } else {
                DraftPost()
            }
            payload.from = from
            payload.extra = extra
            this.startActivityForResult(
                Intent(this, PublishActivity::class.java).apply {
                    putExtra(
                        "__intent_extra",
                        payload
                    )
                    topic?.let {  putExtra(
                        "__intent_data",
                        topic
                    )}
                }, -1, null
            )
        }
    }
}

/** Opens publishing for [topic] (the topic screens' publish button), logging in first when needed. */
fun openTopicPage(activity: Activity, topic: Topic?, from: String?) = activity.launchPublishActivity(topic, from)

/** Opens publishing a new post (note) from a member's post page, logging in first when needed. */
fun Activity.openNotePage(from: String?) = launchPublishActivity(from = from)
