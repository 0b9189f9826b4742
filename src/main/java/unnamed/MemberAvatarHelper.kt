package unnamed

import com.garnenix.us.maga.api.entity.Member

/**
 * Turns a member's avatar id into the avatar URL of the image service.
 */
object MemberAvatarHelper {
    val instance: MemberAvatarHelper
        get() = this

    @JvmStatic
    fun resolveAvatarUrl(avatarId: Long): String? = MagaImageLoader.buildAvatarUrl(avatarId)

    @JvmStatic
    fun avatarUrlOf(avatarId: Long): String? = resolveAvatarUrl(avatarId)

    @JvmStatic
    fun avatarUrl(avatarId: Long): String? = resolveAvatarUrl(avatarId)

    @JvmStatic
    fun getAvatarUrl(member: Member): String? = resolveAvatarUrl(member.getAvatar())
}

/** The post page's name for the same helper. */
typealias AvatarUrlBuilder = MemberAvatarHelper
