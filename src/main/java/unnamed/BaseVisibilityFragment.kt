/*
 * Works out whether this fragment is really shown to the user and tells registered listeners when
 * that answer flips. It combines three inputs: a hint set on resume and pause, the user-visible
 * hint, and the parent's state. Lifecycle callbacks, hidden changes, window attach and detach of
 * the view, and the parent's notifications all feed into updateVisibility. A nested fragment of
 * this type registers with its parent in onAttach and unregisters in onDetach. A parent's change
 * therefore reaches its children through onVisibilityChanged. visibleState caches the combined
 * result between calls.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment

abstract class BaseVisibilityFragment : Fragment(), VisibilityChangeListener, View.OnAttachStateChangeListener {
    private var hintVisible = false
    private var parentFragment: BaseVisibilityFragment? = null
    /**
     * Children and other observers; each one is told only when visibleState actually changes.
     */
    private val visibilityListeners = ArrayList<VisibilityChangeListener>()
    /**
     * Last combined result; it is also what child fragments read as their hint.
     */
    private var visibleState = false
    private var menuVisible = true

    fun addVisibilityListener(listener: VisibilityChangeListener) {
        visibilityListeners.add(listener)
    }

    fun removeVisibilityListener(listener: VisibilityChangeListener) {
        visibilityListeners.remove(listener)
    }

    open fun notifyVisibilityChanged(visible: Boolean) {
        for (listener in visibilityListeners) {
            listener.onVisibilityChanged(visible)
        }
    }

    private fun updateVisibility(attached: Boolean) {
        // Returns early when the request matches the cached state. A false request while already
        // invisible does nothing, but a true request while invisible recomputes from all inputs.
        if (attached == visibleState) {
            return
        }
        // A child takes its parent's cached state in place of its own resume hint.
        val myHint = if (parentFragment == null) hintVisible else parentFragment!!.visibleState
        val fragmentView = view

        // All three inputs must hold. For example, resumed with the parent visible but
        // setUserVisibleHint(false) still gives false.
        val visible = myHint && super.isVisible() && menuVisible
        // If the view is not in a window yet, it asks for focus. When focus is not gained, it
        // waits for window focus, reruns the update with true once, and then drops that listener.
        if (fragmentView != null && fragmentView.windowToken == null && attached) {
            fragmentView.requestFocus()
            if (!fragmentView.hasFocus()) {
                val listener = object : ViewTreeObserver.OnWindowFocusChangeListener {
                    override fun onWindowFocusChanged(hasFocus: Boolean) {
                        if (hasFocus) {
                            BaseVisibilityFragment.dispatchAttachedState(this@BaseVisibilityFragment, true)
                            // at this point we're done with the listener
                            fragmentView.viewTreeObserver.removeOnWindowFocusChangeListener(this)
                        }
                    }
                }
                fragmentView.viewTreeObserver.addOnWindowFocusChangeListener(listener)
            }
        }

        // Listeners are notified only on a real change of the combined value.
        if (visible != visibleState) {
            visibleState = visible
            notifyVisibilityChanged(visibleState)
        }
    }

    fun isFragmentVisible(): Boolean {
        return visibleState
    }

    fun setHintVisible(isVisibleToUser: Boolean) {
        hintVisible = isVisibleToUser
        updateVisibility(isVisibleToUser)
    }

    override fun onVisibilityChanged(isVisibleToUser: Boolean) {
        updateVisibility(isVisibleToUser)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parent = getParentFragment()
        if (parent is BaseVisibilityFragment) {
            parentFragment = parent
            parent.addVisibilityListener(this)
        }
        // The same listener is also added in onViewCreated, once the view exists.
        view?.addOnAttachStateChangeListener(attachStateListener)
        updateVisibility(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.addOnAttachStateChangeListener(attachStateListener)
    }

    override fun onDetach() {
        // Unregisters from the parent first; parentFragment is still set during the update on the
        // following lines and is cleared last.
        parentFragment?.removeVisibilityListener(this)
        view?.removeOnAttachStateChangeListener(attachStateListener)
        super.onDetach()
        updateVisibility(false)
        parentFragment = null
    }

    override fun onPause() {
        super.onPause()
        setHintVisible(false)
    }

    override fun onResume() {
        super.onResume()
        setHintVisible(true)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        updateVisibility(!hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The user-visible hint is kept as a separate input to the combined value.
        menuVisible = isVisibleToUser
        updateVisibility(isVisibleToUser)
    }

    override fun onViewAttachedToWindow(v: View) {
        updateVisibility(true)
    }

    override fun onViewDetachedFromWindow(v: View) {
        // Removes only this fragment as attach listener; attachStateListener stays registered.
        v.removeOnAttachStateChangeListener(this)
        updateVisibility(false)
    }

    /**
     * Forwards attach and detach of the fragment's view to the visibility update.
     */
    private val attachStateListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            dispatchAttachedState(this@BaseVisibilityFragment, true)
        }

        override fun onViewDetachedFromWindow(v: View) {
            dispatchAttachedState(this@BaseVisibilityFragment, false)
        }
    }

    companion object {
        /**
         * Gives the anonymous listeners a route to the private updateVisibility.
         */
        private fun dispatchAttachedState(fragment: BaseVisibilityFragment, attached: Boolean) {
            fragment.updateVisibility(attached)
        }

    }

}
