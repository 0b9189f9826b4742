/*
 * Keeps one process-wide in-memory copy of the phone emoji config, backed by JSON in the user's
 * Chat preferences. loadConfig returns the memory copy if one exists; otherwise it reads and
 * parses the stored JSON under a lock and caches only a non-null result. saveConfig replaces the
 * memory copy and then writes the JSON. refreshEmojiConfigOnce runs the repository refresh in the
 * activity's lifecycle scope, so it is cancelled when the activity is destroyed.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.emoji

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.emoji.service.PhoneEmojiConfig
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.emoji.service.PhoneEmojiRepository
import kotlinx.coroutines.launch
import unnamed.JsonUtils

object PhoneEmojiCache {
    val instance get() = this

    private const val KEY = "phone_emoji_config"
    private val repository = PhoneEmojiRepository()
    /**
     * Volatile lets the unlocked first check in loadConfig see a value written by another thread.
     */
    @Volatile private var cachedConfig: PhoneEmojiConfig? = null

    fun loadConfig(): PhoneEmojiConfig? {
        cachedConfig?.let { return it }

        synchronized(this) {
            // Checking again inside the lock stops a second waiting thread from reading and
            // parsing again.
            cachedConfig?.let { return it }

            val pref = UiConfig.getUserPreferences(MagaSharedPreferences.Chat, true)
            val json = pref.getString(KEY, null) ?: return null
            if (json.isEmpty()) return null

            return try {
                val parsed = JsonUtils.fromJson(json, PhoneEmojiConfig::class.java)
                if (parsed != null) {
                    cachedConfig = parsed
                }
                parsed
            } catch (_: Throwable) {
                // Stored JSON that fails to parse is removed, so later calls return null at once
                // instead of failing again.
                pref.edit().remove(KEY).apply()
                null
            }
        }
    }

    fun saveConfig(config: PhoneEmojiConfig) {
        // Takes no lock; apply persists asynchronously, while readers see the new value in memory
        // at once.
        cachedConfig = config
        val pref = UiConfig.getUserPreferences(MagaSharedPreferences.Chat, true)
        pref.edit().putString(KEY, JsonUtils.toJsonString(config)).apply()
    }

    fun refreshEmojiConfigOnce(
        activity: AppCompatActivity,
        sessionId: Long,
        sessionType: Int,
        charMid: Long
    ) {
        activity.lifecycleScope.launch {
            repository.refreshEmojiConfigOnce(sessionId, sessionType, charMid)
        }
    }
}
