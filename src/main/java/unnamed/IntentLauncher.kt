/*
 * Runs a startActivityForResult round trip from a FragmentActivity without the host overriding
 * onActivityResult. A launcher holds three receivers: a lambda for RESULT_OK, an
 * ActivityResultCallback for other codes, and an rx Observer for every code. Each builder method
 * sets one of these and returns the launcher for chaining. launch finds or adds one tag-keyed
 * ResultFragment on the host, which assigns a request code, remembers the launcher under it and
 * starts the intent. When the result arrives, the fragment removes that entry and calls dispatch,
 * which routes the result by its code.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Starts an activity for a result from [host] and hands the result to callbacks instead of
 * onActivityResult: RESULT_OK goes to the onOk callback, any other result to the
 * [ActivityResultCallback]. A headless fragment on the host receives the result.
 */
class IntentLauncher(private val host: FragmentActivity) {
    /**
     * Each slot keeps only the last value set. For example, calling two of the
     * ActivityResultCallback setters keeps the second.
     */
    private var onOk: ((ActivityResultHolder) -> Unit)? = null
    private var onFail: ActivityResultCallback? = null
    private var observer: rx.Observer<in ActivityResultHolder>? = null

    fun callback(block: ActivityResultHolder.() -> Unit) = apply { onOk = block }

    fun onResult(block: (ActivityResultHolder) -> Unit) = apply { onOk = block }

    fun callback(callback: ActivityResultCallback?) = apply { onFail = callback }

    fun onResult(callback: ActivityResultCallback?) = apply { onFail = callback }

    fun addCallback(callback: ActivityResultCallback?) = apply { onFail = callback }

    fun withCallback(callback: ActivityResultCallback?) = apply { onFail = callback }

    fun setCallback(callback: ActivityResultCallback?) = apply { onFail = callback }

    fun catchError(callback: ActivityResultCallback?) = apply { onFail = callback }

    fun subscribe(callback: ActivityResultCallback?) = apply { onFail = callback }

    fun onFailed(callback: ActivityResultCallback?) = apply { onFail = callback }

    fun onError(callback: ActivityResultCallback?) = apply { onFail = callback }

    fun setLoginCallback(callback: ActivityResultCallback?) = apply { onFail = callback }

    fun setErrorCallback(callback: ActivityResultCallback?) = apply { onFail = callback }

    /** [observer] gets every result, whatever its code. */
    fun subscribe(observer: rx.Observer<in ActivityResultHolder>) = apply { this.observer = observer }

    fun observe(observer: rx.Observer<in ActivityResultHolder>) = subscribe(observer)

    fun launch(intent: Intent): IntentLauncher {
        ResultFragment.of(host).start(intent, this)
        return this
    }

    internal fun dispatch(result: ActivityResultHolder) {
        // At most one of onOk and onFail runs per result, chosen by RESULT_OK. If the chosen one
        // is unset, the result reaches only the observer.
        if (result.resultCode == Activity.RESULT_OK) onOk?.invoke(result) else onFail?.onActivityResult(result)
        // The observer gets onNext then onCompleted, so each launch emits one item and completes.
        observer?.let {
            it.onNext(result)
            it.onCompleted()
        }
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun launch(
            activity: FragmentActivity,
            intent: Intent,
            onOk: (ActivityResultHolder) -> Unit,
            onFail: ActivityResultCallback? = null
        ): IntentLauncher = IntentLauncher(activity).onResult(onOk).onResult(onFail).launch(intent)

        /** [onErr] gets the results other than RESULT_OK. */
        @JvmStatic
        fun launch(
            activity: FragmentActivity,
            intent: Intent,
            onOk: (ActivityResultHolder) -> Unit,
            onErr: (ActivityResultHolder) -> Unit
        ): IntentLauncher = launch(activity, intent, onOk, object : ActivityResultCallback {
            override fun onFail(result: ActivityResultHolder) = onErr(result)
        })

        @JvmStatic
        @JvmOverloads
        fun start(
            activity: FragmentActivity,
            intent: Intent,
            onOk: (ActivityResultHolder) -> Unit,
            onFail: ActivityResultCallback? = null
        ): IntentLauncher = launch(activity, intent, onOk, onFail)

        /** The same with the failure side as a lambda: [onFail] gets any result that is not RESULT_OK. */
        @JvmStatic
        fun startForResult(
            activity: FragmentActivity,
            intent: Intent,
            onOk: (ActivityResultHolder) -> Unit,
            onFail: (ActivityResultHolder) -> Unit
        ): IntentLauncher = launch(activity, intent, onOk, object : ActivityResultCallback {
            override fun onResult(result: ActivityResultHolder) = onFail(result)
        })

        @JvmStatic
        @JvmOverloads
        fun startForResult(
            activity: FragmentActivity,
            intent: Intent,
            onOk: (ActivityResultHolder) -> Unit,
            onFail: ActivityResultCallback? = null
        ): IntentLauncher = launch(activity, intent, onOk, onFail)
    }

    /** The fragment that starts the activities and receives their results. */
    class ResultFragment : Fragment() {
        /**
         * Maps each outstanding request code to its launcher; an entry leaves only when its result
         * arrives.
         */
        private val pending = HashMap<Int, IntentLauncher>()
        private var nextCode = 1

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Retaining the instance keeps pending and nextCode across configuration changes, so a
            // result that comes back after a rotation still finds its launcher.
            retainInstance = true
        }

        fun start(intent: Intent, launcher: IntentLauncher) {
            val code = nextCode
            // Codes run 1, 2, … 0xFFFF and then restart at 1, staying within 16 bits. A code is
            // reused only after 65535 later launches.
            nextCode = if (nextCode >= 0xFFFF) 1 else nextCode + 1
            pending[code] = launcher
            @Suppress("DEPRECATION")
            startActivityForResult(intent, code)
        }

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            @Suppress("DEPRECATION")
            super.onActivityResult(requestCode, resultCode, data)
            // Removing the entry means each code dispatches once. A code with no entry finds
            // nothing and is ignored.
            pending.remove(requestCode)?.dispatch(ActivityResultHolder(requestCode, resultCode, data))
        }

        companion object {
            private const val TAG = "unnamed.IntentLauncher"

            fun of(host: FragmentActivity): ResultFragment {
                val fm = host.supportFragmentManager
                (fm.findFragmentByTag(TAG) as? ResultFragment)?.let { return it }
                val fragment = ResultFragment()
                // The synchronous commit attaches the fragment before start calls
                // startActivityForResult. Allowing state loss lets this run even after the host
                // has saved its state.
                fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss()
                return fragment
            }
        }
    }
}

typealias ActivityResultLauncher = IntentLauncher
