package unnamed

import androidx.lifecycle.MutableLiveData

/**
 * The view models' LiveData: post() hands a value over from any thread.
 */
open class ChatMessageCallback<T> : MutableLiveData<T> {
    constructor() : super()
    constructor(value: T) : super(value)

    fun post(value: T) = postValue(value)
}
