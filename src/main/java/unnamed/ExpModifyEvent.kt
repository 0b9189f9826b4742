package unnamed

import com.garnenix.us.maga.ui.experience.service.ExpUpdateRet

class ExpModifyEvent(val exp: ExpUpdateRet) : Event2 {

    companion object {
        const val EVENT_AI_EXP_MODIFY = "event_ai_exp_modify"
    }

    /**
     * Every instance reports the same name, EVENT_AI_EXP_MODIFY.
     */
    override val eventName: String
        get() = EVENT_AI_EXP_MODIFY
}
