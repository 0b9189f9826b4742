/*
 * Keeps one scene draft per member and character as a JSON string in the AICreateScene shared
 * preferences. writeDraft serialises AiCreateRoleData with JsonUtils, and readDraft parses it
 * back. clearDraft overwrites the entry with empty text, which readDraft treats like a missing
 * draft. Every method catches Throwable, so storage or parse failures are only logged.
 */
package unnamed

import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.ui.createrole.service.AiCreateRoleData

class SceneDraftCache(private val charId: Long) {
    private val cacheTag = "AiSceneCreator-cache"

    private val keyPrefix = "KEY_SCENE_"

    fun clearDraft() {
        try {
            UiConfig.uiHelper.getPreferences(MagaSharedPreferences.AICreateScene)
                .edit()
                .putString(buildKey(), "")
                .apply()
        } catch (e: Throwable) { e.printStackTrace() }
    }

    fun readDraft(): AiCreateRoleData? {
        try {
            val data =
                UiConfig.uiHelper.getPreferences(MagaSharedPreferences.AICreateScene)
                    .getString(buildKey(), "")
            Logger2.info(cacheTag, buildKey() + "  读出 " + data)

            // A missing key and a cleared entry both arrive here as empty and fall through to the
            // null return.
            if (data != null && data.isNotEmpty()) {
                return JsonUtils.fromJson(data, AiCreateRoleData::class.java)
            }
        } catch (e: Throwable) {
            Logger2.info(cacheTag, buildKey() + "  读出失败 " + e.message)
            e.printStackTrace()
        }
        Logger2.info(cacheTag, buildKey() + "  读出失败 null")
        return null
    }

    /**
     * For example, member 7 and charId 42 give "KEY_SCENE_-mid-7-charid-42_v1_". A different
     * logged-in member therefore reads and writes a separate entry.
     */
    fun buildKey(): String {
        return keyPrefix + "-mid-"+ MagaUsage.getMemberId() +"-charid-"+charId+"_v1_"
    }

    fun writeDraft(roleData: AiCreateRoleData) {
        val startTime = System.currentTimeMillis()
        try {
            val json = JsonUtils.toJsonString(roleData)
            Logger2.info(cacheTag, buildKey() + "  写入 " + json)
            UiConfig.uiHelper.getPreferences(MagaSharedPreferences.AICreateScene)
                .edit()
                .putString(buildKey(), json)
                .apply()
            // apply() commits asynchronously, so this log and the measured cost cover queuing the
            // write, not the disk write itself.
            Logger2.info(cacheTag, buildKey() + "  写入 成功")

        } catch (e: Throwable) {
            e.printStackTrace()
            Logger2.info(cacheTag, "call saveDraftRole cost : " + e.message)
        }
        // The elapsed time is logged even when serialising threw.
        val endTime = System.currentTimeMillis()
        Logger2.info(cacheTag, "call saveDraftRole cost : " + (endTime - startTime))
    }
}
