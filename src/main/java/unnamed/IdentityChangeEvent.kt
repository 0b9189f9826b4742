package unnamed

import com.garnenix.us.maga.ui.identity.service.IdentityData

/** An identity card was created, changed or deleted ([identityData] null), sent on the "event_identity_change" channel. */
class IdentityChangeEvent(val identityData: IdentityData?) {
    val identity: IdentityData? get() = identityData
}

typealias IdentityChangedEvent = IdentityChangeEvent
