package com.garnenix.us.maga.ui.widget.drawer

import android.content.Context
import android.util.AttributeSet
import androidx.customview.widget.ViewDragHelper

/**
 * The app's drawer: the androidx DrawerLayout with a listener for drag-state changes and a
 * settable edge size for the drag helpers.
 */
open class DrawerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : androidx.drawerlayout.widget.DrawerLayout(context, attrs, defStyleAttr) {

    /** Called with the new drag state (idle, dragging, settling). */
    var stateChangeListener: ((Int) -> Unit)? = null

    open class SimpleDrawerListener : androidx.drawerlayout.widget.DrawerLayout.SimpleDrawerListener()

    init {
        addDrawerListener(object : SimpleDrawerListener() {
            override fun onDrawerStateChanged(newState: Int) {
                stateChangeListener?.invoke(newState)
            }
        })
    }

    /** Lets both drag helpers track the left and the right edge. */
    fun setupEdge() {
        listOf("mLeftDragger", "mRightDragger").forEach {
            dragger(it)?.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT or ViewDragHelper.EDGE_RIGHT)
        }
    }

    /** Sets the edge size in px: [edge] 0 is the left drag helper, any other value the right one. */
    fun setEdgeSize(edge: Int, size: Int) {
        val helper = dragger(if (edge == 0) "mLeftDragger" else "mRightDragger") ?: return
        runCatching {
            val field = ViewDragHelper::class.java.getDeclaredField("mEdgeSize")
            field.isAccessible = true
            field.setInt(helper, size)
        }
    }

    private fun dragger(name: String): ViewDragHelper? = runCatching {
        val field = androidx.drawerlayout.widget.DrawerLayout::class.java.getDeclaredField(name)
        field.isAccessible = true
        field.get(this) as? ViewDragHelper
    }.getOrNull()
}
