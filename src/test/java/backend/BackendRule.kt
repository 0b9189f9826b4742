package backend

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.test.platform.app.InstrumentationRegistry
import cn.melsania.push.LongConnection
import com.garnenix.us.maga.ui.auth.AuthManager
import kotlinx.coroutines.Job
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketAddress
import java.net.URI
import kotlin.concurrent.thread

/**
 * Starts the backend stand-in (one server per test JVM, emptied before each test) and points the
 * app's host preferences (MagaSharedPreferences.Config: key_maga_api_host, ...) at it. Robolectric
 * has created the Application before a rule runs; App.onCreate reads no host until privacy is
 * agreed, and ApiParams reads the keys once, on first use, so set this rule before the test agrees
 * privacy or starts a screen. The port stays the same for the whole JVM, because ApiParams and
 * MagaHttpEngine keep the first hosts they read. The stat and diagnosis hosts (called with
 * "https://") point at the stand-in's TLS listener, whose certificate the JVM is set to trust.
 */
class BackendRule : ExternalResource() {

    val server: MagaBackend get() = shared

    /** The test's activities not destroyed yet; a test's pages end with it, as the app's do with its process. */
    private val alive = LinkedHashSet<Activity>()

    private val tracker = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, state: Bundle?) { alive.add(activity) }
        override fun onActivityDestroyed(activity: Activity) { alive.remove(activity) }
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
    }

    override fun before() {
        shared.reset()
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(tracker)
        val prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("Config", Context.MODE_PRIVATE)
        prefs.edit()
            .putString("key_maga_api_host", shared.host())
            .putString("key_maga_file_host", shared.host())
            .putString("key_maga_stat_host", shared.tlsHost())
            .putString("key_maga_img_host", shared.host())
            .putString("key_maga_diagnosis_host", shared.tlsHost())
            .commit()
    }

    override fun after() {
        // A page left open would still hear the app's static event bus in the next test.
        alive.toList().reversed().forEach { runCatching { InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(it) } }
        RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(tracker)
        // A token refresh or guest login that the test's app start began would otherwise end in the next
        // test, and put this test's account, which the emptied stand-in no longer knows, in place of that test's.
        val authJobs = listOf("authRefreshJob", "guestLoginJob").map {
            AuthManager::class.java.getDeclaredField(it).apply { isAccessible = true }
        }
        val end = System.currentTimeMillis() + 10_000
        while (authJobs.any { (it.get(null) as? Job)?.isActive == true } && System.currentTimeMillis() < end) {
            runCatching { shadowOf(Looper.getMainLooper()).idle() }
            Thread.sleep(20)
        }
        // The long-connection loop would go on pulling with this test's token in the next test.
        LongConnection.stop()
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
        /**
         * The stand-in's TLS key store; its certificate (127.0.0.1, localhost,
         * gateway-character.example) is also the JVM's trust store, set before any client is built.
         */
        val tlsKeyStore: File = File(
            BackendRule::class.java.getResource("/backend/backend-tls.p12")?.toURI()
                ?: File("src/test/resources/backend/backend-tls.p12").absoluteFile.toURI()
        )

        private val shared: MagaBackend by lazy {
            System.setProperty("javax.net.ssl.trustStore", tlsKeyStore.path)
            System.setProperty("javax.net.ssl.trustStorePassword", "backend")
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
            MagaBackend().start(0).startTls(0, tlsKeyStore.inputStream(), "backend".toCharArray()).also {
                ProxySelector.setDefault(GatewayTunnel(it.tlsHost().substringAfterLast(':').toInt(), ProxySelector.getDefault()))
            }
        }
    }
}

/**
 * Points the chat reply stream's host (MeldarenChatStream.gatewayHost, called with "https://") at
 * the stand-in's TLS listener: the JVM's proxy selector sends that host to an HTTP CONNECT tunnel
 * on 127.0.0.1 that joins each connection to [tlsPort]; every other host goes as before ([next]).
 */
private class GatewayTunnel(private val tlsPort: Int, private val next: ProxySelector?) : ProxySelector() {
    private val server = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))
    private val proxy = Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", server.localPort))

    init {
        thread(isDaemon = true, name = "gateway-tunnel") {
            while (true) {
                val client = server.accept()
                thread(isDaemon = true) { tunnel(client) }
            }
        }
    }

    override fun select(uri: URI): List<Proxy> =
        if (uri.host == "gateway-character.example") listOf(proxy) else next?.select(uri) ?: listOf(Proxy.NO_PROXY)

    override fun connectFailed(uri: URI, sa: SocketAddress, ioe: IOException) {
        next?.connectFailed(uri, sa, ioe)
    }

    private fun tunnel(client: Socket) = client.use {
        val input = client.getInputStream()
        // the CONNECT request's head ends with an empty line
        var run = 0
        while (run < 4) {
            val c = input.read()
            if (c < 0) return@use
            run = if (c == '\r'.code || c == '\n'.code) run + 1 else 0
        }
        Socket("127.0.0.1", tlsPort).use { upstream ->
            client.getOutputStream().apply { write("HTTP/1.1 200 Connection established\r\n\r\n".toByteArray()); flush() }
            val back = thread(isDaemon = true) {
                runCatching { upstream.getInputStream().copyTo(client.getOutputStream()) }
                runCatching { client.shutdownOutput() }
            }
            runCatching { input.copyTo(upstream.getOutputStream()) }
            runCatching { upstream.shutdownOutput() }
            back.join()
        }
    }
}
