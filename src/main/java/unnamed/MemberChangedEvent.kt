package unnamed

import com.garnenix.us.maga.api.entity.Member

/** Posted on the default bus when the logged-in member's profile changed; member is the new one when known. */
class MemberChangedEvent(val member: Member? = null)
