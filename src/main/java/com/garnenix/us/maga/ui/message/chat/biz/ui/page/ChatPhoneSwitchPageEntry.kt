/*
 * Entry points that ask a ChatArchiveRepository to switch the chat archive, save the returned
 * session globally, then open the little-phone chat page. The identity-select path may first
 * launch IdentitySelectHalfForWeChatActivity for a result and continues only when a positive
 * identity id comes back; without selection, identity 0 is used. Both switch paths run in the
 * activity's lifecycleScope. They show a loading dialog before the repository call and dismiss it
 * on every exit. onSuccess is invoked only when the page opener reports success.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import cn.galbelor.ktx.iar.InlineActivityResultException
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.showError
import com.garnenix.us.maga.ui.identity.IdentitySelectHalfForWeChatActivity
import com.garnenix.us.maga.ui.message.chat.archive.service.ChatArchiveRepository
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatSessionHelper
import kotlinx.coroutines.launch
import unnamed.CoroutineDelay
import unnamed.IntentLauncher
import unnamed.LoadingDialog

/**
 * Passes every argument unchanged to openLittlePhoneChatBySwitchArchive, with the chosen identity
 * id last.
 */
fun AppCompatActivity.openChatWithSelectedIdentity(
    repository: ChatArchiveRepository,
    chatCharMid: Long,
    chatSessionId: Long,
    bindSessionId: Long,
    fromInfo: String,
    openFrom: String?,
    onSuccess: (() -> Unit)?,
    identityId: Long
) {
    openLittlePhoneChatBySwitchArchive(
        repository,
        chatCharMid,
        chatSessionId,
        bindSessionId,
        fromInfo,
        openFrom,
        onSuccess,
        identityId
    )
}

fun AppCompatActivity.openLittlePhoneChatWithIdentitySelect(
    chatCharMid: Long,
    chatSessionId: Long,
    bindSessionId: Long,
    needSelectIdentity: Boolean,
    openFrom: String? = null,
    fromInfo: String = "",
    onSuccess: (() -> Unit)? = null
) {
    // One repository instance is created here and captured by the result callback, so that same
    // instance serves the later switch call.
    val repository = ChatArchiveRepository()
    if (needSelectIdentity) {
        val intent = Intent(this, IdentitySelectHalfForWeChatActivity::class.java)
        // The picker receives the character as a Member built from chatCharMid, plus the session
        // id. It answers through the KEY_SELECT_IDENTITY_ID long extra.
        intent.putExtra("__intent_data", Member(chatCharMid))
        intent.putExtra("__intent_session", chatSessionId)

        IntentLauncher.startForResult(
            this,
            intent,
            {
                val selectIdentityId = it.data?.getLongExtra(
                    "KEY_SELECT_IDENTITY_ID",
                    0L
                ) ?: 0L
                // A missing result intent or missing extra yields 0. A value of 0 or less ends the
                // flow silently, with no loading dialog, no switch and no onSuccess.
                if (selectIdentityId > 0) {
                    openChatWithSelectedIdentity(
                        repository,
                        chatCharMid,
                        chatSessionId,
                        bindSessionId,
                        fromInfo,
                        openFrom,
                        onSuccess,
                        identityId = selectIdentityId
                    )
                }
            },
            {
                // A launch failure is wrapped, printed and shown to the user, and the chat is not
                // opened.
                val e = InlineActivityResultException(it)
                e.printStackTrace()
                e.showError(e)
            }
        )
    } else {
        // Without selection, the switch is requested with identity id 0.
        openLittlePhoneChatBySwitchArchive(
            repository,
            chatCharMid,
            chatSessionId,
            bindSessionId,
            fromInfo,
            openFrom,
            onSuccess,
            0L
        )
    }
}

fun AppCompatActivity.openLittlePhoneChatBySwitchArchive(
    repository: ChatArchiveRepository,
    chatCharMid: Long,
    chatSessionId: Long,
    bindSessionId: Long,
    fromInfo: String,
    openFrom: String?,
    onSuccess: (() -> Unit)?,
    identityId: Long
) {
    // Tied to the activity lifecycle, so the switch and the page opening are cancelled if the
    // activity is destroyed.
    lifecycleScope.launch {
        LoadingDialog.show(this@openLittlePhoneChatBySwitchArchive)
        val sessionInfo = repository.setWeChatArchive(
            chatCharMid,
            chatSessionId,
            bindSessionId,
            identityId,
            fromInfo
        )
        // A null or invalid session aborts after hiding the loading dialog. No message is shown
        // and onSuccess is not called.
        if (sessionInfo == null || !sessionInfo.isValid()) {
            LoadingDialog.dismiss(this@openLittlePhoneChatBySwitchArchive)
            return@launch
        }
        // 切换档期成功后就立马更新全局的session信息
        ChatSessionHelper.getInstance().saveSessionFromSwitchWeChatArchive(sessionInfo)
        // Keeps the loading dialog up for 200 ms after the global session update, before the page
        // is opened.
        CoroutineDelay.delay(200)
        LoadingDialog.dismiss(this@openLittlePhoneChatBySwitchArchive)
        // onSuccess runs only when the opener reports true; a false result is ignored.
        openLittlePhoneChatPageBySwitchArchive(sessionInfo, openFrom) { success ->
            if (success) {
                onSuccess?.invoke()
            }
        }
    }
}

/**
 * Same flow as openLittlePhoneChatBySwitchArchive, but it builds its own repository and calls
 * setWeChatArchiveFromStory, which takes no identity id or fromInfo.
 */
fun AppCompatActivity.openLittlePhoneChatBySwitchArchiveFromStory(
    chatCharMid: Long,
    chatSessionId: Long,
    bindSessionId: Long,
    openFrom: String? = null,
    onSuccess: (() -> Unit)? = null
) {
    val repository = ChatArchiveRepository()
    lifecycleScope.launch {
        LoadingDialog.show(this@openLittlePhoneChatBySwitchArchiveFromStory)
        val sessionInfo = repository.setWeChatArchiveFromStory(
            chatCharMid,
            chatSessionId,
            bindSessionId
        )
        // Same abort rule as the archive path: the dialog is dismissed and nothing else happens.
        if (sessionInfo == null || !sessionInfo.isValid()) {
            LoadingDialog.dismiss(this@openLittlePhoneChatBySwitchArchiveFromStory)
            return@launch
        }
        // 切换档期成功后就立马更新全局的session信息
        ChatSessionHelper.getInstance().saveSessionFromSwitchWeChatArchive(sessionInfo)

        CoroutineDelay.delay(200)
        LoadingDialog.dismiss(this@openLittlePhoneChatBySwitchArchiveFromStory)

        openLittlePhoneChatPageBySwitchArchive(sessionInfo, openFrom) { success ->
            if (success) {
                onSuccess?.invoke()
            }
        }
    }
}
