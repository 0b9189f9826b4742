/*
 * Keeps a set of message ids in memory and stores it as strings in the Chat shared preferences
 * under one key. ensureLoaded reads the stored set once and registers a listener, so every move to
 * the background saves the set on the shared coroutine scope. One lock guards every read and write
 * of the set. Saving keeps at most 200 ids.
 */
package com.garnenix.us.maga.ui.message.chat.biz.service

import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.getScope
import com.garnenix.us.maga.getStringSetPref
import com.garnenix.us.maga.putStringSetPref
import kotlinx.coroutines.launch
import unnamed.AppForeground
import unnamed.ForegroundListener
import unnamed.JsonUtils
import unnamed.Logger3

object BlackMsgFilter {

    @Volatile
    private var initialized = false
    private val lock = Any()
    private val blackMsgIds = HashSet<Long>()

    private val foregroundListener = object : ForegroundListener {
        override fun onForeground() {}
        override fun onBackground() {
            getScope().launch { saveToLocal() }
        }
    }

    fun addBlackMsgId(msgId: Long) {
        // Ids of zero or below are ignored, and isBlackMsgId reports them as absent.
        if (msgId <= 0) return
        synchronized(lock) {
            blackMsgIds.add(msgId)
        }
    }

    fun isBlackMsgId(msgId: Long): Boolean {
        if (msgId <= 0) return false
        synchronized(lock) {
            return blackMsgIds.contains(msgId)
        }
    }

    /**
     * 确保已从本地加载过黑名单。重复调用会快速返回。
     */
    fun ensureLoaded() {
        if (initialized) return
        synchronized(lock) {
            // Checked again under the lock, so only the first caller loads and goes on to register
            // the listener.
            if (initialized) return
            val ids =
                "black_msg_filter_list".getStringSetPref(emptySet(), MagaSharedPreferences.Chat)
                    ?: emptySet()
            Logger3.debug(
                "BlackMsgFilter",
                "ensureInit : " + ids.size + "   " + JsonUtils.toJsonString(ids)
            )
            // Any ids added before the first load are cleared and replaced by the stored ones.
            blackMsgIds.clear()
            // Stored strings that do not parse as Long are dropped.
            blackMsgIds.addAll(ids.mapNotNull { it.toLongOrNull() })
            initialized = true
        }
        // 注册生命周期监听，在进入后台时保存
        AppForeground.addListener(foregroundListener)
    }

    fun saveToLocal() {
        synchronized(lock) {
            val trimmed = getTrimmedBlackIds()
            val toStore = trimmed.map { it.toString() }.toSet()
            toStore.putStringSetPref("black_msg_filter_list", MagaSharedPreferences.Chat)
            Logger3.debug(
                "BlackMsgFilter",
                "saveToLocal : " + toStore.size + "   " + JsonUtils.toJsonString(toStore)
            )

        }
    }

    /**
     * Changes the set itself, which is why saveToLocal calls it while holding the lock. With 250
     * ids, the 200 largest are kept and the 50 smallest are removed. The returned set is a copy.
     */
    fun getTrimmedBlackIds(): Set<Long> {
        if (blackMsgIds.size <= 200) {
            return blackMsgIds.toSet()
        }
        val sorted = blackMsgIds.sortedWith(DescendingLongComparator())
        val retained = sorted.take(200)
        blackMsgIds.clear()
        blackMsgIds.addAll(retained)
        return blackMsgIds.toSet()
    }

    private class DescendingLongComparator : Comparator<Long> {
        /**
         * Reverses the natural order, so take(200) picks the largest ids.
         */
        override fun compare(a: Long, b: Long): Int = b.compareTo(a)
    }
}
