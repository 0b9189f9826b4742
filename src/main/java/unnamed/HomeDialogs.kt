package unnamed

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

/** The auth dialog's buttons, told as the app's dialogs tell theirs. */
typealias AuthDlgListener = MagaDialogListener

/** Told how opaque a page's top bar should be as the page scrolls (0 clear .. 1 solid). */
interface AlphaChangeListener {
    fun onAlphaChanged(alpha: Float)
}

/**
 * An activity start for a result, made ready by [create] and begun by [start]: RESULT_OK goes to
 * the create callback, any other result to the start callback.
 */
class ForResultRequest private constructor(
    private val launcher: IntentLauncher,
    private val intent: Intent
) {
    fun start(callback: ActivityResultCallback?): IntentLauncher = launcher.onResult(callback).launch(intent)

    companion object {
        @JvmStatic
        fun create(activity: FragmentActivity, intent: Intent, onOk: (ActivityResultHolder) -> Unit): ForResultRequest =
            ForResultRequest(IntentLauncher(activity).onResult(onOk), intent)
    }
}

/** Takes a result that is not RESULT_OK and leaves it at that. */
class DefaultResultHandler : ActivityResultCallback

/** Which card feed the home page shows: the vertical one, or the horizontal swipe cards. */
object HomeLayoutConfig {
    fun isVerticalCard(): Boolean = false
}

/**
 * The last dialog of the home page's chain. Nothing in the app's data asks for it, so it never
 * shows.
 */
object FollowUpDialogHelper {
    fun shouldShow(activity: AppCompatActivity): Boolean = false

    fun show(activity: AppCompatActivity) {}

    // The full-screen home page's names.
    fun hasPending(activity: AppCompatActivity): Boolean = shouldShow(activity)

    fun showPending(activity: AppCompatActivity) = show(activity)
}

/** The full-screen home page's name of the follow-up dialog helper. */
typealias PendingPopupHelper = FollowUpDialogHelper
