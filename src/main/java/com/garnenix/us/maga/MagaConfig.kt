/*
 * Holds app-wide configuration in one singleton. doInit fetches the server config on an IO
 * coroutine, fills config, the video quality fields and the emoji map in that order, then marks
 * the object initialized and runs the listeners queued by addInitListener on the main thread. A
 * listener added after that point runs at once on the caller's thread. Many plain fields are
 * filled from outside through the extension setters at the end, and four list properties are
 * aliases over the same backing lists. getMyEntrances loads the entrance list from memory, the
 * server or preferences, and falls back to two built-in entries.
 */
package com.garnenix.us.maga

import cn.melbezo.frodo.api.repository.ConfigRepository
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.garnenix.us.maga.api.entity.funentrance.FunEntranceConfigJson
import com.garnenix.us.maga.api.entity.funentrance.FunEntranceItemInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import unnamed.LinkInfo
import unnamed.Callbacks
import unnamed.ConfigItem
import unnamed.PromotePushConfig
import unnamed.EmojiManager
import unnamed.InitListener
import unnamed.JsonUtils
import unnamed.PreferencesManager
import unnamed.RequestHandler
import unnamed.ResourceCache
import unnamed.ResourceConfigParser
import unnamed.SdkBridge
import unnamed.UserAuditWhiteInfo

object MagaConfig {
    /**
     * Returns the object itself, so callers can reach it as MagaConfig.instance.
     */
    val instance get() = this

    var rootConfig: JSONObject? = null
    var configMode: Int = 0
    var resourceArray: JSONArray? = null
    var primaryItems: ArrayList<ConfigItem>? = null
    var secondaryItems: ArrayList<ConfigItem>? = null
    var tracker: UserAuditWhiteInfo? = null
    var callbacks: Callbacks? = null
    var debugMode: Boolean = false
    var currentRegion: String? = null
    var downloadEnabled: Boolean = false

    /**
     * These references are marked volatile so a value written on one thread is seen by readers on
     * another.
     */
    @Volatile var primaryHandler: RequestHandler? = null
    @Volatile var secondaryHandler: RequestHandler? = null
    @Volatile var cacheStore: LinkInfo? = null
    @Volatile var sdkBridge: SdkBridge? = null
    @Volatile var dataSource: PromotePushConfig? = null
    /**
     * Read under the initListeners lock in addInitListener. doInit sets it to true after the load,
     * whether or not the load failed.
     */
    @Volatile private var initialized: Boolean = false
    @Volatile var funEntranceConfig: FunEntranceConfigJson? = null

    /**
     * Version from the last parsed config, sent with the next fetch; it stays zero until a config
     * has been parsed.
     */
    private var configVersion: Long = 0L
    /**
     * JvmName keeps the generated getter from clashing with the explicit getConfig below. Only
     * parseConfig writes this value.
     */
    @get:JvmName("configValue")
    var config: JSONObject? = null
        private set
    fun getConfig(): JSONObject? = config

    /** Whether the server config turns on the lottery crumb row of the notices list. */
    fun isCrumbEnabled(): Boolean = config?.optInt("crumb_switch", 0) == 1
    /**
     * Written only by loadQualityConfig. When the config has no video_quality_config object, the
     * three quality ints keep their earlier values.
     */
    var videoQualityConfig: JSONObject? = null
        private set
    var wifiQuality: Int = 0
        private set
    var mobileQuality: Int = 0
        private set
    var otherQuality: Int = 0
        private set
    var h265Enabled: Boolean = false
        private set
    var featureEnabled: Boolean = false

    /**
     * GlobalScope ties the launched loads to no lifecycle, so they run until they finish.
     */
    private val scope = GlobalScope
    private val configRepository: ConfigRepository = ConfigRepository()

    var enabled: Boolean = true
    val isEnabled get() = enabled
    /**
     * Renamed for the same reason as config, so the explicit getHostName can keep its JVM name.
     */
    @get:JvmName("hostNameValue")
    var hostName: String = ""
    fun getHostName(): String = hostName
    var channel: String = ""
    // The debug screen's setters.
    @JvmName("setChannelValue")
    fun setChannel(value: String) {
        channel = value
    }
    fun setTranslateEnable(value: Boolean) {
        featureEnabled = value
    }

    /**
     * isTrustedHost checks hosts against this list. The setter is private, so only this object can
     * replace the list, but callers holding the reference can still change its contents.
     */
    var trustedHosts: ArrayList<String>? = arrayListOf(
        "app-one.example",
        "app-two.example",
        "studio.example",
        "support.product.example",
        "studio.example",
        "portal.partner.example",
        "web-portal.partner.example",
        "staging.service.example",
        "tracker-staging.service.example",
        "tracker.portal.partner.example",
    )
        private set
    /**
     * These four lists back the alias properties below, so assigning through either name replaces
     * the same list.
     */
    var customHosts: ArrayList<String>? = ArrayList()
    var customPaths: ArrayList<String>? = ArrayList()
    var customKeys: ArrayList<String>? = ArrayList()
    var followedHostIds: ArrayList<Long>? = ArrayList()
    /** The link whitelists under the names the config parser and LinkUtil use. */
    var allowedHosts: ArrayList<String>?
        get() = customHosts
        set(value) { customHosts = value }
    /**
     * The alias names do not match the backing names: blockedHosts reads and writes customKeys,
     * and hostTags reads and writes customPaths.
     */
    var blockedHosts: ArrayList<String>?
        get() = customKeys
        set(value) { customKeys = value }
    var hostTags: ArrayList<String>?
        get() = customPaths
        set(value) { customPaths = value }
    var ids: ArrayList<Long>?
        get() = followedHostIds
        set(value) { followedHostIds = value }

    var issueUrl: String = "https://support.product.example/issues/608243d0f98bea111b43f4fe"
    var accountH5Host: String = "https://account-staging.studio.example"
    var defaultAccountH5Host: String = "https://account-staging.studio.example"
    var closeAccountPath: String = "/mobile/close-account/explain"
    var forgetPasswordPath: String = "/mobile/forget-password/get-code"
    /**
     * Ends with an empty phone query value, so a number appended to it becomes that value.
     */
    var changePhonePath: String = "/mobile/change-phone/get-code?phone="
    var backAccountPath: String = "/mobile/back-account/info"

    var videoHost: String = "media01.app-one.example"
    var imageHost: String = "images.games.example"
    /**
     * Computed on every read, so a change through setVideoHost takes effect at once. The scheme is
     * always plain http.
     */
    val videoUrl: String
        get() = "http://$videoHost"
    val imageUrl: String
        get() = "http://$imageHost"

    var showEntrance: Boolean = true
    /**
     * Listeners waiting for doInit to finish, guarded by synchronizing on the list itself.
     */
    private val initListeners: ArrayList<InitListener> = ArrayList()

    /**
     * The steps run in this order because the quality and emoji steps read the config that
     * parseConfig stores. Any Throwable, including a JSONException from a missing quality key,
     * skips the remaining steps and calls failedBlock on the IO thread.
     */
    fun doInit(failedBlock: () -> Unit) {
        scope.launch(Dispatchers.IO) {
            try {
                parseConfig(configRepository.fetchConfig(configVersion))
                loadQualityConfig()
                refreshEmojiConfig()
            } catch (e: Throwable) {
                failedBlock()
            }
            // Set before the queue is drained, so every listener either ends up in the queue that
            // is drained next or sees true and runs directly; none is left waiting.
            initialized = true
            withContext(Dispatchers.Main) {
                // Notify and drop every listener registered before init finished
                val pending = synchronized(initListeners) { ArrayList(initListeners).also { initListeners.clear() } }
                // The queue is copied and cleared under the lock and then run outside it, so each
                // queued listener runs once and no callback holds the lock.
                pending.forEach { it.onInitialized() }
            }
        }
    }

    // The config parser (MagaConfigDoInit) reaches the private state through these.
    fun getConfigVersion(): Long = configVersion
    fun getConfigRepository(): ConfigRepository = configRepository
    /**
     * These forwarders take the instance as a parameter and only delegate to its private methods.
     */
    fun parseConfig(config: MagaConfig, json: JSONObject?) = config.parseConfig(json)
    fun refreshEmojiConfig(config: MagaConfig) = config.refreshEmojiConfig()
    fun loadQualityConfig(config: MagaConfig) = config.loadQualityConfig()
    /**
     * Setting this to true before calling completeInit keeps the same order doInit uses, so no
     * listener is left in the queue.
     */
    fun setInitialized(value: Boolean) {
        initialized = value
    }

    /** Runs and drops every listener registered before init finished (call on the main thread). */
    fun completeInit() {
        val pending = synchronized(initListeners) { ArrayList(initListeners).also { initListeners.clear() } }
        pending.forEach { it.onInitialized() }
    }

    /**
     * Queues the listener while init is pending; otherwise it runs at once on the calling thread,
     * outside the lock. Adding the same listener twice runs it twice.
     */
    fun addInitListener(initListener: InitListener) {
        synchronized(initListeners) {
            if (!initialized) {
                initListeners.add(initListener)
                return
            }
        }
        initListener.onInitialized()
    }

    /**
     * A null response changes nothing. A missing version resets the stored version to 0, and
     * config is replaced even when the config key is absent, which leaves it null.
     */
    private fun parseConfig(json: JSONObject?) {
        if (json != null) {
            configVersion = json.optLong("version", 0L)
            val configJson = json.optJSONObject("config")
            config = configJson
            // The resource cache is cleared only when a resource object is present, so an absent
            // one keeps the old resources.
            val resource = configJson?.optJSONObject("resource")
            if (resource != null) {
                ResourceCache.instance.reset()
                ResourceConfigParser.parse(resource)
            }
        }
    }

    /** Load video quality and H.265 toggle from the in-memory config. */
    private fun loadQualityConfig() {
        // opt with a safe cast gives null when the key is missing or does not hold an object.
        val qualityConfig = config?.opt("video_quality_config") as? JSONObject
        videoQualityConfig = qualityConfig
        if (qualityConfig != null) {
            // getInt throws when a key is missing or cannot be read as a number. In doInit that
            // skips the emoji step and calls failedBlock, and the fields set before the failing
            // key keep their new values.
            wifiQuality = qualityConfig.getInt("wifi")
            mobileQuality = qualityConfig.getInt("4g")
            otherQuality = qualityConfig.getInt("other")
        }
        // Only a JSON boolean true turns H.265 on; a string "true" or the number 1 leaves it
        // false.
        h265Enabled = (config?.opt("android_h265_open") as? Boolean) == true
    }

    /** Whether the host is one of the trusted domains or a subdomain of one. */
    fun isTrustedHost(host: String?): Boolean {
        if (host != null) {
            // Example: with studio.example listed, both studio.example and a.studio.example match,
            // but badstudio.example does not, because the suffix needs the leading dot. Matching
            // is case-sensitive.
            trustedHosts?.forEach {
                if (host == it || host.endsWith(".$it")) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * The emoji object is turned back into JSON text and converted to a map with Gson. If Gson
     * rejects the text, setEmojiMap receives null; when the config has no emoji object, the
     * manager is not touched.
     */
    private fun refreshEmojiConfig() {
        val emojiManager = EmojiManager.getInstance()
        val emoji = config?.optJSONObject("emoji")?.toString()
        if (emoji != null) {
            var map: Map<String, String>? = null
            try {
                map = Gson().fromJson(emoji, Map::class.java) as Map<String, String>
            } catch (e: JsonSyntaxException) {
            }
            emojiManager.setEmojiMap(map)
        }
    }

    /**
     * Delivers the entrance config: a fresh in-memory one directly, otherwise a server copy
     * (persisted when it has entries), falling back to [loadCachedEntrances].
     */
    fun getMyEntrances(result: ((FunEntranceConfigJson) -> Unit)? = null) {
        // result is invoked on the IO dispatcher, not the main thread.
        scope.launch(Dispatchers.IO) {
            try {
                val current = funEntranceConfig
                // A loaded config that is not marked as coming from the cache is reused without a
                // network call; a cached copy leads to a fresh fetch.
                if (current != null && !current.isFromCache) {
                    result?.invoke(current)
                    return@launch
                }
                funEntranceConfig = configRepository.fetchMyEntrances()
                val fetched = funEntranceConfig
                // Only a non-empty server list is delivered and saved, so an empty or null
                // response falls through to the cached or built-in entries.
                if (fetched != null && !fetched.funEntranceInfos.isNullOrEmpty()) {
                    result?.invoke(fetched)
                    // Saved under the same key that loadCachedEntrances reads, after result has
                    // already been invoked.
                    PreferencesManager.getPreferences(MagaSharedPreferences.MyConfig).edit()
                        .putString("key_mama_config_my_entrances", JsonUtils.toJson(funEntranceConfig)).apply()
                    return@launch
                }
                funEntranceConfig = loadCachedEntrances()
                funEntranceConfig?.let { result?.invoke(it) }
            } catch (e: Throwable) {
                funEntranceConfig = loadCachedEntrances()
                funEntranceConfig?.let { result?.invoke(it) }
            }
        }
    }

    /** Returns the cached entrances, or the built-in settings and feedback entrances when none are cached. */
    fun loadCachedEntrances(): FunEntranceConfigJson {
        val cached = JsonUtils.fromJson(
            PreferencesManager.getPreferences(MagaSharedPreferences.MyConfig)
                .getString("key_mama_config_my_entrances", ""),
            FunEntranceConfigJson::class.java
        )
        // Only a non-null parse result with a non-null list counts as cached, so a stored empty
        // list is returned as it is.
        if (cached != null && cached.funEntranceInfos != null) {
            funEntranceConfig = cached
            // Marked as coming from the cache so the next getMyEntrances fetches from the server
            // instead of reusing it.
            funEntranceConfig?.isFromCache = true
            return cached
        }
        // The defaults are rebuilt on each call and are not assigned to funEntranceConfig here.
        // Their cache flag makes a later getMyEntrances try the server again.
        val defaults = FunEntranceConfigJson()
        defaults.isFromCache = true
        defaults.funEntranceInfos = ArrayList()
        val settings = FunEntranceItemInfo()
        settings.id = "14"
        settings.name = "\u8bbe\u7f6e"
        settings.icon = "https://files.content.example/img/png/id/2352099218"
        settings.router = "pipi://cn.galbelor.zuiyouLite/setting"
        settings.stype = "profile"
        settings.frominfo = "setting"
        defaults.funEntranceInfos?.add(settings)
        val feedback = FunEntranceItemInfo()
        feedback.id = "12"
        feedback.name = "\u5e2e\u52a9\u53cd\u9988"
        feedback.icon = "https://files.content.example/img/png/id/2352098511"
        feedback.router = "pipi://cn.galbelor.zuiyouLite/webpage?needDeviceinfo=1&url=https://help.content.example/issues/5fed9e022528941c47e3d4dc"
        feedback.stype = "profile"
        feedback.frominfo = "helpfeedback"
        defaults.funEntranceInfos?.add(feedback)
        return defaults
    }
}

/** The end of a config load by the config parser: the waiting init listeners run (main thread). */
fun DoInitCompletion() = MagaConfig.completeInit()

// The setters and getters under the Java names the config parser (MagaConfigDoInit) and the debug
// screen call.
fun MagaConfig.setEnabled(value: Boolean) { enabled = value }
/**
 * setEnabledFlag writes featureEnabled, the same field setTranslateEnable writes, and not enabled.
 */
fun MagaConfig.setEnabledFlag(value: Boolean) { featureEnabled = value }
fun MagaConfig.setHostName(value: String) { hostName = value }
fun MagaConfig.setCurrentRegion(value: String?) { currentRegion = value }
fun MagaConfig.setDownloadEnabled(value: Boolean) { downloadEnabled = value }
fun MagaConfig.setShowEntrance(value: Boolean) { showEntrance = value }
fun MagaConfig.setDebugMode(value: Boolean) { debugMode = value }
/**
 * setBuriedOpen stores its value in configMode.
 */
fun MagaConfig.setBuriedOpen(value: Int) { configMode = value }
fun MagaConfig.getIds(): ArrayList<Long>? = ids
fun MagaConfig.setIds(value: ArrayList<Long>?) { ids = value }
fun MagaConfig.getAllowedHosts(): ArrayList<String>? = allowedHosts
fun MagaConfig.setAllowedHosts(value: ArrayList<String>?) { allowedHosts = value }
fun MagaConfig.getBlockedHosts(): ArrayList<String>? = blockedHosts
fun MagaConfig.setBlockedHosts(value: ArrayList<String>?) { blockedHosts = value }
fun MagaConfig.getHostTags(): ArrayList<String>? = hostTags
fun MagaConfig.setHostTags(value: ArrayList<String>?) { hostTags = value }
/**
 * getVideoUrl returns the http URL computed from the host, while setVideoHost takes only the bare
 * host; the image pair works the same way.
 */
fun MagaConfig.getVideoUrl(): String = videoUrl
fun MagaConfig.setVideoHost(value: String) { videoHost = value }
fun MagaConfig.getImageUrl(): String = imageUrl
fun MagaConfig.setImageHost(value: String) { imageHost = value }
fun MagaConfig.setPrimaryHandler(value: RequestHandler?) { primaryHandler = value }
fun MagaConfig.setSecondaryHandler(value: RequestHandler?) { secondaryHandler = value }
fun MagaConfig.setCacheStore(value: LinkInfo?) { cacheStore = value }
fun MagaConfig.setSdkBridge(value: SdkBridge?) { sdkBridge = value }
fun MagaConfig.setIssueUrl(value: String) { issueUrl = value }
fun MagaConfig.getRootConfig(): JSONObject? = rootConfig
fun MagaConfig.setRootConfig(value: JSONObject?) { rootConfig = value }
fun MagaConfig.setTracker(value: UserAuditWhiteInfo?) { tracker = value }
fun MagaConfig.getResourceArray(): JSONArray? = resourceArray
fun MagaConfig.setResourceArray(value: JSONArray?) { resourceArray = value }
fun MagaConfig.setPrimaryItems(value: ArrayList<ConfigItem>?) { primaryItems = value }
fun MagaConfig.setSecondaryItems(value: ArrayList<ConfigItem>?) { secondaryItems = value }
fun MagaConfig.setCallbacks(value: Callbacks?) { callbacks = value }
fun MagaConfig.setDataSource(value: PromotePushConfig?) { dataSource = value }
