/*
 * Watches touches on a RecyclerView and calls a callback when the finger travels far enough to the
 * left while the list is not scrolling. An item touch listener sorts each gesture on MOVE. A
 * vertical gesture is left to the list. A horizontal gesture is claimed, and its UP event is then
 * measured against a pixel threshold. Gesture state lives in the helper's fields, which are
 * cleared on each DOWN and by resetState.
 */
package com.garnenix.us.maga.ui.tabs.newhome.widget.slide

import android.content.res.Resources
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.ViewConfiguration

import androidx.recyclerview.widget.RecyclerView

/**
 * triggerThresholdPx defaults to 80dp converted with the system display metrics, e.g. 160px at
 * density 2.0. onEnable is checked on every intercept call, so returning false stops new moves
 * from being claimed.
 */
class RecyclerRightSwipeHelper(
    private val recyclerView: RecyclerView,
    private val triggerThresholdPx: Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        80f,
        Resources.getSystem().displayMetrics
    ),
    private val horizontalRatio: Float = 0.8f,
    private val onEnable: () -> Boolean = { true },
    private val onRightSwipe: () -> Unit,
) {
    /** The form the vertical card feed builds it with. */
    constructor(recyclerView: RecyclerView, canSwipe: () -> Boolean, onRightSwipe: () -> Unit) :
        this(recyclerView, onEnable = canSwipe, onRightSwipe = onRightSwipe)

    // Each call adds another listener, and all of them share this helper's gesture fields.
    fun attach() = attachTouchListener()

    private var startX = 0f
    private var startY = 0f

    private var isIntercepting = false
    private var isVerticalScroll = false
    private var hasTriggered = false

    fun attachTouchListener() {
        recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            private val touchSlopInternal = ViewConfiguration.get(recyclerView.context).scaledTouchSlop

            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                if (!onEnable()) return false

                when (e.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        startX = e.x
                        startY = e.y
                        isIntercepting = false
                        isVerticalScroll = false
                        // A new gesture starts here, so record its origin and clear the flags left
                        // from the previous one.
                        hasTriggered = false
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // 不拦 fling，不拦正在滚动
                        if (rv.scrollState != RecyclerView.SCROLL_STATE_IDLE) return false
                        // Once a gesture is judged vertical, it stays vertical until the next
                        // DOWN.
                        if (isVerticalScroll) return false

                        val dx = e.x - startX
                        val dy = e.y - startY
                        val absDx = kotlin.math.abs(dx)
                        val absDy = kotlin.math.abs(dy)

                        // 垂直优先 -> 交给列表竖滑
                        if (absDy > touchSlopInternal && absDy >= absDx) {
                            isVerticalScroll = true
                            return false
                        }

                        // Example with a slop of 16: dx=-30 and dy=20 pass the vertical check
                        // because 20 < 30. The move is leftward past the slop, and 30 > 20*0.8, so
                        // the gesture is claimed.
                        val isRightSlop = dx < 0 && absDx > touchSlopInternal
                        val isHorizontal = absDx > touchSlopInternal && absDx > absDy * horizontalRatio
                        Log.d("手势右侧滑动", "ACTION_MOVE: $isRightSlop, isHorizontal: $isHorizontal")
                        if (isRightSlop && isHorizontal) {
                            isIntercepting = true
                            // Stops the parent from taking the gesture while this helper owns it;
                            // resetState releases this hold.
                            rv.parent?.requestDisallowInterceptTouchEvent(true)

                            Log.d("手势右侧滑动", "ACTION_MOVE: 拦截拦截拦截拦截拦截拦截拦截拦截拦截拦截")
                            // Returning true sends the rest of the gesture to onTouchEvent.
                            return true
                        }
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        resetState(rv)
                    }
                }
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                if (!isIntercepting || isVerticalScroll) return

                when (e.actionMasked) {
                    MotionEvent.ACTION_UP -> {
                        val dxRaw = e.x - startX
                        // Fires when the finger ends more than the threshold to the left of where
                        // it went down. For example, a start of 500 and an end of 300 give 200 >
                        // 160. hasTriggered limits this to one call per gesture.
                        if (-dxRaw > triggerThresholdPx && !hasTriggered) {
                            hasTriggered = true
                            onRightSwipe()
                        }
                        resetState(rv)
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        resetState(rv)
                    }
                }
            }
        })
    }

    // Start positions are left as they are because DOWN overwrites them.
    fun resetState(recyclerView: RecyclerView) {
        isIntercepting = false
        isVerticalScroll = false
        hasTriggered = false
        recyclerView.parent?.requestDisallowInterceptTouchEvent(false)
    }
}
