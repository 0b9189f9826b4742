package unnamed

import com.garnenix.us.maga.ui.experience.service.ExpUpdateRet

class ExpModifyEvent(val exp: ExpUpdateRet) : Event2 {

    companion object {
        const val EVENT_AI_EXP_MODIFY = "event_ai_exp_modify"
    }

    /** The experience and the new importance counts, as the observers read them. */
    val expInfo: ExpUpdateRet get() = exp

    /**
     * Every instance reports the same name, EVENT_AI_EXP_MODIFY.
     */
    override fun eventName(): String = EVENT_AI_EXP_MODIFY
}
