/*
 * Keeps one process-wide table of experiment configs keyed by experiment name, loaded first from a
 * preferences cache and then from the server on IO coroutines. init parses the cached string, then
 * calls refreshFromServer, which fetches, parses and writes the payload back to the cache. Callers
 * use the companion, which forwards to the single Holder instance. Until loading finishes, the
 * table is empty, so isEnabled returns false and getParsed returns a default instance.
 */
package com.garnenix.us.maga.api.abtest

import android.text.TextUtils
import cn.melbezo.frodo.api.repository.ConfigRepository
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.UiConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.JsonUtils
import java.util.concurrent.ConcurrentHashMap

class ABTest private constructor() {

    /**
     * Filled by swapping in a fully built map, so readers see the old map or the complete new one;
     * the clear branches empty it in place instead.
     */
    private var abTests: ConcurrentHashMap<String, JSONObject?> = ConcurrentHashMap()
    /**
     * Raw experiments_str from the payload that last filled the table; empty until then.
     */
    private var reportParams: String = ""

    companion object {
        private const val KEY_AB_CONFIG = "key_ab_test_preference_meldaren"

        fun isEnabled(abName: String): Boolean {
            return Holder.getInstance().isEnabled(abName)
        }

        /** Another name of isEnabled, as the experiment flags call it. */
        fun checkEnabled(abName: String): Boolean = isEnabled(abName)

        fun <T> getParsed(abName: String, className: Class<T>): T? {
            return Holder.getInstance().getParsed(abName, className)
        }

        fun getReportParams(): String {
           return Holder.getInstance().reportParams;
        }

        fun init() {
            Holder.getInstance().init()
        }

        fun refresh() {
            Holder.getInstance().refreshFromServer()
        }
    }

    private fun isEnabled(abName: String): Boolean {
        // An experiment counts as on only when its object has enable equal to 1; a missing key or
        // a non-numeric enable reads as 0 and gives false.
        return if (abTests.containsKey(abName)) {
            val abTestVal = abTests[abName]
            abTestVal != null && abTestVal.optInt("enable", 0) == 1
        } else {
            false
        }
    }

    /**
     * Deserializes the experiment's object into className; on a missing key or a parse error it
     * falls back to the no-arg constructor, so null comes back only if that also throws.
     */
    private fun <T> getParsed(abName: String, className: Class<T>): T? {
        var value: T? = null
        try {
            if (abTests.containsKey(abName)) {
                val abTestVal: JSONObject? = abTests[abName]
                if (abTestVal != null) {
                    value = JsonUtils.fromJson(abTestVal.toString(), className)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } finally {
            // Fall back to a default instance when nothing could be parsed
            if (value == null) {
                try {
                    value = className.newInstance()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
        return value
    }

    private fun init() {
        // The cache is parsed before refreshFromServer is launched, so the server result is always
        // parsed after the cached table is in place.
        GlobalScope.launch(Dispatchers.IO) {
            UiConfig.uiHelper.getPreferences(MagaSharedPreferences.ABTest).getString(KEY_AB_CONFIG, null)?.let {
                if (!TextUtils.isEmpty(it)) {
                    try {
                        val cached = JsonUtils.parseJsonObject(it)
                        parseExperiments(cached)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            refreshFromServer()
        }
    }

    private fun parseExperiments(json: JSONObject?) {
        if (json != null) {
            if (json.length() > 0) {
                // Only an empty table is filled: once the cache or an earlier fetch has loaded
                // entries, a later non-empty payload changes neither the map nor reportParams,
                // though refreshFromServer still writes it to the cache.
                if (abTests.isEmpty()) {
                    reportParams = json.optString("experiments_str", "")
                    val jsonObject = json.opt("experiments")
                    if (jsonObject != null && jsonObject is JSONObject && jsonObject.length() > 0) {
                        val map = ConcurrentHashMap<String, JSONObject?>()
                        val keys = jsonObject.keys()
                        while (keys.hasNext()) {
                            val key = keys.next()
                            val value = jsonObject.get(key)
                            // ConcurrentHashMap rejects null values; a missing key reads as a disabled experiment
                            if (value is JSONObject) {
                                map[key] = value
                            }
                        }
                        abTests = map
                    } else {
                        // A missing, non-object or empty experiments value clears the table, as do
                        // the null and empty payload branches below.
                        abTests.clear()
                    }
                }
            } else {
                abTests.clear()
            }
        } else {
            abTests.clear()
        }
    }

    private fun refreshFromServer() {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val result = ConfigRepository().fetchConfigAb()
                parseExperiments(result)
                // The cache is written only after fetch and parse return without throwing; a
                // failure keeps the previous cached string.
                UiConfig.uiHelper.getPreferences(MagaSharedPreferences.ABTest).edit()
                    .putString(KEY_AB_CONFIG, JsonUtils.toJsonString(result)).apply()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Holder is initialised on first use, and JVM class initialisation then makes its one instance
     * shared by every caller.
     */
    private object Holder {
        private val instance = ABTest()
        fun getInstance(): ABTest {
            return instance;
        }
    }
}
