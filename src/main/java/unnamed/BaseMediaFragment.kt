package unnamed

import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.garnenix.us.maga.ui.media.MediaActivity
import com.garnenix.us.maga.ui.media.MediaZoomLayout

/**
 * A page of the media viewer (MediaActivity): it learns when it becomes the shown page, hands its
 * zoom layout the listeners that fade and close the viewer, and leaves through [onExit] on back.
 */
abstract class BaseMediaFragment : Fragment() {

    /** Set while the page runs its exit animation; the viewer ignores further backs. */
    var isExiting = false
        private set

    fun setExiting(exiting: Boolean) {
        isExiting = exiting
    }

    /** Calls [block] with the system bar insets now and whenever they change. */
    fun applyWindowInsets(block: (Insets) -> Unit) {
        val root = view ?: return
        ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
            block(insets.getInsets(WindowInsetsCompat.Type.systemBars()))
            insets
        }
        ViewCompat.requestApplyInsets(root)
    }

    // ViewPager2 resumes only the shown page, so resume and pause tell a page it is shown or not.
    override fun onResume() {
        super.onResume()
        onUserVisibilityChanged(true)
    }

    override fun onPause() {
        onUserVisibilityChanged(false)
        super.onPause()
    }

    /** Told when this page becomes, or stops being, the shown one. */
    open fun onUserVisibilityChanged(isVisibleToUser: Boolean) {}

    /** Back on this page: the page animates out, then the viewer closes. */
    open fun onExit() {
        (activity as? MediaActivity)?.finishViewer()
    }

    fun transformListener(): MediaZoomLayout.OnTransformListener = object : MediaZoomLayout.OnTransformListener {
        override fun onTransform(alpha: Float) {
            (activity as? MediaActivity)?.setBackgroundAlpha(alpha)
        }
    }

    fun draggedListener(): MediaZoomLayout.OnDraggedListener = object : MediaZoomLayout.OnDraggedListener {
        override fun onDragged() {
            (activity as? MediaActivity)?.finishViewer()
        }
    }
}
