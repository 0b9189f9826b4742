package com.garnenix.us.maga.delegate

/** Badge counts of the messages tab: new replies, likes and followers not seen yet. */
object CrumbDelegate {

    @JvmStatic
    var replyCount = 0

    @JvmStatic
    var likeCount = 0

    @JvmStatic
    var fansCount = 0

    /** Whether any count is waiting to be seen. */
    @JvmStatic
    fun hasNotice(): Boolean = replyCount + likeCount + fansCount > 0

    /** Forgets the counts (the account changed). */
    @JvmStatic
    fun clear() {
        replyCount = 0
        likeCount = 0
        fansCount = 0
    }

    @JvmStatic
    val instance: CrumbDelegate get() = this

    /** All counts waiting to be seen: the badge of the messages tab. */
    @JvmStatic
    fun getCrumb(): Int = replyCount + likeCount + fansCount

    fun updateCommentCrumb(count: Long) {
        replyCount = count.toInt()
    }

    fun updateLikeCrumb(count: Long) {
        likeCount = count.toInt()
    }

    fun updateFollowCrumb(count: Long) {
        fansCount = count.toInt()
    }
}
