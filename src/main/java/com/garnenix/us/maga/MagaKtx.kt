/*
 * Offers two Java-static actions: openUrl opens an external link when it is not null and ignores
 * the context, and reportPost sends dislike feedback for a post in the background, showing a toast
 * first.
 */
package com.garnenix.us.maga

import android.content.Context
import android.text.TextUtils
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.service.ReportService
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.ApiParams
import unnamed.ToastUtils
import kotlinx.coroutines.GlobalScope

object MagaKtx {

    @JvmStatic
    fun openUrl(context: Context, external_url: String?) {
        external_url?.openLink()
    }


    @JvmStatic
    fun reportPost(post: Post, reasonList: List<String>?, reason: String?, from: String?) {
        // Runs on GlobalScope, so the request belongs to no screen and any failure is only
        // printed.
        GlobalScope.launch {
            try {
                val service = ApiParams.createService(ReportService::class.java)


                // The toast depends on the first reason code and appears before the request,
                // whatever its outcome: codes 100 to 103 share one message, and any other code or
                // no reasons gets the other.
                when (reasonList?.firstOrNull()) {
                    "100" -> ToastUtils.showText("屏蔽成功")
                    "101" -> ToastUtils.showText("屏蔽成功")
                    "102" -> ToastUtils.showText("屏蔽成功")
                    "103" -> ToastUtils.showText("屏蔽成功")
                    else -> ToastUtils.showText("将减少此类内容推荐")

                }

                val reasons = arrayListOf<Int>()
                // Non-numeric codes are dropped: ["101","x"] sends reasons [101].
                if (!reasonList.isNullOrEmpty()) {
                    for (r in reasonList) {
                        try {
                            reasons.add(Integer.parseInt(r))
                        } catch (e: NumberFormatException) {
                            e.printStackTrace()
                        }
                    }
                }

                val `object` = JSONObject()
                `object`.put("pid", post.postId)
                `object`.put("reasons", reasons)
                // A null msg, or a post with no topic for partid, leaves that key out, since
                // JSONObject.put removes the mapping for a null value.
                `object`.put("msg", reason)
                `object`.put("tid", post.topicId)
                `object`.put("c_type", post.mediaType)
                `object`.put("mid", post.memberId)
                `object`.put("partid", post.topic?.partId)
                if (!TextUtils.isEmpty(from)) {
                    `object`.put("from", from)
                }
                `object`.put("is_new", 1)
                service.disgustPost(`object`)

            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }



}
