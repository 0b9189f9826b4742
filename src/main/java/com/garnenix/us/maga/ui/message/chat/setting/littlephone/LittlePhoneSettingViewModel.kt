/*
 * Uploads a user-chosen image and binds it as a session character's custom avatar, or restores the
 * default by binding resource id 0. Both flows reject bad ids up front, set loading true for the
 * coroutine's duration and send any thrown failure to error. Both pass the server result to
 * updateCustomAvatar. Uploads first compress the image into an emptied directory and fall back to
 * the original file if compression fails.
 */
package com.garnenix.us.maga.ui.message.chat.setting.littlephone

import unnamed.ContextProvider
import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import com.garnenix.us.maga.clearDirectory
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionWeChatExtData
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatSessionHelper
import com.garnenix.us.maga.ui.message.chat.setting.service.ChatSettingRepository
import com.garnenix.us.maga.ui.message.chat.setting.service.data.ChatCustomAvatarRet
import com.garnenix.us.maga.upload.MagaUploader
import com.solvevio.image.luban.ImageCompressor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File
import unnamed.ChatMessageCallback
import unnamed.FileDirs
import unnamed.SessionEventBus
import unnamed.SessionUpdateEvent
import unnamed.toSessionModel

class LittlePhoneSettingViewModel : BaseViewModel() {
    private val repository = ChatSettingRepository()

    val loading = ChatMessageCallback(false)
    val weChatConfig = ChatMessageCallback<SessionWeChatExtData?>()
    val error = ChatMessageCallback<Throwable?>()

    fun uploadAndSetCustomAvatar(sessionId: Long, charMid: Long, sessionType: Int, source: File) {
        // Invalid input is reported through error right away, before loading is set or any
        // coroutine starts.
        if (sessionId <= 0 || charMid <= 0 || !source.exists()) {
            error.value = IllegalArgumentException("custom avatar params invalid")
            return
        }

        viewModelScope.launch {
            loading.value = true
            try {
                val imageId = withContext(Dispatchers.IO) {
                    // optLong yields 0 when the response lacks a numeric id, so such a response
                    // fails the positive-id check below.
                    uploadAvatarFile(source).optLong("id")
                }
                if (imageId <= 0) error("上传头像失败")

                val ret = repository.setCustomAvatar(
                    charMid = charMid,
                    chatId = sessionId,
                    type = sessionType,
                    mallResId = imageId
                ) ?: error("设置头像失败")
                updateCustomAvatar(ret)
            } catch (e: Throwable) {
                error.value = e
            } finally {
                // Loading is cleared however the block exits, including after a caught failure.
                loading.value = false
            }
        }
    }

    /**
     * Same behaviour as uploadAndSetCustomAvatar under another name.
     */
    fun uploadCustomAvatar(sessionId: Long, charMid: Long, sessionType: Int, source: File) =
        uploadAndSetCustomAvatar(sessionId, charMid, sessionType, source)

    fun restoreDefaultAvatar(sessionId: Long, charMid: Long, sessionType: Int) {
        if (sessionId <= 0 || charMid <= 0) {
            error.value = IllegalArgumentException("restore custom avatar params invalid")
            return
        }

        viewModelScope.launch {
            loading.value = true
            try {
                // Same server call as the upload flow, but with no upload and resource id 0.
                val ret = repository.setCustomAvatar(
                    charMid = charMid,
                    chatId = sessionId,
                    type = sessionType,
                    mallResId = 0L
                ) ?: error("恢复头像失败")
                updateCustomAvatar(ret)
            } catch (e: Throwable) {
                error.value = e
            } finally {
                loading.value = false
            }
        }
    }

    /**
     * When a session comes back, it is saved on the IO dispatcher before it is posted, so the
     * update event follows the save. The config is published in both cases.
     */
    private suspend fun updateCustomAvatar(ret: ChatCustomAvatarRet) {
        val session = ret.sessionFromServer
        if (session == null) {
            weChatConfig.value = ret.weChatConfig
            return
        }
        val sessionModel = session.toSessionModel()
        withContext(Dispatchers.IO) {
            ChatSessionHelper.getInstances().saveSessionFromServer(sessionModel)
        }
        SessionEventBus.post(SessionUpdateEvent(sessionModel))
        weChatConfig.value = ret.weChatConfig
    }

    private suspend fun uploadAvatarFile(source: File): JSONObject {
        // Upload the compressed copy when compression succeeded, otherwise the original file
        return (try {
            // The directory is emptied on every upload so earlier compressed copies don't pile up;
            // it is created when missing.
            val compressDir = File(FileDirs.getInstance().getDir("upload"), "upload_phone_custom_avatar/")
            if (compressDir.exists()) {
                compressDir.clearDirectory()
            } else {
                compressDir.mkdirs()
            }
            ImageCompressor.with(ContextProvider.get())
                .setTargetDir(compressDir.absolutePath)
                .load(source.path)
                .get(source.path)
        } catch (e: Throwable) {
            // A compression error is only logged. The null result then makes the upload use the
            // original source, which also happens when the compressed file doesn't exist.
            e.printStackTrace()
            null
        }?.takeIf { it.exists() } ?: source)
            .let { MagaUploader().upload(it, "avatar") }
    }
}
