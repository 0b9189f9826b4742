package unnamed

import android.content.Intent

/**
 * Receives an activity result's request code, result code and data, or a throwable.
 */
interface ResultCallback {
    fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?)
    fun error(throwable: Throwable)
}
