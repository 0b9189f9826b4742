/*
 * Keeps one in-memory copy of the role map list. loadData fetches it on the shared scope only
 * while nothing is cached, and clear empties it so the next loadData fetches again.
 */
package com.garnenix.us.maga.ui.tabs.newhome.cache

import com.garnenix.us.maga.api.entity.AiDiscoverMapRet
import com.garnenix.us.maga.scope
import com.garnenix.us.maga.ui.tabs.newhome.service.AgiHomeRepository
import kotlinx.coroutines.launch

object RoleMapDataCache {

    private val repository = AgiHomeRepository()

    fun clear() {
        cachedRet = null
    }

    fun loadData() {
        //ai广场角色 role list
        if (cachedRet == null) {
            scope.launch {
                try {
                    val ret = repository.getAgiDiscoverRoleMapList()
                    // A null result, a null or empty list, or any thrown exception leaves
                    // cachedRet null, so a later loadData retries.
                    if (ret != null) {
                        ret.list?.let {
                            if (it.isNotEmpty()) {
                                cachedRet = ret
                            }
                        }
                    }
                } catch (ex: Exception) {
                    //ignore
                }
            }
        }
    }

    var cachedRet: AiDiscoverMapRet? = null
        private set
}
