package com.garnenix.us.maga.ui.media.model

import com.garnenix.us.maga.upload.LocalMedia
import com.garnenix.us.maga.upload.MagaUploader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import unnamed.AddCollectResponse
import unnamed.CollectCallback
import unnamed.CollectEntity
import unnamed.CollectImgResponse
import unnamed.CollectResult
import unnamed.Logger
import unnamed.ResponseCallback
import unnamed.VoidCallback

/**
 * The member's collected images (emoticons): the list last loaded from the server plus the
 * images picked on this device that are not uploaded yet (status 1 uploading, 2 failed). The
 * local ones come first in [getCachedList], newest first.
 */
object CollectModel {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val repository = CollectRepository()
    private val remote = ArrayList<CollectEntity>()
    private val local = LinkedHashMap<Long, CollectEntity>()

    fun getCachedList(): ArrayList<CollectEntity> {
        val list = ArrayList<CollectEntity>(local.values.reversed())
        list.addAll(remote)
        return list
    }

    fun saveLocal(model: CollectEntity) {
        local[model.id] = model
    }

    fun removeLocal(id: Long) {
        local.remove(id)
    }

    fun setCollectState(id: Long, state: Int) {
        local[id]?.status = state
    }

    /**
     * Loads the collected images; [callback] gets the whole list (local ones included) on the
     * main thread, the cached list when the request fails. [params] adds fields to the request.
     */
    fun loadCollects(params: JSONObject?, callback: (ArrayList<CollectEntity>) -> Unit) {
        scope.launch {
            val json = params ?: JSONObject()
            repository.getCollectImg(json, object : ResponseCallback<CollectImgResponse> {
                override fun call(t: CollectImgResponse) {
                    remote.clear()
                    t.list?.forEach { url ->
                        val type = if (url.contains("gif", true)) "gif" else "jpeg"
                        remote.add(CollectEntity(url.hashCode().toLong(), url, null, type))
                    }
                }

                override fun error(throwable: Throwable) {
                    Logger.error("CollectModel", throwable)
                }
            })
            callback(getCachedList())
        }
    }

    fun reload() {
        loadCollects(null) {}
    }

    fun deleteCollects(ids: ArrayList<Long>, callback: CollectCallback) {
        scope.launch {
            val json = JSONObject()
            json.put("ids", JSONArray(ids))
            repository.deleteCollectImg(json, object : VoidCallback {
                override fun call() {
                    remote.removeAll { ids.contains(it.id) }
                    callback.onSuccess(ids.map { CollectResult(it, isAdded = false, isRemoved = true) })
                }

                override fun error(throwable: Throwable) {
                    callback.onError(throwable)
                }
            })
        }
    }

    /**
     * Uploads the image at [path] (else the media's own path), then adds it to the collection;
     * [callback] gets one result carrying the id the image got.
     */
    fun uploadImage(path: String?, media: LocalMedia, callback: CollectCallback) {
        scope.launch {
            try {
                val file = File(path ?: media.path)
                val uploaded = withContext(Dispatchers.IO) { MagaUploader().upload(file, "emoticon") }
                val json = JSONObject()
                json.put("img_id", uploaded.optLong("id"))
                json.put("source_url", media.sourceUrl ?: "")
                var error: Throwable? = null
                var added: AddCollectResponse? = null
                repository.addCollectImg(json, object : ResponseCallback<AddCollectResponse> {
                    override fun call(t: AddCollectResponse) {
                        added = t
                    }

                    override fun error(throwable: Throwable) {
                        error = throwable
                    }
                })
                val result = added
                if (result != null) {
                    callback.onSuccess(listOf(CollectResult(result.id, isAdded = true)))
                } else {
                    callback.onError(error ?: IllegalStateException("collect failed"))
                }
            } catch (e: Throwable) {
                callback.onError(e)
            }
        }
    }
}
