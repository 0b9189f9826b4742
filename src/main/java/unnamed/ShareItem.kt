/*
 * Mutable holder for share data: id, label, nickname, description, cover bitmap, extra text and
 * avatar URL. JvmField makes the fields public to Java, and each getter returns its field; only
 * getAvatarUrl is an override from Shareable.
 */
package unnamed

import android.graphics.Bitmap

class ShareItem: Shareable {
    @JvmField
    var id: String? = null
    @JvmField
    var label: String? = null
    @JvmField
    var nickname: String? = null
    @JvmField
    var desc: String? = null
    @JvmField
    var cover: Bitmap? = null
    @JvmField
    var extra: String? = null
    @JvmField
    var avatarUrl: String? = null

    fun getId(): String? {
        return id
    }

    fun getLabel(): String? {
        return label;
    }

    fun getExtra(): String? {
        return extra;
    }


    fun getNickname(): String? {
        return nickname;
    }

    fun getDesc(): String? {
        return desc;
    }

    fun getCover(): Bitmap? {
        return cover;
    }



    override fun getAvatarUrl(): String? {
        return avatarUrl;
    }

}
