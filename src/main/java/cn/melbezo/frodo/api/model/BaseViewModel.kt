/*
 * A base ViewModel that exposes an error holder and a helper that starts coroutines in
 * viewModelScope. That scope cancels them when the ViewModel is cleared.
 */
package cn.melbezo.frodo.api.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.ChatMessageCallback

open class BaseViewModel : ViewModel() {
    val errorLiveData = ChatMessageCallback<Throwable>()

    fun launchOnUI(block: suspend CoroutineScope.() -> Unit) {
        viewModelScope.launch { block() }
    }
}
