/*
 * Helpers shared by the chat tests: openChat starts the chat page through openChatPage and builds
 * the started activity, and holder finds one message row and lays it out. Tests call openChat
 * once, then holder for each row they read or click; holder lays the list out again each call, so
 * it also finds rows added after earlier calls.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.openChatPage
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Opens the chat with the character the way its entry does (openChatPage), once its first page shows. */
fun BackendRule.openChat(other: Long): ActivityController<ChatMessageActivity> {
    val app = RuntimeEnvironment.getApplication()
    app.openChatPage(Member(id = other), openChatFrom = "test")
    // openChatPage may start the page after it returns, so the recorded start is awaited.
    awaitUntil { shadowOf(app).peekNextStartedActivity() != null }
    val controller = Robolectric.buildActivity(ChatMessageActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    // Returns only once the adapter holds a message, so callers can read the list at once.
    awaitUntil { controller.get().adapter.list.any { it is ChatMessageData } }
    return controller
}

/** The row of the newest message that [match] picks, laid out on screen. */
inline fun <reified H : RecyclerView.ViewHolder> ChatMessageActivity.holder(crossinline match: (ChatMessageData) -> Boolean): H {
    // indexOfLast picks the newest match; entries that are not ChatMessageData, such as Long time
    // rows, are skipped.
    val index = adapter.list.indexOfLast { it is ChatMessageData && match(it) }
    check(index >= 0) { "no such message in ${adapter.list}" }
    val list = binding.messageList
    // Scrolling and a fixed 1080×4000 layout attach the row at index; an unattached row has no
    // holder, and the cast below then throws.
    list.scrollToPosition(index)
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 4000)
    // With H reified the cast is checked, so a row bound to another holder class throws here too.
    return list.findViewHolderForAdapterPosition(index) as H
}
