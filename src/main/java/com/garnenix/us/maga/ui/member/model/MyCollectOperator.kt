/*
 * Keeps one shared in-memory list of collection folder names and runs each collection operation
 * through MyCollectRepository on an IO coroutine scope, handing every result back to the caller on
 * the main thread via MainScope. getCollectList loads the first page with an empty argument and
 * caches it; appendCollectList then loads the next page using the name saved by the last
 * successful load and appends it. collectNames, currentFolder and collectType are changed only
 * inside those main-thread callbacks or by direct calls. Failures are reported as null or false,
 * never thrown to the caller.
 */
package com.garnenix.us.maga.ui.member.model

import android.text.TextUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.CollectListResult
import unnamed.CollectionUtils

/**
 * The private constructor and the holder object leave one instance, reached through instance or
 * getInstance().
 */
class MyCollectOperator private constructor() {

    private val repository = MyCollectRepository()
    private val scope = CoroutineScope(Dispatchers.IO)
    private val collectNames = ArrayList<String>()
    /**
     * Holds the name returned by the last successful load; appendCollectList passes it to
     * fetchCollect.
     */
    private var currentFolder: String? = ""
    /**
     * Stays -1 until a load succeeds, so getCollectList knows the cache was never filled; a value
     * of 1 is reported to callers as true.
     */
    private var collectType = -1

    companion object {

        private object InstanceHolder {
            val INSTANCE = MyCollectOperator()
        }

        val instance: MyCollectOperator = InstanceHolder.INSTANCE
        @JvmName("instanceOf")
        fun getInstance() = instance
    }

    /**
     * The list is null only when loading threw, because loadFromApi always inserts the fixed first
     * entry; in that case no state changes. A successful page also starts with that entry before
     * being appended.
     */
    fun appendCollectList(call: (List<String>?, Boolean) -> Unit) {
        loadFromApi(currentFolder ?: "") { list, name, type ->
            if (list.isNullOrEmpty()) {
                call.invoke(null, type == 1)
                return@loadFromApi
            }
            collectType = type
            currentFolder = name
            collectNames.addAll(list)
            call.invoke(list, type == 1)
        }
    }

    /**
     * Reports true only if the repository call returned without throwing; collectNames is left
     * unchanged.
     */
    fun cancelCollect(postId: Long, call: (Boolean) -> Unit) {
        scope.launch(Dispatchers.IO) {
            try {
                repository.cancelCollect(postId)
                MainScope().launch { call(true) }
            } catch (e: Exception) {
                MainScope().launch { call(false) }
            }
        }

    }

    /**
     * The callback gets true if the repository call did not throw, whatever the loop below finds.
     */
    fun collectPost(postId: Long, collectName: String, call: (Boolean) -> Unit) {
        scope.launch(Dispatchers.IO) {
            try {
                repository.collectPost(collectName, postId)
                var exists = false
                for (item in collectNames) {
                    if (item == collectName) {
                        exists = true
                        break
                    }
                }
                MainScope().launch {
                    call.invoke(true)
                }
            } catch (e: Exception) {
                MainScope().launch {
                    call.invoke(false)
                }
            }
        }
    }

    /**
     * A null or empty name is answered with null at once, without starting a coroutine.
     */
    fun createCollect(name: String?, call: (List<String>?) -> Unit) {
        if (TextUtils.isEmpty(name)) {
            call(null)
            return
        }
        scope.launch(Dispatchers.IO) {
            try {
                val result = repository.createCollect(name!!)
                MainScope().launch {
                    // The fixed entry is inserted only when the returned list has items; a null or
                    // empty list is passed on unchanged, and collectNames is not updated here.
                    if (!CollectionUtils.isEmpty(result.list)) {
                        if (result.list == null) {
                            result.list = ArrayList()
                        }
                        result.list!!.add(0, "默认收藏夹")
                    }
                    call(result.list)
                }
            } catch (e: Exception) {
                MainScope().launch {
                    call(null)
                }
            }
        }
    }

    fun deleteCollect(collectName: String, call: (CollectListResult?) -> Unit) {
        scope.launch(Dispatchers.IO) {
            try {
                val rs = repository.deleteCollect(collectName)
                MainScope().launch {
                    call.invoke(rs)

                }
            } catch (e: Exception) {
                MainScope().launch {
                    call.invoke(null)

                }
            }
        }
    }

    /**
     * The first call, with collectType still -1, fetches; later calls return the cached list at
     * once unless forceRefresh is set. If fetching fails, the old cache is returned with false.
     */
    fun getCollectList(forceRefresh: Boolean = false, call: (List<String>?, Boolean) -> Unit) {
        if (collectType == -1 || forceRefresh) {
            loadFromApi("") { list, name, type ->
                if (list.isNullOrEmpty()) {
                    call.invoke(collectNames, false)
                    return@loadFromApi
                }
                collectNames.clear()
                collectNames.addAll(list)
                collectType = type
                currentFolder = name
                call.invoke(collectNames, type == 1)
            }
        } else {
            call.invoke(collectNames, collectType == 1)
        }
    }

    /**
     * For a server list ["A","B"] the callback gets the fixed entry followed by "A","B"; a null
     * list becomes just the fixed entry. Exceptions yield (null, "", -1).
     */
    private fun loadFromApi(nextCb: String, call: (List<String>?, String?, Int) -> Unit) {
        scope.launch(Dispatchers.IO) {
            try {
                val result = repository.fetchCollect(nextCb)
                if (result.list == null) {
                    result.list = ArrayList()
                }
                result.list?.add(0, "默认收藏夹")
                MainScope().launch {
                    call.invoke(result.list, result.name, result.type)
                }
            } catch (e: Exception) {
                MainScope().launch {
                    call.invoke(null, "", -1)
                }
            }
        }
    }

    /**
     * Removes only the first match and returns straight away, so the for-loop never advances after
     * the list has changed.
     */
    fun removeCollect(folder: String) {
        if (collectNames.isEmpty()) {
            return
        }
        var index = 0
        for (s in collectNames) {
            if (s == folder) {
                collectNames.removeAt(index)
                return
            }
            index++
        }
    }

    /**
     * Clearing first means null or empty input leaves the cache empty; collectType is kept, so
     * getCollectList keeps serving that empty cache.
     */
    fun replaceCollectNames(list: List<String>?) {
        collectNames.clear()
        if (list.isNullOrEmpty()) {
            return
        }
        collectNames.addAll(list)
    }

    /**
     * The repository result goes to the callback as is, or null on an exception; the cached names
     * are not renamed here.
     */
    fun updateCollect(oldName: String?, newName: String?, call: (CollectListResult?) -> Unit) {
        scope.launch(Dispatchers.IO) {
            try {
                val rs = repository.updateCollect(oldName, newName)
                MainScope().launch {
                    call.invoke(rs)

                }
            } catch (e: Exception) {
                MainScope().launch {
                    call.invoke(null)

                }
            }
        }
    }
}
