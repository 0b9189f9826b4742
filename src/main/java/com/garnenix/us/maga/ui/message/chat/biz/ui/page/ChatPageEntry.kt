/*
 * Extension functions on Context that open a chat screen for another member. Each one launches a
 * coroutine on MainScope, fetches greeting data from the shared repository and turns its session
 * into a session brief. The activity starts only when that brief is non-null, and openCall
 * receives true just before the start or false otherwise. The group and small-screen variants also
 * save the server session locally and show any server toast. The archive variant also dispatches
 * an archive-switch task and waits 200 ms before starting the screen.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.content.Context
import android.content.Intent
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.showToast
import com.garnenix.us.maga.ui.message.chat.archive.service.ChatArchiveChangeRet
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionData
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatSessionHelper
import com.garnenix.us.maga.ui.message.chat.server.api.ChatRepository
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ArchiveSwitchDispatcher
import unnamed.ArchiveSwitchTask
import unnamed.ChatThemeStore
import unnamed.LoadingDialog
import unnamed.Logger
import unnamed.JsonUtils
import unnamed.toSessionInfo
import unnamed.toSessionModel

/**
 * One repository instance at file level, shared by every entry point below.
 */
private val chatRepository = ChatRepository()

fun Context.openChatGroupChatPage(
    otherMember: Member,
    openChatFrom: String? = null,
    openCall: ((Boolean) -> Unit)? = null,
) {
    // A fresh MainScope per call runs the whole flow on the main dispatcher, so the dialog calls
    // and startActivity happen on the main thread.
    MainScope().launch {
        LoadingDialog.show(this@openChatGroupChatPage)
        // The group variant passes 512 as the second argument, the small-screen variants pass 256,
        // and openChatPage uses the default.
        val greetingData = chatRepository.chatGreeting(otherMember.id, 512)
        val sessionBrief = greetingData?.session?.toSessionInfo()

        // 与服务器同步会话数据
        val serverSession = greetingData?.session
        // A server session is saved only when it carries a message; a session without one is not
        // saved.
        if (serverSession != null && serverSession.message != null) {
            ChatSessionHelper.INSTANCE.saveSessionFromServerIfNotExit(serverSession.toSessionModel())
        }

        // 土司提示部分
        greetingData?.toast?.let { toastMsg ->
            showMessage(toastMsg)
        }

        // chat_cover-memberId-otheId-sessionId:{roleStatId}
        sessionBrief?.run {
            // The cover key joins the current member id, the other member id and the session id,
            // e.g. 7, 42 and 9 give "chat_cover-7-42-9".
            val coverThemeId = "chat_cover-${MagaUsage.memberId}-${otherMember.id}-${sessionId}"
            // 先确定当前会话封面是否已有
            val themeRoleStatus = ChatThemeStore.consumeRoleStatus(coverThemeId)
            // Role status is requested from the server only when the store returns null for this
            // key, and only a non-null result is put back under the same key.
            if (themeRoleStatus == null) {
                val roleStatus = chatRepository.chatAiRoleStatus(otherMember.id, sessionId, sessionType, true)
                if (roleStatus != null) {
                    ChatThemeStore.putRoleStatus(coverThemeId, roleStatus)
                }
            }
        }
        // The dialog is hidden only here, so it stays up across both the greeting and role-status
        // requests.
        LoadingDialog.hide(this@openChatGroupChatPage)

        // 拉起界面
        if (sessionBrief != null) {
            // The callback runs before startActivity, so callers learn of success before the new
            // screen appears.
            openCall?.invoke(true)
            val intent = Intent(this@openChatGroupChatPage, ChatMessageGroupActivity::class.java)
            intent.putExtra("__intent_data", otherMember)
            intent.putExtra("__intent_session", sessionBrief)
            intent.putExtra(ChatMessageActivity.chatSender, openChatFrom)
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so
            // the flag is added whenever no activity is found for this context.
            if (UiConfig.uiHelper.findActivity(this@openChatGroupChatPage) == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            this@openChatGroupChatPage.startActivity(intent, null)
        } else {
            openCall?.invoke(false)
        }
    }
}

fun Context.openChatPage(
    otherMember: Member,
    session: SessionData? = null,
    peng: String? = null,
    openChatFrom: String? = null,
    openCall: ((Boolean) -> Unit)? = null,
) {
    MainScope().launch {
        LoadingDialog.show(this@openChatPage)
        val greetingData = chatRepository.chatGreeting(otherMember.id)
        val sessionBrief = greetingData?.session?.toSessionInfo()
        // Unlike the other variants, this path saves no session and shows no server toast; the
        // dialog closes right after the single request.
        LoadingDialog.hide(this@openChatPage)
        if (sessionBrief != null) {
            openCall?.invoke(true)
            val intent = Intent(this@openChatPage, ChatMessageActivity::class.java)
            intent.putExtra("__intent_data", otherMember)
            intent.putExtra("__intent_session", sessionBrief)
            // chatMode always gets a string, empty when peng is null.
            intent.putExtra(ChatMessageActivity.chatMode, peng ?: "")
            intent.putExtra(ChatMessageActivity.chatSender, openChatFrom)
            // Logs the brief as JSON before the screen opens.
            Logger.log("私信-聊天入口", "打开本地消息页面传入 sessionData:" + JsonUtils.toJsonString(sessionBrief) + " ")
            if (UiConfig.uiHelper.findActivity(this@openChatPage) == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            this@openChatPage.startActivity(intent, null)
        } else {
            openCall?.invoke(false)
            // Only this variant and the archive variant toast on failure; the group and
            // small-screen variants only report false.
            showToast("获取会话信息失败")
        }
    }
}

// 跳转到小屏聊天界面
fun Context.openLittlePhoneChatPage(
    otherMember: Member,
    openChatFrom: String? = null,
    openCall: ((Boolean) -> Unit)? = null,
) {
    MainScope().launch {
        LoadingDialog.show(this@openLittlePhoneChatPage)
        val toMemberId = otherMember.id
        val greetingData = chatRepository.chatGreeting(toMemberId, 256)
        val sessionBrief = greetingData?.session?.toSessionInfo()

        // 与服务器同步会话数据
        val serverSession = greetingData?.session
        if (serverSession != null && serverSession.message != null) {
            ChatSessionHelper.INSTANCE.saveSessionFromServerIfNotExit(serverSession.toSessionModel())
        }

        // 土司提示部分
        greetingData?.toast?.let { toastMsg ->
            showMessage(toastMsg)
        }
        LoadingDialog.hide(this@openLittlePhoneChatPage)

        // 拉起界面
        if (sessionBrief != null) {
            openCall?.invoke(true)
            val intent = Intent(this@openLittlePhoneChatPage, ChatMessagePhoneActivity::class.java)
            intent.putExtra("__intent_data", otherMember)
            intent.putExtra("__intent_session", sessionBrief)
            intent.putExtra(ChatMessageActivity.chatSender, openChatFrom)
            if (UiConfig.uiHelper.findActivity(this@openLittlePhoneChatPage) == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            this@openLittlePhoneChatPage.startActivity(intent, null)
        } else {
            openCall?.invoke(false)
        }
    }
}


// 跳转到小屏聊天界面-通过切换存档的返回结果
fun Context.openLittlePhoneChatPageBySwitchArchive(
    archive: ChatArchiveChangeRet,
    openChatFrom: String? = null,
    openCall: ((Boolean) -> Unit)? = null,
) {

    MainScope().launch {
        // A missing session or other-member id becomes 0 and fails the check below before the
        // dialog is shown, so that early return needs no hide.
        val charMid = archive.sessionFromServer?.otherMid ?: 0L
        if (charMid <= 0) {
            openCall?.invoke(false)
            showToast("获取会话信息失败")
            return@launch
        }

        LoadingDialog.show(this@openLittlePhoneChatPageBySwitchArchive)
        val greetingData = chatRepository.chatGreeting(charMid, 256)
        val sessionBrief = greetingData?.session?.toSessionInfo()
        greetingData?.toast?.let { toastMsg ->
            showMessage(toastMsg)
        }

        if (sessionBrief == null) {
            openCall?.invoke(false)
            showToast("获取会话信息失败")
            // The dialog is already showing on this path, so it must be hidden before returning.
            LoadingDialog.hide(this@openLittlePhoneChatPageBySwitchArchive)
            return@launch
        }

        // 切换存档派发信号
        ArchiveSwitchDispatcher.dispatch(ArchiveSwitchTask(charMid, archive))

        // 延迟200毫秒，拉起界面
        delay(200)
        openCall?.invoke(true)
        val intent = Intent(this@openLittlePhoneChatPageBySwitchArchive, ChatMessagePhoneActivity::class.java)
        // The member extra carries only the id taken from the archive's server session.
        intent.putExtra("__intent_data", Member(id = charMid))
        intent.putExtra("__intent_session", sessionBrief)
        intent.putExtra(ChatMessageActivity.chatSender, openChatFrom)
        if (UiConfig.uiHelper.findActivity(this@openLittlePhoneChatPageBySwitchArchive) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        this@openLittlePhoneChatPageBySwitchArchive.startActivity(intent, null)

        // The dialog stays up across the dispatch, the 200 ms delay and the activity start, and is
        // hidden only after startActivity returns.
        LoadingDialog.hide(this@openLittlePhoneChatPageBySwitchArchive)
    }
}
