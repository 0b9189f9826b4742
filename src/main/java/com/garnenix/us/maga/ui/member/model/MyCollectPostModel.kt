/*
 * Pages through a collected-post list for userId, keeping the next cursor between loadList calls.
 */
package com.garnenix.us.maga.ui.member.model

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import kotlinx.coroutines.launch

class MyCollectPostModel : BaseViewModel() {
    var userId: String? = null
    private var pageCursor: String? = null
    private val repository = MyCollectRepository()
    fun loadList(
        firstLoad: Boolean,
        call: (List<Any>, Boolean) -> Unit,
        error: (Throwable) -> Unit
    ) {
        viewModelScope.launch {
            // The stored cursor is reused only when it is non-empty and firstLoad is false;
            // otherwise paging restarts from an empty cursor.
            pageCursor = if (!TextUtils.isEmpty(pageCursor) && !firstLoad) {
                pageCursor
            } else {
                ""
            }
            try {
                val subr = repository.fetchPostList(
                    nextCb = pageCursor,
                    collectName = userId
                )
                // Saved before the empty check, so an empty page still moves the cursor on.
                pageCursor = subr.getNextCb()
                val list = subr.getList()
                // A null or empty page goes to error as a bare Throwable, never to call.
                if (list.isNullOrEmpty()) {
                    error.invoke(Throwable())
                } else {
                    // More pages are reported only when getMore returns exactly 1.
                    call.invoke(list, subr.getMore() == 1)
                }
            } catch (e: Exception) {
                error.invoke(e)
            }
        }
    }
}
