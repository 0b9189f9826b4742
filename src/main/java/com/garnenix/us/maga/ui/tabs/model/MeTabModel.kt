/*
 * Loads the current user's profile in viewModelScope and reports it through the caller's suspend
 * callbacks, while funEntrances holds an entrance list for observers.
 */
package com.garnenix.us.maga.ui.tabs.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import com.garnenix.us.maga.api.UserRepository
import com.garnenix.us.maga.api.entity.MyProfileData
import com.garnenix.us.maga.api.entity.funentrance.FunEntranceItemInfo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class MeTabModel : BaseViewModel() {

    val userRepository = UserRepository()
    val funEntrances = MutableLiveData<ArrayList<FunEntranceItemInfo>>()

    fun loadMyProfile(success: suspend (MyProfileData) -> Unit, error: suspend (Throwable) -> Unit) {
        viewModelScope.launch {
            try {
                val data = userRepository.loadPersonalInfo()
                // A Throwable thrown by success is caught below too and passed to error.
                success(data)
            } catch (e: Throwable) {
                // Cancellation is rethrown so that clearing the ViewModel ends the coroutine
                // without calling error.
                if (e is CancellationException) throw e
                e.printStackTrace()
                error(e)
            }
        }
    }

}
