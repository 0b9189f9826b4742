/*
 * Fetches the remote configuration, applies it to the MagaConfig singleton and announces it to the
 * rest of the app. doInitConfig sends the stored config version and the device manufacturer to the
 * repository, parses the reply, and caches it as a JSON string in the Config preferences. On any
 * failure it calls failedBlock and re-parses the cached copy instead. The finally block runs on
 * both paths: it reads single keys from MagaConfig.instance.getConfig() and passes each to a
 * setter on the same instance. It ends by posting a ConfigEvent, marking initialization done and
 * calling DoInitCompletion on the main dispatcher.
 */
package com.garnenix.us.maga

import android.app.Application
import unnamed.ContextProvider
import android.os.Build
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.garnenix.us.maga.ui.tabs.HomeTabManager
import com.garnenix.us.maga.util.LikeSpecialEffectDownLoad
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import unnamed.BindRedDotConfig
import unnamed.ConfigEvent
import unnamed.ConfigLoadedHandler
import unnamed.HomeEntry
import unnamed.InsightInitializer
import unnamed.JsonUtils
import unnamed.LinkInfo
import unnamed.Logger
import unnamed.LoginTypeItem
import unnamed.EventBus
import unnamed.PromotePushConfig
import unnamed.PushSettings
import unnamed.UserAuditWhiteInfo

/**
 * Runs inside a coroutine; the catch takes any Throwable, so errors from fetching, parsing or
 * saving all lead to the cache fallback rather than escaping.
 */
internal suspend fun CoroutineScope.doInitConfig(failedBlock: () -> Unit) {
    try {
        // 获取配置
        val params = JSONObject()
        params.put("version", MagaConfig.getConfigVersion())
        params.put("manufacturer", Build.MANUFACTURER)
        val response = MagaConfig.getConfigRepository().fetchConfig(params)
        // The raw response is stored only after it parses. If parseConfig throws, the fallback
        // below re-reads the last stored response.
        MagaConfig.parseConfig(MagaConfig.instance, response)
        // The value is written with JsonUtils.toJsonString and read back with
        // JsonUtils.parseObjectString in the fallback, so the two formats must stay matched.
        UiConfig.uiHelper.getPreferences(MagaSharedPreferences.Config).edit()
            .putString("key_mama_config", JsonUtils.toJsonString(response)).apply()
    } catch (e: Throwable) {
        e.printStackTrace()
        Logger.error(getSimpleClassName(this@doInitConfig), e)
        // failedBlock runs before the cache is tried, so the caller is told of the failure even
        // when the cached config then loads.
        failedBlock()
        // 加载缓存配置
        val localConfig = UiConfig.uiHelper.getPreferences(MagaSharedPreferences.Config)
            .getString("key_mama_config", null)
        // With no cached copy, nothing is parsed here; the finally block still runs, and each
        // getConfig()?. lookup skips its key if no config is set.
        if (!localConfig.isNullOrEmpty()) {
            try {
                MagaConfig.parseConfig(
                    MagaConfig.instance, JsonUtils.parseObjectString(
                        localConfig!!
                    )
                )
            } catch (e1: Exception) {
                // A broken cache is only printed; the finally block still applies whatever config
                // is present.
                e1.printStackTrace()
            }
        }
    } finally {

        MagaConfig.refreshEmojiConfig(MagaConfig.instance)
        MagaConfig.loadQualityConfig(MagaConfig.instance)
        // onLoaded gets false on both the success path and the fallback path.
        ConfigLoadedHandler.instance.onLoaded(false)

        // opt returns a raw Object, so only a JSON boolean true passes; a string "true" or the
        // number 1 leaves the setup skipped.
        if (MagaConfig.instance.getConfig()?.opt("android_apm_enable") as? Boolean == true) {
            (ContextProvider.get() as? Application)?.let {
                InsightInitializer.instance.setup(it)
            }
        }
        // 是否需要登录
        (MagaConfig.instance.getConfig()?.opt("login_required") as? JSONObject)?.let {
            // optInt gives 0 for a missing "like" key, so a login_required object without it calls
            // setEnabled(false).
            MagaConfig.instance.setEnabled(it.optInt("like") == 1)
        }
        val enableTranslate = UiConfig.uiHelper.getPreferences(
            MagaSharedPreferences.Debug
        ).getBoolean("key_open_translate", false)
        // This flag comes from the Debug preferences, not from the server config.
        MagaConfig.instance.setEnabledFlag(enableTranslate)
        (MagaConfig.instance.getConfig()?.opt("host_api") as? String)?.let {
            // Written only when host_api holds a string; otherwise the previously stored host
            // stays in preferences.
            UiConfig.uiHelper.getPreferences(
                MagaSharedPreferences.Config
            ).edit().putString(
                "key_maga_api_host", it
            ).apply()
        }
        (MagaConfig.instance.getConfig()?.opt("inapp_domain") as? String)?.let {
            MagaConfig.instance.setHostName(it)
        }
        (MagaConfig.instance.getConfig()?.opt("parsing_desc") as? String)?.let {
            MagaConfig.instance.setCurrentRegion(it)
        }

        (MagaConfig.instance.getConfig()?.opt("feedback_switch") as? Boolean)?.let {
            MagaConfig.instance.setDownloadEnabled(it)
        }
        (MagaConfig.instance.getConfig()?.opt("use_https") as? Boolean)?.let {
            MagaConfig.instance.setShowEntrance(it)
        }
        (MagaConfig.instance.getConfig()?.opt("ugc_audit") as? Boolean)?.let {
            MagaConfig.instance.setDebugMode(it)
        }
        (MagaConfig.instance.getConfig()?.opt("buried_open") as? Int)?.let {
            // Only a value that org.json stored as an Int passes the cast; a Long or Double value
            // is skipped.
            MagaConfig.instance.setBuriedOpen(it.toInt())
        }
        (MagaConfig.instance.getConfig()?.optJSONArray("jump_mid_whitelist"))?.let { array ->
            if (null == MagaConfig.instance.getIds()) {
                MagaConfig.instance.setIds(arrayListOf())
            }
            // Clearing before refilling drops ids from an earlier config, so only the current
            // whitelist remains.
            MagaConfig.instance.getIds()?.clear()
            for (i in 0 until array.length()) {
                val mid = array.get(i)
                // Duplicates are found by comparing toString forms, so mixed types collapse; for
                // example [5, "5", 7] yields the ids 5 and 7.
                if (MagaConfig.instance.getIds()!!.any { it.toString() == mid.toString() }.not()) {
                    when (mid) {
                        is Long -> {
                            MagaConfig.instance.getIds()!!.add(mid)
                        }

                        is Int -> {
                            MagaConfig.instance.getIds()!!.add(mid.toLong())
                        }

                        is String -> {
                            MagaConfig.instance.getIds()!!.add(mid.toLong())
                        }

                        else -> {}
                    }
                }
            }
        }
        (MagaConfig.instance.getConfig()?.optJSONArray("jump_domain_whitelist"))?.let { array ->
            if (null == MagaConfig.instance.getAllowedHosts()) {
                MagaConfig.instance.setAllowedHosts(arrayListOf())
            }
            MagaConfig.instance.getAllowedHosts()?.clear()
            for (i in 0 until array.length()) {
                val domain = array.get(i)
                // Duplicates are dropped by equality, so the list keeps each domain once in
                // first-seen order.
                if (MagaConfig.instance.getAllowedHosts()!!.any { it == domain }.not()) {
                    MagaConfig.instance.getAllowedHosts()!!.add(domain as String)
                }
            }
        }

        (MagaConfig.instance.getConfig()?.optJSONObject("jump_scene_whitelist"))?.let { json ->
            val jsonStr: String = json.toString()
            // If Gson rejects the JSON, mapList stays null and the blocked list ends up empty
            // rather than keeping old entries.
            var mapList: Map<String, Int>? = null
            try {
                mapList = Gson().fromJson(jsonStr, Map::class.java) as Map<String, Int>
            } catch (it: JsonSyntaxException) {

            }
            // The list is reset before the loop, so entries from a previous config never survive.
            if (null == MagaConfig.instance.getBlockedHosts()) {
                MagaConfig.instance.setBlockedHosts(arrayListOf())
            } else {
                MagaConfig.instance.getBlockedHosts()?.clear()
            }
            mapList?.let {
                for (entry in mapList.entries) {
                    // Only keys whose value equals 1 are added, each at most once.
                    if (entry.value == 1 && MagaConfig.instance.getBlockedHosts()!!.contains(entry.key)
                            .not()
                    ) {
                        MagaConfig.instance.getBlockedHosts()?.add(entry.key)
                    }
                }
            }
        }

        (MagaConfig.instance.getConfig()?.optJSONArray("jump_scheme_whitelist"))?.let { array ->
            if (null == MagaConfig.instance.getHostTags()) {
                MagaConfig.instance.setHostTags(arrayListOf())
            }
            // Cleared like the other whitelists, then refilled with unique scheme strings in array
            // order.
            MagaConfig.instance.getHostTags()?.clear()
            for (i in 0 until array.length()) {
                val scheme = array.get(i)
                if (MagaConfig.instance.getHostTags()!!.any { it == scheme }.not()) {
                    MagaConfig.instance.getHostTags()!!.add(scheme as String)
                }
            }
        }

        (MagaConfig.instance.getConfig()?.opt("domains_config") as? JSONObject)?.let {
            // optString returns an empty string for a missing key, so ifEmpty keeps the current
            // host; for example, a domains_config with only image_domain changes just the image
            // host.
            val videoHost = it.optString("video_domain").ifEmpty { MagaConfig.instance.videoHost }
            MagaConfig.instance.setVideoHost(videoHost)
            val imageHost = it.optString("image_domain").ifEmpty { MagaConfig.instance.imageHost }
            MagaConfig.instance.setImageHost(imageHost)
        }

        (MagaConfig.instance.getConfig()?.opt("home_top_entry") as? JSONObject)?.let {
            // The top and bottom home entries are both mapped onto HomeEntry, each only when its
            // key holds an object.
            MagaConfig.instance.setPrimaryHandler(
                JsonUtils.fromJsonObject(
                    it, HomeEntry::class.java
                )
            )
        }
        (MagaConfig.instance.getConfig()?.opt("home_down_entry") as? JSONObject)?.let {
            MagaConfig.instance.setSecondaryHandler(
                JsonUtils.fromJsonObject(
                    it, HomeEntry::class.java
                )
            )
        }

        (MagaConfig.instance.getConfig()?.opt("review_exception") as? JSONObject)?.let {
            MagaConfig.instance.setCacheStore(
                JsonUtils.fromJsonObject(
                    it, LinkInfo::class.java
                )
            )
        }

        (MagaConfig.instance.getConfig()?.opt("alert_config") as? JSONObject)?.let {
            // PushSettings is built directly from the alert_config JSON object.
            MagaConfig.instance.setSdkBridge(PushSettings(it))
        }
        (MagaConfig.instance.getConfig()?.opt("feedback_url") as? String)?.let {
            MagaConfig.instance.setIssueUrl(it)
        }

        (MagaConfig.instance.getConfig()?.opt("splash_config") as? JSONObject)?.let {
            // This object is later sent with the ConfigEvent at the end of this block.
            MagaConfig.instance.setRootConfig(it)
        }

        (MagaConfig.instance.getConfig()?.opt("user_audit_white_info") as? JSONObject)?.let {
            MagaConfig.instance.setTracker(
                JsonUtils.fromJsonObject(
                    it, UserAuditWhiteInfo::class.java
                )
            )
        }

        (MagaConfig.instance.getConfig()?.opt("like_special_effect") as? JSONArray)?.let {
            // Stored here and read back below to start the effect pre-download.
            MagaConfig.instance.setResourceArray(it)
        }

        (MagaConfig.instance.getConfig()?.opt("login_up_type_list") as? JSONArray)?.let {
            // Both login type lists are parsed from the array's string form into LoginTypeItem
            // lists.
            MagaConfig.instance.setPrimaryItems(
                JsonUtils.parseList(
                    it.toString(), LoginTypeItem::class.java
                ) as ArrayList<LoginTypeItem>
            )
        }

        (MagaConfig.instance.getConfig()?.opt("login_down_type_list") as? JSONArray)?.let {
            MagaConfig.instance.setSecondaryItems(
                JsonUtils.parseList(
                    it.toString(), LoginTypeItem::class.java
                ) as ArrayList<LoginTypeItem>
            )
        }

        // Called even when tabbar or its items array is absent, in which case HomeTabManager
        // receives null.
        HomeTabManager.onConfigLoaded(
            (MagaConfig.instance.getConfig()?.opt("tabbar") as? JSONObject)?.optJSONArray("items")
        )
        (MagaConfig.instance.getConfig()?.opt("bind_red_dot") as? JSONObject)?.let {
            MagaConfig.instance.setCallbacks(JsonUtils.fromJsonObject(it, BindRedDotConfig::class.java))
        }
        (MagaConfig.instance.getConfig()?.opt("promote_push") as? JSONObject)?.let {
            MagaConfig.instance.setDataSource(JsonUtils.fromJsonObject(it, PromotePushConfig::class.java))
        }
        // 动画特效预下载
        LikeSpecialEffectDownLoad.download(MagaConfig.instance.getResourceArray())

        // Posted after every setter above has run, so subscribers read the fully applied config.
        EventBus.post(ConfigEvent(1, MagaConfig.instance.getRootConfig()))
        // Set only after the event is posted, on both the success path and the fallback path.
        MagaConfig.setInitialized(true)
        // DoInitCompletion runs on the main thread; this function suspends until it returns.
        withContext(Dispatchers.Main) {
           DoInitCompletion()
        }
    }
}
