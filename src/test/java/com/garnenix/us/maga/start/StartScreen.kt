package com.garnenix.us.maga.start

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendRule
import com.garnenix.us.maga.App
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The README's start: runs the app under Robolectric with the backend stand-in up, from the manifest's
 * launcher or from the activity given as -Dstart.activity (with -Dstart.extras=k=v,... and
 * -Dstart.data=uri; -Dstart.agree=1 stores privacy consent and runs the app's init first, as agreeing
 * in the privacy dialog does), follows the activities it starts, then saves what shows to
 * -Dstart.png (default target/start.png) and prints the visible texts.
 * Not a test of its own: surefire runs it only when named with -Dtest=StartScreen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartScreen {

    @get:Rule val backend = BackendRule()

    @Test
    fun show() {
        val app = RuntimeEnvironment.getApplication()
        installBuildSignature()
        if (System.getProperty("start.agree") == "1") {
            App.agreePrivacy()
            soLoaderTestMode()
            App.initApplication(app)
        }
        val name = System.getProperty("start.activity").orEmpty()
        val intent = if (name.isEmpty()) app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        else Intent().setClassName(app, name)
        System.getProperty("start.extras").orEmpty().split(',').filter { '=' in it }.forEach {
            val (k, v) = it.split('=', limit = 2)
            v.toLongOrNull()?.let { n -> intent.putExtra(k, n) } ?: intent.putExtra(k, v)
        }
        System.getProperty("start.data")?.takeIf { it.isNotEmpty() }?.let { intent.data = Uri.parse(it) }

        var activity: Activity = start(intent)
        var dialog: Dialog? = null
        for (step in 0 until 60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
            // a dialog is shown as it stands: the app may act on it later (the signature warning exits)
            if (dialog != null) break
            val next = shadowOf(activity).nextStartedActivity
            if (next != null && next.component != null) activity = start(next)
        }
        val root = dialog?.window?.decorView ?: activity.window.decorView
        val png = File(System.getProperty("start.png") ?: "target/start.png")
        save(root, png)
        println("== shown: ${activity.javaClass.name}${dialog?.let { " + " + it.javaClass.name } ?: ""}")
        println("== screenshot: ${png.absolutePath}")
        texts(activity.window.decorView).forEach { println("text: $it") }
        dialog?.window?.decorView?.let { d -> texts(d).forEach { println("dialog text: $it") } }
    }

    private fun start(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun save(root: View, png: File) {
        val w = root.width.takeIf { it > 0 } ?: 320
        val h = root.height.takeIf { it > 0 } ?: 470
        if (root.width == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, w, h)
        }
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        root.draw(Canvas(bitmap))
        png.absoluteFile.parentFile?.mkdirs()
        FileOutputStream(png).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOfNotNull(v.text?.toString()?.takeIf { it.isNotBlank() })
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}

/**
 * A package installed on a device is signed; Robolectric's has no signing info. This gives it the signature of a
 * build made here (not the official key), which AppSignatureChecker reads.
 */
fun installBuildSignature() {
    val app = RuntimeEnvironment.getApplication()
    val signing = org.robolectric.shadow.api.Shadow.newInstanceOf(android.content.pm.SigningInfo::class.java)
    org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowSigningInfo>(signing)
        .setSignatures(arrayOf(android.content.pm.Signature("00")))
    shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signingInfo = signing
}

/**
 * App.initApplication starts with SoLoader.init, which reads the native library dir a device gives an app (Robolectric's
 * has none) and needs SoLoader's nativeloader classes (not on the test class path): SoLoader's own test mode instead.
 */
fun soLoaderTestMode() = com.facebook.soloader.SoLoader.setInTestMode()

/**
 * What a test JVM keeps from earlier test classes, reset through the app's own calls to a first launch: no privacy
 * consent, no init run, no account.
 */
fun resetToFirstLaunch() {
    App.revokePrivacy()
    App.initialized.set(false)
    com.garnenix.us.maga.ui.auth.AuthManager.clearAuth()
    com.garnenix.us.maga.MagaUsage.clearProfile()
    // A red-dot refresh that an earlier test's main looper never finished would keep later refreshes from starting.
    (com.garnenix.us.maga.delegate.dot.RedDotManager::class.java.getDeclaredField("refreshing").apply { isAccessible = true }
        .get(null) as java.util.concurrent.atomic.AtomicBoolean).set(false)
    // So would a guest login whose step on the main looper an earlier test's end dropped: guestLogin returns while it is set.
    com.garnenix.us.maga.ui.auth.AuthManager::class.java.getDeclaredField("guestLoginJob").apply { isAccessible = true }
        .set(null, null)
}

/** A guest registered with the stand-in, as the splash leaves it before it opens MainActivity. */
fun signInGuest() = kotlinx.coroutines.runBlocking {
    com.garnenix.us.maga.ui.auth.AuthManager.updateAuth(cn.melbezo.frodo.social.sdk.LoginType.Guest,
        com.garnenix.us.maga.api.auth.XCAuthRepository().guestLogin())
}
