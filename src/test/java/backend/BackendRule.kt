package backend

import android.content.Context
import android.os.Looper
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the backend stand-in (one server per test JVM, emptied before each test) and points the
 * app's host preferences (MagaSharedPreferences.Config: key_maga_api_host, ...) at it. Robolectric
 * has created the Application before a rule runs; App.onCreate reads no host until privacy is
 * agreed, and ApiParams reads the keys once, on first use, so set this rule before the test agrees
 * privacy or starts a screen. The port stays the same for the whole JVM, because ApiParams and
 * MagaHttpEngine keep the first hosts they read.
 */
class BackendRule : ExternalResource() {

    val server: MagaBackend get() = shared

    override fun before() {
        shared.reset()
        val prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("Config", Context.MODE_PRIVATE)
        prefs.edit()
            .putString("key_maga_api_host", shared.host())
            .putString("key_maga_file_host", shared.host())
            .putString("key_maga_stat_host", shared.host())
            .putString("key_maga_img_host", shared.host())
            .putString("key_maga_diagnosis_host", shared.host())
            .commit()
    }

    /** Runs the main looper until cond holds (the app's IO work goes on in other threads). */
    fun awaitUntil(timeoutMs: Long = 10_000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out; unserved paths: ${shared.unhandled()}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    companion object {
        private val shared: MagaBackend by lazy { MagaBackend().start(0) }
    }
}
