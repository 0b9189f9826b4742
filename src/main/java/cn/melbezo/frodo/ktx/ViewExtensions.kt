/*
 * Extension helpers for views: larger touch areas, focus with the soft keyboard, work deferred
 * until after layout or scrolling, gradient backgrounds, and throttled click listeners. Most
 * helpers defer through the view's message queue or ViewTreeObserver so that size and focus are
 * known when they run. Many functions are only other names that forward to one implementation. The
 * click variants forward to setThrottleClickListener and postOnLayout forwards to postAfterLayout.
 */
package cn.melbezo.frodo.ktx

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Rect
import android.graphics.Shader
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.LayoutRes
import androidx.core.view.doOnLayout
import androidx.recyclerview.widget.RecyclerView
import com.garnenix.us.maga.dpToPx
import unnamed.ThrottleClickListener

/**
 * Posting to the parent delays reading the hit rect until after layout. Nothing happens when the
 * parent is not a View.
 */
fun View.expandTouchArea(expansionDp: Int) {
    (parent as? View)?.let { parentView ->
        parentView.post {
            applyTouchDelegate(this, expansionDp, parentView)
        }
    }
}

private fun applyTouchDelegate(
    target: View,
    expansionDp: Int,
    parent: View
) {
    // The hit rect is in the parent's coordinates. Example: a child spanning 100..148 with a 24 px
    // expansion becomes 76..172.
    val rect = Rect().apply { target.getHitRect(this) }
    val expansion = expansionDp.dpToPx()
    rect.apply {
        top -= expansion
        bottom += expansion
        left -= expansion
        right += expansion
    }
    // A parent holds a single touchDelegate, so expanding two children of the same parent keeps
    // only the last one.
    parent.touchDelegate = TouchDelegate(rect, target)
}

/**
 * 解决EditText 与 scrollView的触摸冲突
 */
fun EditText.fixScrollerViewConflict() {
    // Returning false lets the EditText handle the touch as usual. Only the direct parent is told
    // not to intercept, and ACTION_UP releases that request.
    setOnTouchListener { v: View, event: MotionEvent ->
        if (context is Activity && (context as Activity).currentFocus == this) {
            v.parent.requestDisallowInterceptTouchEvent(true)
        }
        if (event.action == MotionEvent.ACTION_UP) {
            v.parent.requestDisallowInterceptTouchEvent(false)
        }
        return@setOnTouchListener false
    }
}

fun View.requestFocusAndShowKeyboard() {
    requestFocus()
    // Without window focus, the listener waits for focus and removes itself after the first
    // callback that has focus.
    if (hasWindowFocus()) {
        showKeyboardWhenFocused(this)
    } else {
        viewTreeObserver.addOnWindowFocusChangeListener(
            object : ViewTreeObserver.OnWindowFocusChangeListener {
                override fun onWindowFocusChanged(hasFocus: Boolean) {
                    if (hasFocus) {
                        showKeyboardWhenFocused(this@requestFocusAndShowKeyboard)
                        viewTreeObserver.removeOnWindowFocusChangeListener(this)
                    }
                }
            })
    }
}

private fun showKeyboardWhenFocused(v: View) {
    // The keyboard is shown only if the view still has focus. The post call defers it to the next
    // message.
    if (v.isFocused) {
        v.post {
            showSoftKeyboard(v)
        }
    }
}

fun showSoftKeyboard(view: View) {
    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    @Suppress("DEPRECATION")
    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

fun LayoutInflater.inflateView(@LayoutRes res: Int): View {
    // With a null root, the layout_ attributes of the inflated root element are not applied.
    return inflate(res, null, false)
}

// Runs the action after the next layout pass, only if the list is not scrolling.
fun RecyclerView.postAfterLayout(delay: Long? = 500, action: () -> Unit) {
    // The observer is kept so that the same one can be unregistered. If it has died, the view's
    // current observer is used instead.
    val b = viewTreeObserver
    b.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        @SuppressLint("ObsoleteSdkInt")
        override fun onGlobalLayout() {
            // A null delay means 500 ms. The scroll state is checked when the action runs, and if
            // the list is scrolling the action is dropped, not retried.
            postDelayed({ if (scrollState == RecyclerView.SCROLL_STATE_IDLE) action.invoke() }, delay
                ?: 500)
            if (b.isAlive) {
                b.removeOnGlobalLayoutListener(this)
            } else {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    })
}

fun View.setGradientBackground(colors: IntArray, horizontal: Boolean = true) {
    // Posting makes width and height available. Horizontal mode draws from (0,0) to (width,0), and
    // vertical mode from (0,0) to (0,height).
    post {
        val gradient = LinearGradient(
            0f,
            0f,
            if (horizontal) {
                width.toFloat()
            } else {
                0f
            },
            if (horizontal) {
                0f
            } else {
                height.toFloat()
            },
            colors,
            null,
            Shader.TileMode.CLAMP
        )
        // Each call builds a new drawable and replaces the current background.
        background = GradientDrawable2(gradient)
    }
}

fun View.setThrottleClickListener(onSafeClick: (View) -> Unit) {
    // Replaces any click listener already set on the view.
    setOnClickListener(ThrottleClickListener {
        onSafeClick.invoke(it)
    })
}

fun View.onThrottleClick(onSafeClick: (View) -> Unit) = setThrottleClickListener(onSafeClick)

/** The throttled click listener of [view], in the form that names the view. */
@JvmName("setThrottleClickListenerOf")
fun setThrottleClickListener(view: View, onSafeClick: (View) -> Unit) = view.setThrottleClickListener(onSafeClick)

/**
 * This and the following functions only forward to setThrottleClickListener.
 */
fun View.onClick(onSafeClick: (View) -> Unit) = setThrottleClickListener(onSafeClick)

fun View.throttleClick(onSafeClick: (View) -> Unit) = setThrottleClickListener(onSafeClick)

fun View.click(onSafeClick: (View) -> Unit) = setThrottleClickListener(onSafeClick)

fun View.setOnClickListenerCompat(onSafeClick: (View) -> Unit) = setThrottleClickListener(onSafeClick)

/** Runs [action] on the view's message queue (View.post). */
fun View.postAction(action: () -> Unit) {
    post { action() }
}

/** Runs [onScrollEnd] each time the list comes to rest after a scroll. */
fun RecyclerView.setScrollEndListener(onScrollEnd: () -> Unit) {
    // The listener is added and never removed here, so onScrollEnd runs on every return to idle.
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) onScrollEnd()
        }
    })
}

/** Runs [action] once the view has been laid out (at once when it already is). */
fun View.runAfterLayout(action: () -> Unit) = doOnLayout { action() }

/** Another name of runAfterLayout, used by the home feed. */
fun View.afterLayout(action: () -> Unit) = runAfterLayout(action)

/** Sets a throttled click listener and gives the view back, for chaining. */
fun <T : View> T.clickWithTrigger(onSafeClick: (View) -> Unit): T = apply { setThrottleClickListener(onSafeClick) }

/** Another name of [postAfterLayout]. */
fun RecyclerView.postOnLayout(delay: Long? = 500, action: () -> Unit) = postAfterLayout(delay, action)

/** Runs [action] on the view's thread after [delayMillis]. */
fun View.runDelayed(delayMillis: Long, action: () -> Unit) {
    postDelayed({ action.invoke() }, delayMillis)
}

/** Runs [action] once, right after the view's next layout pass. */
fun View.runOnNextLayout(action: () -> Unit) {
    // The listener is removed before the action runs, so a layout the action causes cannot run it
    // again.
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            action.invoke()
        }
    })
    // Requesting layout makes sure a layout pass happens, so the listener is called.
    requestLayout()
}
