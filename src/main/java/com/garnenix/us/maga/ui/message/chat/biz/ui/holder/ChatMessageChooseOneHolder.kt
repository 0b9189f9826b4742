/*
 * Renders a "choose one" chat message: a title, a description and a sideways list of options, each
 * option drawn by ChatMessageChooseSubHolder inside a nested FlowAdapter. bindData builds that
 * inner adapter and list once per holder. On every bind it then copies the context values from the
 * outer adapter's mExtend map into the inner adapter. matchesData then applies the themed
 * background and refills the options from the parsed message. A touch listener on the inner list
 * tells the parent not to intercept while a drag is mostly horizontal, so the options can scroll
 * sideways inside the enclosing container.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import androidx.recyclerview.widget.LinearLayoutManager

import cn.melbezo.android.adapter.FlowAdapter

import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.parseChooseOneData
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatMessageViewModel
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.sub.ChatMessageChooseSubHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity

import kotlin.math.abs

import unnamed.ChatThemeStore
import unnamed.ChooseOneBinding

class ChatMessageChooseOneHolder(view: View) : BaseMagaViewHolder<ChatMessageData>(view) {
    private val binding: ChooseOneBinding by lazy {
        ChooseOneBinding.bind(view)
    }

    /**
     * Guards the one-time setup in bindAdapter; holders are recycled, so later binds reuse the
     * same flowAdapter and list configuration.
     */
    private var isBound: Boolean = false

    /**
     * Assigned only in bindAdapter and read in matchesData, so bindAdapter must run first; calling
     * matchesData on a fresh holder would throw UninitializedPropertyAccessException.
     */
    private lateinit var flowAdapter: FlowAdapter

    private fun bindAdapter(data: ChatMessageData) {
        if (!isBound) {

            flowAdapter = FlowAdapter.Builder()
                .context(context)
                .add(ChatMessageChooseSubHolder::class.java)
                .build()

            // Uses the outer adapter's chatStyle value when it is a Member; otherwise it falls
            // back to this message's sender.
            val sendUser = adapter.mExtend[ChatMessageActivity.chatStyle] as? Member ?: data.sendUser
            val viewModel = adapter.mExtend[ChatMessageActivity.chatFlag] as? ChatMessageViewModel

            flowAdapter.extend(ChatMessageActivity.chatStyle, sendUser)
            flowAdapter.extend(ChatMessageActivity.chatFlag, viewModel)

            val list = binding.flowList
            list.adapter = flowAdapter
            list.layoutManager = LinearLayoutManager(list.context, LinearLayoutManager.HORIZONTAL, false)
            list.itemAnimator = null
            list.isNestedScrollingEnabled = false
            list.overScrollMode = View.OVER_SCROLL_NEVER
            // The touch slop is the distance in pixels a pointer must travel before the listener
            // treats the movement as a drag.
            val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
            binding.flowList.setOnTouchListener(TouchInterceptListener(touchSlop))

        }
        isBound = true

        // These values are refreshed on every bind because a recycled holder may now show a
        // different message. chatSource is true only when the outer value is the Boolean true, so
        // null or any other type gives false.
        flowAdapter.extend(ChatMessageActivity.chatSession, data)
        flowAdapter.extend(ChatMessageActivity.chatStyle, adapter.mExtend[ChatMessageActivity.chatStyle] as? Member ?: data.sendUser)
        // When the outer adapter has no Long chatGroup value, the message's sessionId is used
        // instead.
        flowAdapter.extend(ChatMessageActivity.chatGroup, adapter.mExtend[ChatMessageActivity.chatGroup] as? Long ?: data.sessionId)
        flowAdapter.extend(ChatMessageActivity.chatSource, adapter.mExtend[ChatMessageActivity.chatSource] as? Boolean == true)
        // chatScene is passed through as it is, including null.
        flowAdapter.extend(ChatMessageActivity.chatScene, adapter.mExtend[ChatMessageActivity.chatScene])
    }

    override fun bindData(data: ChatMessageData) {
        bindAdapter(data)
        matchesData(data)
    }

    override fun matchesData(data: ChatMessageData): Boolean {
        // A missing or non-String role becomes "" before the theme lookup.
        val role = adapter.mExtend[ChatMessageActivity.chatRole] as? String ?: ""
        if (ChatThemeStore.instance.isUiPureMode(role)) {
            binding.background.setBackgroundResource(R.drawable.im_choose_bg_pure)
        } else {
            binding.background.setBackgroundResource(R.drawable.im_choose_bg)
        }
        // If parseChooseOneData returns null, the title and description are set to null and
        // itemsReset receives null.
        binding.titleView.text = data.parseChooseOneData()?.title
        binding.descView.text = data.parseChooseOneData()?.desc
        flowAdapter.itemsReset(data.parseChooseOneData()?.chooseDataList)
        // Always returns false, whatever the data.
        return false
    }

    // Keeps the parent from intercepting horizontal drags on the choice list.
    private class TouchInterceptListener(
        private val touchSlop: Int
    ) : View.OnTouchListener {

        /**
         * Only this pointer's movement is measured, so a second finger does not skew the drag
         * direction.
         */
        private var activePointerId = MotionEvent.INVALID_POINTER_ID

        /**
         * startX and startY are in screen coordinates, so scrolling the view itself does not
         * change the measured distance.
         */
        private var startX = 0f

        private var startY = 0f

        /**
         * Mirrors the last request sent to the parent, so requestDisallowInterceptTouchEvent is
         * called only when the decision changes.
         */
        private var isIntercepting = false

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            val parent = v.parent
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    activePointerId = event.getPointerId(0)
                    startX = event.rawX
                    startY = event.rawY
                    // The gesture is claimed at once on touch-down, so the parent cannot take it
                    // before its direction is known.
                    parent.requestDisallowInterceptTouchEvent(true)
                    isIntercepting = true
                }
                MotionEvent.ACTION_POINTER_DOWN -> {
                    activePointerId = event.getPointerId(event.actionIndex)
                    // Screen position of the new pointer is its local x plus the view's offset
                    // (rawX - x). For example, a view at screen x 100 with the pointer at local x
                    // 30 gives 130.
                    startX = event.getX(event.actionIndex) + event.rawX - event.x
                    startY = event.getY(event.actionIndex) + event.rawY - event.y
                }
                MotionEvent.ACTION_POINTER_UP -> {
                    val actionIndex = event.actionIndex
                    if (event.getPointerId(actionIndex) == activePointerId) {
                        // With the tracked pointer lifted, tracking moves to another pointer:
                        // index 1 when index 0 went up, otherwise index 0.
                        val newIndex = if (actionIndex == 0) 1 else 0
                        if (event.pointerCount > 1) {
                            activePointerId = event.getPointerId(newIndex)
                            startX = event.getX(newIndex) + event.rawX - event.x
                            startY = event.getY(newIndex) + event.rawY - event.y
                        } else {
                            activePointerId = MotionEvent.INVALID_POINTER_ID
                        }
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    val changedIndex = event.findPointerIndex(activePointerId)
                    if (changedIndex < 0) {
                        // The tracked pointer is missing from this event, so the move is ignored.
                        return false
                    }
                    val currX = event.getX(changedIndex) + event.rawX - event.x
                    val currY = event.getY(changedIndex) + event.rawY - event.y
                    val dx = abs(currX - startX)
                    val dy = abs(currY - startY)
                    // Direction is decided only once movement passes the slop. With slop 8, dx 12
                    // and dy 5 the list keeps the gesture; with dx 3 and dy 20 the parent may take
                    // it.
                    if (dx > touchSlop || dy > touchSlop) {
                        if (dx > dy) {
                            if (!isIntercepting) {
                                parent.requestDisallowInterceptTouchEvent(true)
                                isIntercepting = true
                            }
                        } else {
                            if (isIntercepting) {
                                parent.requestDisallowInterceptTouchEvent(false)
                                isIntercepting = false
                            }
                        }
                    }
                }
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_UP -> {
                    // At the end of a gesture, any claim is released so the parent intercepts
                    // normally next time.
                    if (isIntercepting) {
                        parent.requestDisallowInterceptTouchEvent(false)
                        isIntercepting = false
                    }
                    activePointerId = MotionEvent.INVALID_POINTER_ID
                }
            }
            // Returns false so the list still receives and handles the event itself.
            return false
        }

    }

}
