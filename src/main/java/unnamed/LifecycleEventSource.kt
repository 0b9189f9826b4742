package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Tells [observe]'s block each time the owner comes back to the front (resumes). */
class LifecycleEventSource {
    fun observe(owner: LifecycleOwner, block: () -> Unit) {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) = block()
        })
    }
}
