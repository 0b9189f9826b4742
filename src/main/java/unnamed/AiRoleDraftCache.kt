/*
 * Keeps one draft of an AI-created role per member, stored as a JSON string in a preferences
 * store, so the create pages can save, reload and discard it. Every call builds its key from a
 * fixed prefix and the current member id, so each member has a separate draft. Clearing writes an
 * empty string instead of removing the key, and loading treats an empty string as no draft. Errors
 * are printed and swallowed, so a failed load returns null.
 */
package unnamed

import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.ui.createrole.service.AiCreateRoleData

object AiRoleDraftCache {

    private const val KEY_ROLE = "KEY_ROLE-mid-"

    fun saveDraftRole(roleData: AiCreateRoleData) {
        val start = System.currentTimeMillis()
        try {
            val json = JsonUtils.toJsonString(roleData)
            // apply() writes to disk asynchronously, so the cost logged below covers serialising
            // and the in-memory edit, not the disk write.
            UiConfig.uiHelper.getPreferences(MagaSharedPreferences.AICreateRole).edit().putString(getDraftKey(), json).apply()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        Logger2.log("AiRoleCreator-cache", "call saveDraftRole cost : ${System.currentTimeMillis() - start}")
    }

    fun loadDraftRole(): AiCreateRoleData? {
        try {
            val json = UiConfig.uiHelper.getPreferences(MagaSharedPreferences.AICreateRole).getString(getDraftKey(), "")
            if (json?.isNotEmpty() == true) {
                return JsonUtils.fromJson(json, AiCreateRoleData::class.java)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return null
    }

    fun clearDraftRole() {
        try {
            UiConfig.uiHelper.getPreferences(MagaSharedPreferences.AICreateRole).edit().putString(getDraftKey(), "").apply()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Read on each call, so after a member switch the same calls reach that member's draft.
     */
    fun getDraftKey(): String {
        return KEY_ROLE + MagaUsage.getMemberId()
    }

    // The names the create pages use.
    fun getDraft(): AiCreateRoleData? = loadDraftRole()
    fun load(): AiCreateRoleData? = loadDraftRole()
    fun save(roleData: AiCreateRoleData) = saveDraftRole(roleData)
    fun clearDraft() = clearDraftRole()
    fun clear() = clearDraftRole()
}

typealias RoleDraftStore = AiRoleDraftCache
