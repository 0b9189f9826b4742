package unnamed

import android.util.Log

/**
 * What the login screens do when a screen they started for a result comes back without
 * RESULT_OK, or the start itself failed: nothing but a log line, the screen stays as it is.
 */
open class DefaultCallback : ActivityResultCallback {
    override fun onFail(result: ActivityResultHolder) {
        Log.i("AuthLaunch", "${javaClass.simpleName}: result ${result.resultCode}")
    }
}

class LaunchErrorCallback : DefaultCallback()

class EditProfileCallback : DefaultCallback()

/** The same for launches observed as a stream (subscribe). */
open class ResultSubscriber : rx.Observer<ActivityResultHolder> {
    override fun onCompleted() {}

    override fun onError(e: Throwable) {
        Log.w("AuthLaunch", "${javaClass.simpleName} failed", e)
    }

    override fun onNext(t: ActivityResultHolder) {}
}

class EditProfileLaunchCallback : ResultSubscriber()

class RegionLaunchCallback : ResultSubscriber()
