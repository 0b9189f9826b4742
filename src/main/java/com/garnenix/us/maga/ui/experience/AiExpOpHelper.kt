/*
 * A singleton that toggles, edits and deletes AI experience items through one shared
 * AiExpServiceRepository, each in a coroutine on a new MainScope, so callbacks run on the main
 * dispatcher. A null repository result is treated as failure. On success the caller is told and an
 * ExpModifyEvent or ExpDeleteEvent is posted through Event2.
 */
package com.garnenix.us.maga.ui.experience

import com.garnenix.us.maga.ui.experience.service.AiExpServiceRepository
import com.garnenix.us.maga.ui.experience.service.AiExperience
import com.garnenix.us.maga.ui.experience.service.ExpUpdateRet
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.Event2
import unnamed.ExpDeleteEvent
import unnamed.ExpModifyEvent

object AiExpOpHelper {
    private val repository = AiExpServiceRepository()
    fun doImportOrNot(mid: Long, aiExperience: AiExperience, callBack: ((ExpUpdateRet) -> Unit)? ) {
        val oriStatus = aiExperience.importance
        // This flips the flag: an item that is already imported gets 0, and any other gets 1.
        val newStatus = if(!aiExperience.isImport()) 1 else 0
        MainScope().launch {
            // Update optimistically, roll back if the request fails
            aiExperience.importance = newStatus
            // The callback fires twice per call, once before the request and once with either the
            // server result or the rolled-back item.
            callBack?.invoke(ExpUpdateRet(aiExperience))
            val ret = repository.updateOneExp(mid, aiExperience.sessionId, aiExperience.id, newStatus)
            if(ret != null) {
                // The server result is given the caller's own mutated instance, so listeners see
                // the same object.
                ret.exp = aiExperience
                callBack?.invoke(ret)
                Event2.post(ExpModifyEvent(ret))
            }else {
                aiExperience.importance = oriStatus
                callBack?.invoke(ExpUpdateRet(aiExperience))
            }
        }
    }

    fun modifyExp(mid: Long, aiExperience: AiExperience, callBack: ((Boolean) -> Unit)?) {
        MainScope().launch {
            val ret = repository.modifyOneExp(mid, aiExperience)
            // The callback gets true only for a non-null result, and it runs before the event is
            // posted.
            callBack?.invoke(ret != null)
            if(ret != null) {
                Event2.post(ExpModifyEvent(ret))
            }
        }
    }

    fun delAiExp(mid: Long, aiExperience: AiExperience, callBack: ((Boolean) -> Unit)?) {
        MainScope().launch {
            val ret = repository.delExp(mid, aiExperience.sessionId, aiExperience.id)
            callBack?.invoke(ret != null)
            if(ret != null) {
                // The deleted item is attached so that subscribers to the delete event know which
                // one was removed.
                ret.exp = aiExperience
                Event2.post(ExpDeleteEvent(ret))
            }
        }
    }

    fun toggleImport(mid: Long, aiExperience: AiExperience, callBack: ((ExpUpdateRet) -> Unit)?) =
        doImportOrNot(mid, aiExperience, callBack)

    fun deleteExp(mid: Long, aiExperience: AiExperience, callBack: ((Boolean) -> Unit)?) =
        delAiExp(mid, aiExperience, callBack)
}
