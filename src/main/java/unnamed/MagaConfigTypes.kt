package unnamed

import org.json.JSONObject

// Types of MagaConfig's fields and helpers (remote config).

/** One entry of the remote config's item lists. */
class ConfigItem

/** One login way of the config's login_up_type_list / login_down_type_list (MagaConfig's item lists). */
typealias LoginTypeItem = ConfigItem

/** The config's bind_red_dot block (MagaConfig.callbacks). */
class BindRedDotConfig

/** Told of config events by MagaConfig: the config's bind_red_dot block. */
typealias Callbacks = BindRedDotConfig

/** The config's promote_push block (MagaConfig.dataSource). */
class PromotePushConfig

/** The config's review_exception block (MagaConfig.cacheStore). */
class LinkInfo

/** A floating link of the remote config (image and target page), as the home page shows it. */
typealias RequestHandler = LinkConfig

/** The home page's top and bottom floating entries of the config (home_top_entry, home_down_entry). */
typealias HomeEntry = LinkConfig

/** The bridge to an SDK that reads the config: the config's alert_config block. */
typealias SdkBridge = PushSettings

/** The event posted on the default bus once the remote config is applied: code 1, the splash config. */
typealias ConfigEvent = Event

/**
 * Told when the config parser has applied a remote config; [fromCache] says whether it came from
 * the cached copy.
 */
class ConfigLoadedHandler private constructor() {
    @Volatile
    private var loaded = false

    fun onLoaded(fromCache: Boolean) {
        loaded = true
    }

    companion object {
        val instance = ConfigLoadedHandler()
    }
}

/** Runs once the remote config has been loaded (or failed to load). */
fun interface InitListener {
    fun onInitialized()
}

/**
 * The resources of the remote config's "resource" block, by key. MagaConfig resets it when a new
 * block arrives and ResourceConfigParser fills it.
 */
class ResourceCache private constructor() {
    private val values = HashMap<String, String>()

    @Synchronized
    fun reset() = values.clear()

    @Synchronized
    fun put(key: String, value: String) {
        values[key] = value
    }

    @Synchronized
    fun get(key: String): String? = values[key]

    companion object {
        val instance = ResourceCache()
    }
}

/** Reads the "resource" block: each key with a string value goes into ResourceCache. */
object ResourceConfigParser {
    fun parse(resource: JSONObject) {
        val keys = resource.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = resource.optString(key, "")
            if (value.isNotEmpty()) ResourceCache.instance.put(key, value)
        }
    }
}

/** The emoji code -> image map from the remote config. */
class EmojiManager private constructor() {
    @Volatile
    var emojiMap: Map<String, String> = emptyMap()
        private set

    fun setEmojiMap(map: Map<String, String>?) {
        emojiMap = map ?: emptyMap()
    }

    companion object {
        private val INSTANCE = EmojiManager()

        @JvmStatic
        fun getInstance(): EmojiManager = INSTANCE
    }
}

/** Whether the global refresh defaults that UiConfig.initSmartRefresh installs are in force. */
object CompatConfig {
    @Volatile
    private var on = false

    fun setEnabled(enabled: Boolean) {
        on = enabled
    }

    fun isEnabled(): Boolean = on
}
