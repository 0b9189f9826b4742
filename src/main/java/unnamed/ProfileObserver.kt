package unnamed

import com.garnenix.us.maga.api.entity.Member

/** Told when the profile being edited was saved, with the member the server returned. */
interface ProfileObserver {
    fun onProfileChanged(member: Member)
}
