/*
 * Builds JSON request bodies for collecting posts and managing collect folders, then sends each
 * through apiCall to a MyCollectService instance. The service comes from ApiServiceFactory the
 * first time it is used. Folder names are removed from the body whenever
 * CollectFolderUtils.isDefaultFolder accepts them, and paging methods always send a "next_cb" key.
 */
package com.garnenix.us.maga.ui.member.model

import android.text.TextUtils
import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.analytic.reporter.AppCommonReport
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.service.MyCollectService
import org.json.JSONObject
import unnamed.ApiServiceFactory
import unnamed.CollectFolderUtils

class MyCollectRepository : BaseRepository() {
    /**
     * lazy delays creation until the first request, which goes through the createService override
     * below.
     */
    val service by lazy {
        createService(MyCollectService::class.java)
    }

    suspend fun cancelCollect(postId: Long) {
        apiCall {
            val jsonObject = JSONObject().apply {
                put("pid", postId)
            }
            service.unCollectPost(jsonObject)
        }
    }

    suspend fun collectPost(collectName: String?, postId: Long) {
        apiCall {
            val jsonObject = JSONObject().apply {
                put("pid", postId)
                // Only a non-empty name adds "folder"; the default check that follows can still
                // drop it, so a null name sends just "pid" plus page data.
                if (!collectName.isNullOrEmpty()) {
                    put("folder", collectName)
                }
                // Default folders are addressed without an explicit folder name
                if (CollectFolderUtils.isDefaultFolder(collectName)) {
                    remove("folder")
                }
            }
            // Page data is added after the folder is decided, so it is in the body sent to the
            // service.
            AppCommonReport.instance.putPagesToJson(jsonObject)
            service.collectPost(jsonObject)
        }
    }

    // 创建自定义收藏夹
    suspend fun createCollect(name: String) = apiCall {
        val jsonObject = JSONObject().apply {
            put("folder", name)
        }
        service.createCollect(jsonObject)
    }

    // 收藏夹删除
    suspend fun deleteCollect(name: String) = apiCall {
        val jsonObject = JSONObject().apply {
            put("folder", name)
        }
        service.deleteCollect(jsonObject)
    }

    suspend fun fetchCollect(nextCb: String) = apiCall {
        val json = JSONObject().apply {
            // Null and empty input both become "", so the key is always present.
            if (TextUtils.isEmpty(nextCb)) {
                put("next_cb", "")
            } else {
                put("next_cb", nextCb)
            }
        }
        service.fetchCollect(json)
    }

    suspend fun fetchPostList(nextCb: String?, collectName: String?) = apiCall {
        val json = JSONObject().apply {
            // Unlike collectPost, an empty but non-null name is still put as "folder" unless the
            // default check removes it.
            collectName?.let {
                put("folder", it)
            }
            if (CollectFolderUtils.isDefaultFolder(collectName)) {
                remove("folder")
            }

            if (TextUtils.isEmpty(nextCb)) {
                put("next_cb", "")
            } else {
                put("next_cb", nextCb)
            }
        }
        service.fetchCollectMyPost(json)
    }

    override fun <S> createService(serviceClass: Class<S>): S {
        return ApiServiceFactory.create(serviceClass)
    }

    // 收藏夹修改名称
    suspend fun updateCollect(oldName: String?, newName: String?) = apiCall {
        val jsonObject = JSONObject().apply {
            // org.json drops a key whose value is null, so a null name omits that field.
            put("old_folder", oldName)
            put("new_folder", newName)
        }
        service.updateCollect(jsonObject)
    }
}
