package unnamed

import com.garnenix.us.maga.ui.member.entity.ForbiddenState

/** Whether an edit limit forbids the edit: forbidEdit is 1 (as the identity and scene pages test it). */
object ForbiddenChecker {
    fun isForbidden(state: ForbiddenState?): Boolean = state?.forbidEdit == 1
}
