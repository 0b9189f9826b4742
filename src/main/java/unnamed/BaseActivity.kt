package unnamed

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Base of the app's activities.
 */
open class BaseActivity : AppCompatActivity() {

    /** Finishes with RESULT_OK and data for the screen that started this one. */
    fun setResultAndFinish(data: Intent? = null) {
        setResult(RESULT_OK, data)
        finish()
    }

    fun finishWithResult(data: Intent? = null) = setResultAndFinish(data)

    fun closeActivity() = finish()

    fun finishPage() = finish()

    /** Whether the screen draws under the status bar and may be closed by an edge swipe; screens opt in. */
    open fun enableImmersive() = false

    open fun enableSwipeBack() = false

    fun initImmersion(block: (SystemBarInsets) -> Unit) = setupStatusBar(true, block)

    fun dismissPage() = finish()

    fun navigateBack() = onBackPressedDispatcher.onBackPressed()

    /** Runs block on every back press; unless consume, the press then goes on as usual (closing the screen). */
    fun setBackEventListener(consume: Boolean, block: () -> Unit) {
        onBackPressedDispatcher.addCallback(this, object : androidx.activity.OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                block()
                if (!consume) {
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        })
    }

    fun setupSystemBars(lightStatusBar: Boolean, block: (SystemBarInsets) -> Unit) = setupStatusBar(lightStatusBar, block)

    fun configurePage(block: (SystemBarInsets) -> Unit) = setupStatusBar(true, block)

    /**
     * Lays the screen out under the system bars: block gets their sizes (to move the top bar below
     * the status bar), and the content is padded above the navigation bar when applyBottom.
     * lightStatusBar asks for dark status bar icons.
     */
    fun setupStatusBar(lightStatusBar: Boolean = true, block: (SystemBarInsets) -> Unit) = setupStatusBar(lightStatusBar, true, block)

    private fun setupStatusBar(lightStatusBar: Boolean, applyBottom: Boolean, block: (SystemBarInsets) -> Unit) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = lightStatusBar
        val content = findViewById<android.view.View>(android.R.id.content)
        ViewCompat.setOnApplyWindowInsetsListener(content) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(0, 0, 0, if (applyBottom) bars.bottom else 0)
            block(SystemBarInsets(bars.top, bars.bottom))
            insets
        }
        ViewCompat.requestApplyInsets(content)
    }

    fun setupInsets(applyBottom: Boolean = true, block: (SystemBarInsets) -> Unit) = setupStatusBar(true, applyBottom, block)
    fun applyWindowInsets(lightStatusBar: Boolean = true, block: (SystemBarInsets) -> Unit) = setupStatusBar(lightStatusBar, block)
    fun applyLegacyWindowInsets(lightStatusBar: Boolean = true, block: (SystemBarInsets) -> Unit) = setupStatusBar(lightStatusBar, block)
    fun applyTopInset(lightStatusBar: Boolean = true, block: (SystemBarInsets) -> Unit) = setupStatusBar(lightStatusBar, block)

    fun initEdgeToEdge(block: (SystemBarInsets) -> Unit) = setupStatusBar(true, block)
    fun initStatusBar(lightStatusBar: Boolean = true, block: (SystemBarInsets) -> Unit) = setupStatusBar(lightStatusBar, block)
    fun initWindowStyle(lightStatusBar: Boolean = true, block: (SystemBarInsets) -> Unit) = setupStatusBar(lightStatusBar, block)
    fun configureWindow(lightStatusBar: Boolean = true, block: (SystemBarInsets) -> Unit) = setupStatusBar(lightStatusBar, block)
    fun setupWindow(lightStatusBar: Boolean = true, block: (SystemBarInsets) -> Unit) = setupStatusBar(lightStatusBar, block)
    fun applyStatusBarMode(lightStatusBar: Boolean = true, block: (SystemBarInsets) -> Unit) = setupStatusBar(lightStatusBar, block)
    fun applyImmersiveStatusBar(lightStatusBar: Boolean = true, block: (SystemBarInsets) -> Unit) = setupStatusBar(lightStatusBar, block)
    fun setImmersiveStatusBar(lightStatusBar: Boolean = true, block: (SystemBarInsets) -> Unit) = setupStatusBar(lightStatusBar, block)
    fun applyStatusBarInsets(lightStatusBar: Boolean = true, block: (SystemBarInsets) -> Unit) = setupStatusBar(lightStatusBar, block)
    fun observeTopInset(lightStatusBar: Boolean = true, block: (SystemBarInsets) -> Unit) = setupStatusBar(lightStatusBar, block)
    fun batchViewTopMargin(lightStatusBar: Boolean = true, block: (SystemBarInsets) -> Unit) = setupStatusBar(lightStatusBar, block)
    fun setupTitleBar(lightStatusBar: Boolean = true, block: (SystemBarInsets) -> Unit) = setupStatusBar(lightStatusBar, block)
    fun setupImmersiveStatusBar(lightStatusBar: Boolean = true, block: (SystemBarInsets) -> Unit) = setupStatusBar(lightStatusBar, block)
    fun applyStatusBarInset(lightStatusBar: Boolean = true, block: (SystemBarInsets) -> Unit) = setupStatusBar(lightStatusBar, block)
    fun applyEdgeToEdge(lightStatusBar: Boolean = true, block: (SystemBarInsets) -> Unit) = setupStatusBar(lightStatusBar, block)
    fun observeWindowInsets(lightStatusBar: Boolean = true, block: (SystemBarInsets) -> Unit) = setupStatusBar(lightStatusBar, block)
    fun applySystemInsets(lightStatusBar: Boolean = true, block: (SystemBarInsets) -> Unit) = setupStatusBar(lightStatusBar, block)
    fun applyInsets(lightStatusBar: Boolean = true, block: (SystemBarInsets) -> Unit) = setupStatusBar(lightStatusBar, block)

    /** The callback that hears the shares started from this screen, null when none. */
    open fun getShareCallback(): SharePostCallback? = null
    fun applyStyle(lightStatusBar: Boolean = true, block: (SystemBarInsets) -> Unit) = setupStatusBar(lightStatusBar, block)
    fun setPageBackEnable(lightStatusBar: Boolean = true, block: (SystemBarInsets) -> Unit) = setupStatusBar(lightStatusBar, block)
    fun setOnInsetsChanged(lightStatusBar: Boolean = true, block: (SystemBarInsets) -> Unit) = setupStatusBar(lightStatusBar, block)
    fun fitStatusBar(lightStatusBar: Boolean = true, block: (SystemBarInsets) -> Unit) = setupStatusBar(lightStatusBar, block)
    fun setTopInsetListener(lightStatusBar: Boolean = true, block: (SystemBarInsets) -> Unit) = setupStatusBar(lightStatusBar, block)
    fun setStatusBarLightMode(lightStatusBar: Boolean = true, block: (SystemBarInsets) -> Unit) = setupStatusBar(lightStatusBar, block)

    /** Sets this screen's night mode (AppCompatDelegate.MODE_NIGHT_YES / _NO) before it is attached. */
    class ThemeHelper(private val activity: AppCompatActivity) {
        fun setMode(nightMode: Int) {
            activity.delegate.localNightMode = nightMode
        }
    }

    fun getThemeHelper(): ThemeHelper = ThemeHelper(this)

    fun alwaysUseDarkStatusBar(block: (SystemBarInsets) -> Unit) = setupStatusBar(true, block)

    /** Runs [block] on back (system back or gesture); the screen then closes as usual. */
    fun setOnBackEvent(block: () -> Unit) = setBackEventListener(false, block)
    fun setBackEventCallback(block: () -> Unit) = setBackEventListener(false, block)

    /** The see-through slide page dims its window background to [alpha] (0 clear, 1 opaque). */
    fun setBackgroundAlpha(alpha: Float) {
        window.decorView.background?.alpha = (alpha.coerceIn(0f, 1f) * 255).toInt()
    }

    /** Whether a swipe from the edge may close this screen. */
    open fun isSwipeBackEnabled(): Boolean = isAllowSwipeBack()

    open fun isAllowSwipeBack(): Boolean = true

    /** Whether the window is see-through (the post slide page); plain screens are opaque. */
    open fun isTranslucentActivity(): Boolean = false

    /** Whether the page draws under the status bar. */
    open fun isFullScreenMode(): Boolean = false

    fun setSwipeBackEnable(lightStatusBar: Boolean = true, block: (SystemBarInsets) -> Unit) = setupStatusBar(lightStatusBar, block)
    fun applySystemBars(lightStatusBar: Boolean = true, block: (SystemBarInsets) -> Unit) = setupStatusBar(lightStatusBar, block)
    fun applyWindowConfig(lightStatusBar: Boolean = true, block: (SystemBarInsets) -> Unit) = setupStatusBar(lightStatusBar, block)

    /** Whether the page is in front: resumed, so the user sees it. */
    fun isPageVisible(): Boolean = lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)
}
