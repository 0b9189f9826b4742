/*
 * Shows short toasts from any thread. show drops null or empty text. On the main looper it makes
 * the toast at once; on any other thread it posts the toast to a handler bound to the main looper.
 * Every other entry point turns its argument into text and calls show.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.widget.Toast

/**
 * Short toasts on the main thread; empty text shows nothing, a Throwable shows its message.
 */
object ToastUtils {
    /**
     * Bound to the main looper, so every posted toast is built and shown on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun show(msg: CharSequence?) {
        if (msg.isNullOrEmpty()) return
        // Toast.makeText needs a looper on the calling thread, so calls from worker threads are
        // posted instead of run here.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppContext.get(), msg, Toast.LENGTH_SHORT).show()
        } else {
            handler.post { Toast.makeText(AppContext.get(), msg, Toast.LENGTH_SHORT).show() }
        }
    }

    @JvmStatic
    fun show(resId: Int) = show(AppContext.get().getString(resId))

    @JvmStatic fun showMessage(msg: CharSequence?) = show(msg)
    @JvmStatic fun showText(msg: CharSequence?) = show(msg)
    @JvmStatic fun showToast(msg: CharSequence?) = show(msg)
    @JvmStatic fun showTip(msg: CharSequence?) = show(msg)
    @JvmStatic fun showWarning(msg: CharSequence?) = show(msg)
    @JvmStatic fun showError(msg: CharSequence?) = show(msg)
    /**
     * A null Throwable, or one with a null or empty message, shows nothing.
     */
    @JvmStatic fun showError(t: Throwable?) = show(t?.message)
    @JvmStatic fun showThrowable(t: Throwable?) = show(t?.message)
}
