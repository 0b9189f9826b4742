package com.garnenix.us.maga.ui.member.model

import android.text.format.Formatter
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnenix.us.maga.ui.member.entity.PrivacySettingConfig
import com.garnenix.us.maga.ui.setting.service.SettingRepository
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ContextProvider
import unnamed.Logger

/**
 * The settings screens' view model: the app's cache (its size and clearing) and the member's
 * settings kept by the server (privacy switches, play settings).
 */
open class SettingViewModel : ViewModel() {
    private val repository = SettingRepository()

    /** Shows the size of the app's cache directories in [textView], e.g. "12.30 MB". */
    fun showCacheSize(textView: TextView) {
        viewModelScope.launch {
            val size = withContext(Dispatchers.IO) { cacheDirs().sumOf { sizeOf(it) } }
            textView.text = Formatter.formatFileSize(textView.context, size)
        }
    }

    /** Deletes the contents of the app's cache directories, then runs [done] on the main thread. */
    fun clearCache(done: () -> Unit) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                cacheDirs().forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
            }
            done()
        }
    }

    suspend fun loadPrivacyConfig(): PrivacySettingConfig = repository.getPrivacySettingConfig()

    /** [onlyMe] true keeps the liked list to the member only. */
    suspend fun updateLikesPublic(onlyMe: Boolean) = repository.setPrivacyLikesConfig(onlyMe)

    /** [onlyMe] true keeps the comment list to the member only. */
    suspend fun updateCommentsPublic(onlyMe: Boolean) = repository.setPrivacyCommentsConfig(onlyMe)

    suspend fun updateChatStatus(status: Int) = repository.setPrivacyChatConfig(status)

    /** Stores one of the member's settings ({"key_value":{key:value}}); a failure is only logged. */
    fun saveSetting(key: String, value: Int) {
        viewModelScope.launch {
            try {
                repository.saveSetting(key, value)
            } catch (e: Throwable) {
                Logger.error("SettingViewModel", e)
            }
        }
    }

    private fun cacheDirs(): List<File> {
        val context = ContextProvider.get()
        return listOfNotNull(context.cacheDir, context.externalCacheDir)
    }

    private fun sizeOf(file: File): Long =
        if (file.isDirectory) (file.listFiles() ?: emptyArray()).sumOf { sizeOf(it) } else file.length()
}
