package unnamed

import androidx.lifecycle.MutableLiveData

/** A MutableLiveData that may be created with a first value. */
class ResettableLiveData<T> : MutableLiveData<T> {
    constructor() : super()

    constructor(value: T) : super(value)
}
