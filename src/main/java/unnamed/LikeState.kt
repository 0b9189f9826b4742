/*
 * Gson maps liked, liken, login_pop and push_pop to properties by explicit names, and the other
 * fields by their own names. feedType and postId alias from and postPid, and toString gives the
 * JSON form.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import com.garnenix.us.maga.api.entity.NotifyOpenPop

class LikeState(
    @SerializedName("liked")
    var liked: Int? = null,
    @SerializedName("liken")
    var liken: Int? = null,
    @SerializedName("login_pop")
    var likeMustLogin: Boolean = false,
    @SerializedName("push_pop")
    var notifyOpenPop: NotifyOpenPop? = null,
    var from: Int? = null,
    var postPid: Long? = null,
    var rid: Long? = null,
    var upCount: Long? = 0,
    var likeCount: Long? = 0,
    var disLikeCount: Long? = 0
) {
    /** The backend's login_pop flag, as its readers name it. */
    val isLikeMustLogin: Boolean get() = likeMustLogin
    val feedType: Int? get() = from
    val postId: Long? get() = postPid

    override fun toString(): String {
        return this.toJsonString()
    }
}
