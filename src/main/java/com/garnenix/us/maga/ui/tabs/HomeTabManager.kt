/*
 * Keeps the home screen's tab list in a single enum-backed instance. It seeds the list from
 * HomeTab and reapplies a JSON array that is cached in shared preferences. tryInit builds the
 * defaults right away, then reads the cache on an IO thread and applies it on the main thread.
 * onConfigLoaded applies a fresh array and writes it back to the cache. After getTabList is
 * called, later calls to applyTabArray change nothing.
 */
package com.garnenix.us.maga.ui.tabs

import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.config.IndexTabItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import unnamed.JsonUtils

enum class HomeTabManager {
    INSTANCE;

    companion object {
        fun tryInit() = INSTANCE.tryInit()
        fun defaultTabItem() = INSTANCE.defaultTabItem()
        fun onConfigLoaded(jsonArray: JSONArray?) = INSTANCE.onConfigLoaded(jsonArray)
    }

    /**
     * Set by getTabList and never cleared; while it is true, applyTabArray returns at once.
     */
    private var hasBuildPage: Boolean = false
    private val tabList = ArrayList<IndexTabItem>()
    /**
     * Filled from HomeTab.POPULAR in init and returned by defaultTabItem; its eName is left unset.
     */
    private val mainTab = IndexTabItem()

    private var jobLocal: Job? = null
    private var jobConfig: Job? = null

    init {
        with (HomeTab.POPULAR) {
            mainTab.title = this.tabTitle
            mainTab.filter = this.tabFilter
            mainTab.index = this.tabPageIndex
        }
    }
    /**
     * Clears the list first, so repeated calls always leave exactly four tabs, in HomeTab order.
     */
    fun buildDefaultTabs() {
        tabList.clear()
        var tab = IndexTabItem()
        tab.title = HomeTab.Follow.tabTitle
        tab.eName = HomeTab.Follow.tabPageName
        tab.filter = HomeTab.Follow.tabFilter
        tab.index = HomeTab.Follow.tabPageIndex
        tabList.add(tab)

        tab = IndexTabItem()
        tab.title = HomeTab.POPULAR.tabTitle
        tab.eName = HomeTab.POPULAR.tabPageName
        tab.filter = HomeTab.POPULAR.tabFilter
        tab.index = HomeTab.POPULAR.tabPageIndex
        tabList.add(tab)

        tab = IndexTabItem()
        tab.title = HomeTab.IMAGE.tabTitle
        tab.eName = HomeTab.IMAGE.tabPageName
        tab.filter = HomeTab.IMAGE.tabFilter
        tab.index = HomeTab.IMAGE.tabPageIndex
        tabList.add(tab)

        tab = IndexTabItem()
        tab.title = HomeTab.Video.tabTitle
        tab.eName = HomeTab.Video.tabPageName
        tab.filter = HomeTab.Video.tabFilter
        tab.index = HomeTab.Video.tabPageIndex
        tabList.add(tab)
    }

    /**
     * With the flag false, a null, empty or filled array all lead to the same rebuild.
     */
    fun applyTabArray(array: JSONArray?) {
        if (hasBuildPage) {
            return
        }
        if (array != null && array.length() > 0) {

        }
        // Default tabs are rebuilt regardless of the array's contents.
        buildDefaultTabs()
    }

    fun defaultTabItem(): IndexTabItem {
        return mainTab
    }

    fun loadLocalConfig() {
        jobLocal = CoroutineScope(Dispatchers.Main).launch {
            // The read and parse run on IO, and any parse exception becomes null; applyTabArray
            // then runs back on the main thread.
            val jsonArray = withContext(Dispatchers.IO) {
                val preferences = UiConfig.uiHelper.getPreferences(MagaSharedPreferences.Config)
                val json = preferences.getString("key_home_tab_json", null)
                try {
                    JsonUtils.parseJsonArray(json)
                }
                catch (e: Exception) {
                    null
                }
            }
            applyTabArray(jsonArray)
            jobLocal?.cancel()
        }
    }

    /**
     * Returns the live list, not a copy, and freezes it against later applyTabArray calls.
     */
    fun getTabList(): ArrayList<IndexTabItem> {
        hasBuildPage = true
        return tabList
    }

    fun onConfigLoaded(jsonArray: JSONArray?) {
        applyTabArray(jsonArray)
        jobConfig = CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) {
                // A null or empty array is stored as an empty string rather than removing the key.
                val json = if (jsonArray != null && jsonArray.length() > 0) {
                    JsonUtils.toJsonString(jsonArray)
                }
                else {
                    ""
                }
                // The inner apply only fills the editor; the trailing apply() is the Editor's
                // asynchronous commit.
                UiConfig.uiHelper.getPreferences(MagaSharedPreferences.Config).edit().apply {
                    this.putString("key_home_tab_json", json)
                }.apply()
            }
            jobConfig?.cancel()
        }
    }

    fun tryInit() {
        buildDefaultTabs()
        loadLocalConfig()
    }
}
