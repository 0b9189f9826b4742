/*
 * Stores theme settings for each character and one-time UI flags in the Chat shared preferences,
 * and keeps members and role statuses in memory. The color getters first resolve a six-digit hex
 * shadow color. In pure mode this is the day or night default; otherwise it is the stored value
 * for the current night mode. They then add an alpha prefix and parse the result, and use a
 * resource color if parsing fails. The gradient builders resolve the color the same way and differ
 * only in alpha, fallbacks and direction.
 */
package unnamed

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ChatRoleStatus

object ChatThemeStore {
    val instance get() = this

    /**
     * Keyed by member id; putMember replaces any earlier entry that has the same id.
     */
    val memberCache = mutableMapOf<Long, Member>()

    /**
     * Entries stay until putRoleStatus overwrites them; consumeRoleStatus never removes an entry.
     */
    val roleStatusCache = mutableMapOf<String, ChatRoleStatus>()

    /**
     * Keys whose status has already been handed out once since the last put; putRoleStatus removes
     * the key, so the next consume returns the one-shot fields intact.
     */
    private val consumedRoleStatusKeys = mutableSetOf<String>()

    fun getTextColor(charId: String): Int {
        // Example: the shadow color "222222" becomes "#ff222222", fully opaque; a stored value
        // that is not valid hex makes parseColor throw, and white is used.
        val shadowColor = if (isUiPureMode(charId)) getDefaultShadowColor() else getShadowColor(charId)
        return try {
            Color.parseColor("#ff$shadowColor")
        } catch (e: Throwable) {
            R.color.white.getColorRes()
        }
    }

    fun getShadowColor(charId: String): String {
        // Day and night use separate keys, "<charId>-shadow-color" and
        // "<charId>-shadow-color-night"; a missing key or a null result gives "222222".
        return if (NightModeManager.instance.isNightMode()) {
            UiConfig.uiHelper.getPreferences(MagaSharedPreferences.Chat).getString("$charId-shadow-color-night", "222222")
        } else {
            UiConfig.uiHelper.getPreferences(MagaSharedPreferences.Chat).getString("$charId-shadow-color", "222222")
        } ?: "222222"
    }

    /**
     * The two colors are written in separate edits; a null value removes that key, so later reads
     * fall back to "222222".
     */
    fun setShadowColors(charId: String, shadowColor: String?, shadowColor2: String?) {
        UiConfig.uiHelper.getPreferences(MagaSharedPreferences.Chat).edit().putString("$charId-shadow-color", shadowColor).apply()
        UiConfig.uiHelper.getPreferences(MagaSharedPreferences.Chat).edit().putString("$charId-shadow-color-night", shadowColor2).apply()
    }

    fun getBgUrl(charId: String): String? {
        // Returns "" when no URL has been stored for the character.
        return UiConfig.uiHelper.getPreferences(MagaSharedPreferences.Chat).getString("$charId-bg-url", "")
    }

    fun setBgUrl(charId: String, url: String?) {
        UiConfig.uiHelper.getPreferences(MagaSharedPreferences.Chat).edit().putString("$charId-bg-url", url).apply()
    }

    /**
     * These voice-dot flags apply to all characters: a dot shows until its matching set method
     * stores true.
     */
    fun shouldShowOpPanelVoiceDot(): Boolean {
        return !UiConfig.uiHelper.getPreferences(MagaSharedPreferences.Chat)
            .getBoolean("chat-op-panel-inner-voice-dot-shown", false)
    }

    fun setOpPanelVoiceDotShown() {
        UiConfig.uiHelper.getPreferences(MagaSharedPreferences.Chat).edit().putBoolean("chat-op-panel-inner-voice-dot-shown", true).apply()
    }

    fun shouldShowPlusVoiceDot(): Boolean {
        return !UiConfig.uiHelper.getPreferences(MagaSharedPreferences.Chat)
            .getBoolean("chat-op-plus-inner-voice-dot-shown", false)
    }

    fun setPlusVoiceDotShown() {
        UiConfig.uiHelper.getPreferences(MagaSharedPreferences.Chat).edit().putBoolean("chat-op-plus-inner-voice-dot-shown", true).apply()
    }

    /**
     * False until setRiskDlgShown has run once; the flag applies to all characters.
     */
    fun isRiskDlgShown(): Boolean {
        return UiConfig.uiHelper.getPreferences(MagaSharedPreferences.Chat).getBoolean("chat-risk-dlg", false)
    }

    fun setRiskDlgShown() {
        UiConfig.uiHelper.getPreferences(MagaSharedPreferences.Chat).edit().putBoolean("chat-risk-dlg", true).apply()
    }

    fun isUiPureMode(charId: String): Boolean {
        // Pure mode is on when the stored int is 3, and 3 is also the default, so a character with
        // no stored mode is in pure mode; any other value passed to setUiPureMode turns it off.
        return UiConfig.uiHelper.getPreferences(MagaSharedPreferences.Chat).getInt("$charId-ui-pure-mode", 3) == 3
    }

    fun setUiPureMode(charId: String, mode: Int) {
        UiConfig.uiHelper.getPreferences(MagaSharedPreferences.Chat).edit().putInt("$charId-ui-pure-mode", mode).apply()
    }

    fun putRoleStatus(key: String, status: ChatRoleStatus) {
        roleStatusCache[key] = status
        consumedRoleStatusKeys.remove(key)
    }
    /**
     * The first call after a put returns the one-shot fields; later calls clear them on the cached
     * object before returning it. The entry itself stays in the cache.
     */
    fun consumeRoleStatus(key: String): ChatRoleStatus? {
        val status = roleStatusCache[key]
        status?.let {
            // Set.add returns false when the key is already there, which marks a second or later
            // consume; the fields are cleared on the cached object itself, so anyone already
            // holding it also sees nulls.
            if (!consumedRoleStatusKeys.add(key)) {
                it.reviewStatus = null
                it.underAgeDlg = null
                it.queryRewriteInfo = null
            }
        }
        return status
    }
    fun putMember(member: Member) {
        memberCache[member.id] = member
    }

    fun getMember(mid: Long): Member? {
        return memberCache[mid]
    }

    fun getDefaultShadowColor(): String {
        // These defaults replace the stored shadow color whenever pure mode is on.
        return if (NightModeManager.instance.isNightMode()) "2C1E24" else "FCE2EC"
    }

    fun getBottomUpGradient(charId: String): Drawable {
        val shadowColor = if (isUiPureMode(charId)) getDefaultShadowColor() else getShadowColor(charId)
        // 0x99 is about 60% alpha and 0xE6 about 90%; with BOTTOM_TOP the first color, c2, is at
        // the bottom, so the gradient runs from 90% at the bottom to 60% at the top.
        val c1 = try {
            Color.parseColor("#99$shadowColor")
        } catch (e: Throwable) {
            R.color.m_base_black.getColorRes()
        }
        val c2 = try {
            Color.parseColor("#E6$shadowColor")
        } catch (e: Throwable) {
            R.color.white.getColorRes()
        }
        return GradientDrawable().apply {
            colors = intArrayOf(c2, c1)
            orientation = GradientDrawable.Orientation.BOTTOM_TOP
            gradientType = GradientDrawable.LINEAR_GRADIENT
        }
    }

    fun getBrightBottomUpGradient(charId: String): Drawable {
        val shadowColor = if (isUiPureMode(charId)) getDefaultShadowColor() else getShadowColor(charId)
        // Same shape as getBottomUpGradient, except the bottom color is fully opaque (0xFF) and
        // the top is 60%.
        val c2 = try {
            Color.parseColor("#99$shadowColor")
        } catch (e: Throwable) {
            R.color.m_base_black.getColorRes()
        }
        val c3 = try {
            Color.parseColor("#FF$shadowColor")
        } catch (e: Throwable) {
            2131099887.getColorRes()
        }
        return GradientDrawable().apply {
            colors = intArrayOf(c3, c2)
            orientation = GradientDrawable.Orientation.BOTTOM_TOP
            gradientType = GradientDrawable.LINEAR_GRADIENT
        }
    }

    fun getFadeGradient(charId: String): Drawable {
        val shadowColor = if (isUiPureMode(charId)) getDefaultShadowColor() else getShadowColor(charId)
        // Runs from the shadow color at 60% at the bottom to the shallow_transparent resource
        // color at the top.
        val c2 = try {
            Color.parseColor("#99$shadowColor")
        } catch (e: Throwable) {
            R.color.m_base_black.getColorRes()
        }
        return GradientDrawable().apply {
            colors = intArrayOf(c2, R.color.shallow_transparent.getColorRes())
            orientation = GradientDrawable.Orientation.BOTTOM_TOP
            gradientType = GradientDrawable.LINEAR_GRADIENT
        }
    }

    fun getFadeTopDownGradient(charId: String): Drawable {
        val shadowColor = if (isUiPureMode(charId)) getDefaultShadowColor() else getShadowColor(charId)
        // Runs top to bottom, from the shadow color at 90% to shallow_transparent; only this one
        // parse can fail, and it falls back to white.
        val c1 = try {
            Color.parseColor("#E6$shadowColor")
        } catch (e: Throwable) {
            R.color.white.getColorRes()
        }
        val c2 = R.color.shallow_transparent.getColorRes()
        return GradientDrawable().apply {
            colors = intArrayOf(c1, c2)
            orientation = GradientDrawable.Orientation.TOP_BOTTOM
            gradientType = GradientDrawable.LINEAR_GRADIENT
        }
    }

    fun setBracketGuideShown(charId: String) {
        UiConfig.uiHelper.getPreferences(MagaSharedPreferences.Chat).edit().putBoolean("$charId-show-bracket-guide", true).apply()
    }

    /**
     * Returns the stored flag for the character, which is false until setBracketGuideShown has run
     * for that charId.
     */
    fun shouldShowBracketGuide(charId: String): Boolean {
        return UiConfig.uiHelper.getPreferences(MagaSharedPreferences.Chat).getBoolean("$charId-show-bracket-guide", false)
    }
}
