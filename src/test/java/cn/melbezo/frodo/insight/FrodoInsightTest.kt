package cn.melbezo.frodo.insight

import android.os.Looper
import backend.BackendRule
import com.garnenix.us.maga.App
import com.garnenix.us.maga.start.resetToFirstLaunch
import com.garnenix.us.maga.start.signInGuest
import com.garnenix.us.maga.start.soLoaderTestMode
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FrodoInsightTest {

    @get:Rule
    val backend = BackendRule()

    private fun start() {
        App.initialized.set(false)
        soLoaderTestMode()
        App.initApplication(RuntimeEnvironment.getApplication())
    }

    // With the server's android_apm_enable the insight layer collects crashes; a Java crash is
    // kept and reaches /insight/crash at the next start.
    @Test
    fun javaCrashIsKeptAndUploadedAtTheNextStart() {
        resetToFirstLaunch()
        signInGuest()
        App.agreePrivacy()
        start()
        backend.awaitUntil { backend.server.requests("/config/config").isNotEmpty() }
        // the collector starts once the config is in: crash until it has kept one. The crash SDK's
        // handler waits up to 3 s of the looper clock for its upload, so the clock is moved on meanwhile.
        val kept = FrodoStorage.crashDir()
        backend.awaitUntil {
            Thread { throw IllegalStateException("insight crash 32") }.apply {
                start()
                while (isAlive) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); join(50) }
            }
            kept.list().orEmpty().isNotEmpty()
        }

        start()
        backend.awaitUntil { backend.server.requests("/insight/crash").any { "insight crash 32" in it.body.optString("content") } }
        val crash = backend.server.requests("/insight/crash").first { "insight crash 32" in it.body.optString("content") }.body
        assertEquals("Java", crash.getString("mode"))
        backend.awaitUntil { kept.list().orEmpty().isEmpty() }
        assertEquals(listOf<String>(), backend.server.unhandled())
    }
}
