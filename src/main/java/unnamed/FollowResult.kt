package unnamed

import com.garnenix.us.maga.api.entity.NotifyOpenPop

/** The answer of a follow request (see [AttResult]). */
typealias FollowResult = AttResult

/** The follow state after the request (1 following, 2 mutual). */
fun AttResult.attStatus(): Int = atted

/** The push-permission popup the server asks to show after following, if any. */
fun AttResult.openPop(): NotifyOpenPop? = pop
