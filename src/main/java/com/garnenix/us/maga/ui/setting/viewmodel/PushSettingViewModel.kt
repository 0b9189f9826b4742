/*
 * Loads and saves push settings through UserRepository inside viewModelScope. Each request reports
 * its state on resultLiveData as a Pair: (true, null) when it starts, (false, null) when it
 * succeeds, and (false, error) when it throws. On success the fetched PushConfig goes to
 * pushConfigLiveData, and the saved key and value go to keyValueLiveData.
 */
package com.garnenix.us.maga.ui.setting.viewmodel

import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import com.garnenix.us.maga.api.UserRepository
import kotlinx.coroutines.launch
import unnamed.ChatMessageCallback
import unnamed.PushConfig

class PushSettingViewModel: BaseViewModel() {

    private val repository = UserRepository()

    val pushConfigLiveData = ChatMessageCallback<PushConfig>()
    fun getPushConfig() {
        resultLiveData.postValue(Pair(true, null))
        viewModelScope.launch {
            try {
                val res = repository.getPushConfig()
                pushConfigLiveData.postValue(res)
                resultLiveData.postValue(Pair(false, null))
            } catch (exception: Throwable) {
                // Catching Throwable also catches coroutine cancellation, so any failure still
                // clears the loading flag and carries the error.
                resultLiveData.postValue(Pair(false, exception))
            }
        }
    }

    // name callback value
    val keyValueLiveData = ChatMessageCallback<Pair<String, Int>>()
    fun setPushConfig(key: String, value: Int) {
        resultLiveData.postValue(Pair(true, null))
        viewModelScope.launch {
            try {
                repository.setPushConfig(key, value)
                // This is posted only after setPushConfig returns without throwing, so observers
                // see only values the repository accepted.
                keyValueLiveData.postValue(Pair(key, value))
                resultLiveData.postValue(Pair(false, null))
            } catch (exception: Throwable) {
                resultLiveData.postValue(Pair(false, exception))
            }
        }
    }


    /**
     * operate
     */
    val resultLiveData = ChatMessageCallback<Pair<Boolean, Throwable?>>()

    companion object
}
