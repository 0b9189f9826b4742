/*
 * Social SDK provider for sharing to QZone through the Tencent SDK. initSdk must first set up the
 * shared TencentHolder, because shareWebPage reads its instance from there. shareWebPage fills a
 * Bundle from the media item and, when a player is present, overwrites those entries with
 * mini-program values before starting the share.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import cn.melbezo.frodo.social.SocialPlatform
import com.tencent.tauth.Tencent

class QzoneShareProvider : SocialSdkProvider {
    override fun getPlatformName(): String = ""

    override fun initSdk(application: Application, meta: PlatformMeta) {
        // If meta.appId() is null, the !! throws NullPointerException.
        TencentHolder.initialize(application, meta.appId()!!)
    }

    override fun isSupportedByQzone(activity: Activity): Boolean {
        return Tencent.isSupportPushToQZone(activity.applicationContext)
    }

    override fun shareWebPage(
        platform: SocialPlatform,
        activity: Activity,
        webMedia: MediaItem2,
        listener: SocialCallback?
    ) {
        val params = Bundle()
        params.putInt("req_type", 1)
        // The title, summary and target link come from the author, subtitle and title getters of
        // the media item.
        params.putString("title", webMedia.getAuthor());//分享的标题. 
        params.putString("summary", webMedia.getSubtitle());//分享的摘要
        params.putString(
            "targetUrl",
            webMedia.getTitle()
        );//需要跳转的链接 
        // An image list is added only when the local path is not empty.
        if (!TextUtils.isEmpty(webMedia.getLocalPath())) {
            val imageArr = ArrayList<String>()
            imageArr.add(webMedia.getLocalPath()!!)
            params.putStringArrayList("imageUrl", imageArr);
        }

        val player = webMedia.getPlayer()
        if (player != null) {
            params.putString("title", player.getTitle());//分享的标题
            params.putString("summary", player.getDesc());//分享的摘要
            // A Bundle keeps one value per key, so the list put below replaces this string under
            // "imageUrl".
            params.putString("imageUrl", player.getCoverUrl());
            // 支持跳转小程序的分享，传入appid
            params.putString(
                "mini_program_appid",
                player.getAppId().toString()
            )

            //小程序跳转链接的path路径
            params.putString("mini_program_path", player.getPath())

            // This replaces the req_type of 1 set above whenever a player is present.
            params.putInt(
                "req_type",
                7
            )
            val imageUrl = ArrayList<String>()
            imageUrl.add(player.getCoverUrl())
            params.putStringArrayList("imageUrl", imageUrl);
        }


        val tencent = TencentHolder.tencent()
        // If the holder has no instance, no share starts and the listener is never called.
        if (tencent != null) {
            tencent.shareToQzone(activity, params, QzoneShareListener(listener, platform))
        }
    }

}
