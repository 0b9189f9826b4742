package unnamed

import com.garnenix.us.maga.api.entity.Member

/** A profile page told the member it shows once the profile has loaded. */
interface MemberInfoListener {
    fun onMemberLoaded(member: Member)
}

/** A profile page told that the viewer blocked or unblocked the member. */
interface BlockListener {
    fun onBlocked()
    fun onUnblocked()
}

/** A profile page that hears both the loaded member and block changes. */
interface UserBlockListener : BlockListener, MemberInfoListener

/** A profile page handed the member it shows. */
interface MemberReceiver {
    fun setMember(member: Member)
}

/** A list page that tells whether it can load another page. */
interface LoadMoreProvider : EmptyCheckable {
    fun hasMoreData(): Boolean
}

/** A list page that tells whether another page may follow. */
interface HasMoreSource {
    fun hasMore(): Boolean
}

/** A list page that tells whether it shows nothing. */
interface EmptyCheckable {
    fun isEmpty(): Boolean
}
typealias EmptyState = EmptyCheckable
