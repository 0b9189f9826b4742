/*
 * Shares a web item by SMS. It puts the item's subtitle and title into an sms_body extra on an
 * smsto: send intent and opens a system chooser. The intent is pinned to the package from
 * getPackageName when that app is installed. Any exception is printed and reported to the callback
 * as a share failure, and success is not reported here.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import cn.melbezo.frodo.social.SocialPlatform
import cn.melbezo.frodo.social.sdk.SocialException

class SmsSocialPlatform : ShareChannel {

    override fun initialize(application: Application, meta: PlatformMeta) {
        // SMS sharing needs no setup
    }

    override fun getPackageName(): String {
        return "com.android.mms"
    }

    override fun shareText(
        platform: SocialPlatform,
        activity: Activity,
        webMedia: MediaItem2,
        callback: ShareCallback?
    ) {
        try {
            activity.apply {
                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
                val resultBuilder = StringBuilder()
                // The subtitle goes first with a newline, then the title. Subtitle u and title t
                // give u, a newline, then t. An empty subtitle gives just t, and both empty give
                // an empty body.
                val url = webMedia.subtitle
                val content = webMedia.title
                if (!TextUtils.isEmpty(url)) {
                    resultBuilder.append(url)
                    resultBuilder.append("\n")
                }
                if (!TextUtils.isEmpty(content)) {
                    resultBuilder.append(content)
                }
                intent.putExtra("sms_body", resultBuilder.toString())
                // When that app is missing, the intent stays open to any app that handles smsto:.
                if (SocialAppUtils.isInstalled(applicationContext, this@SmsSocialPlatform.getPackageName())) {
                    intent.setPackage(this@SmsSocialPlatform.getPackageName())
                }
                // The chooser is shown even when the package is set, with the share_to string as
                // its title.
                startActivity(Intent.createChooser(intent, getString(R.string.share_to)))
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            callback?.onError(platform, SocialException("Sorry! Share failed"));
        }
    }
}
