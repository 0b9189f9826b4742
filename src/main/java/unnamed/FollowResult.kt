package unnamed

import com.garnenix.us.maga.api.entity.NotifyOpenPop

/** The answer of a follow request (see [AttResult]). */
typealias FollowResult = AttResult

/** The follow state after the request (1 following, 2 mutual). */
fun AttResult.attStatus(): Int = atted

/** The push-permission popup to show after following: the follow answer's push_pop. */
fun AttResult.openPop(): NotifyOpenPop? = notifyPop
