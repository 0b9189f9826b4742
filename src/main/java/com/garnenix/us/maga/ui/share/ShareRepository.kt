/*
 * Wraps share-related network requests in suspend functions that build a JSONObject of parameters,
 * switch to Dispatchers.IO and run the service call inside apiCall from BaseRepository. Services
 * are created lazily through the overridden createService, which delegates to ServiceFactory.
 * fetchShareContent builds on shareContent, reshaping its ShareResult into a
 * ShareDownloadInfoParam.
 */
package com.garnenix.us.maga.ui.share

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.analytic.reporter.AppCommonReport
import com.garnenix.us.maga.api.service.PostService
import com.garnenix.us.maga.api.service.ShareService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.ContentItemBase
import unnamed.ImageContentItem
import unnamed.MediaReviewRecord
import unnamed.PostShareItem
import unnamed.PushAwardResult
import unnamed.ServiceFactory
import unnamed.ShareDispatchJson
import unnamed.ShareDownloadInfoParam
import unnamed.ShareResult
import unnamed.log

internal class ShareRepository : BaseRepository() {
    /**
     * Created on first access, so no service is built until a share request actually runs.
     */
    private val shareService: ShareService by lazy { createService(ShareService::class.java) }
    private val postService: PostService by lazy { createService(PostService::class.java) }

    suspend fun getPushAward(): PushAwardResult {
        return withContext(Dispatchers.IO) {
            apiCall {
                val params = JSONObject()
                // If adding the scene fails, the exception is logged and the request is still sent
                // with whatever params already holds.
                try {
                    params.put("scene", "countdown_inspire")
                } catch (e: Exception) {
                    e.log()
                }
                shareService.pushOpenGetAward(params)
            }
        }
    }

    /**
     * Both lazy service fields are built through this override.
     */
    override fun <S> createService(serviceClass: Class<S>): S {
        return ServiceFactory.create(serviceClass)
    }

    /**
     * [shareParam] 分享对象 ， [to] 分享渠道
     */
    suspend fun shareContent(shareParam: ContentItemBase, to: String): ShareResult {
        return withContext(Dispatchers.IO) {
            apiCall {
                val params = JSONObject()
                // A ContentItemBase of any other subtype adds no ids here, so only type, stype and
                // the page fields are sent.
                when (shareParam) {
                    is ImageContentItem -> {
                        params.put("pid", shareParam.pid)
                        params.put("tid", shareParam.tid)
                        // An index of zero or below leaves img_index out; imgIndex 2 sends
                        // img_index=2.
                        if (shareParam.imgIndex > 0) {
                            params.put("img_index", shareParam.imgIndex)
                        }
                    }
                    is MediaReviewRecord -> {
                        params.put("rid", shareParam.rid)
                        params.put("pid", shareParam.pid)
                        params.put("tid", shareParam.tid)
                    }
                    is PostShareItem -> {
                        params.put("pid", shareParam.pid)
                        params.put("tid", shareParam.tid)
                    }
                }
                params.put("type", shareParam.type)
                params.put("stype", to)
                // Page context is added to the same params object before the request goes out.
                AppCommonReport.putPagesToJson(params)
                shareService.shareContent(params)
            }
        }
    }

    /** The share content of the item for the channel [to], in the share sheet's form. */
    suspend fun fetchShareContent(shareParam: ContentItemBase, to: String): ShareDownloadInfoParam {
        val content = shareContent(shareParam, to)
        // The one image string fills two slots of ShareDownloadInfoParam, and a null URI stays
        // null rather than becoming text.
        val image = content.imageUri?.toString()
        return ShareDownloadInfoParam(content.linkUri?.toString(), image, image, content.description, content.title)
    }

    suspend fun shareDispatch(url: String): ShareDispatchJson {
        return withContext(Dispatchers.IO) {
            apiCall {
                val params = JSONObject()
                // The URL is sent as ex_url.
                params.put("ex_url", url)
                shareService.shareDispatch(params)
            }
        }
    }
}
