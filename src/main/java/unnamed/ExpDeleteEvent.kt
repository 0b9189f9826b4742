package unnamed

import com.garnenix.us.maga.ui.experience.service.ExpUpdateRet

/** An experience ("our memory") was deleted; [expInfo] carries it and the new importance counts. */
class ExpDeleteEvent(val expInfo: ExpUpdateRet) : Event2 {
    override fun eventName(): String = "event_ai_exp_del"
}

typealias ExpDelEvent = ExpDeleteEvent

/** The edit screen closed on an experience; [expInfo] carries it as it stands. */
class ExpModifyFinalEvent(val expInfo: ExpUpdateRet) : Event2 {
    override fun eventName(): String = "event_ai_exp_modify_final"
}

typealias ExpUpdateEvent = ExpModifyFinalEvent
