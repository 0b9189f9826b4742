/*
 * Shows four audit-status tabs for a post, highlights the tab that matches its audit state, and
 * posts a PostAuditEvent on the app event bus whenever the selection changes. bindStatus maps a
 * state to a tab index. selectTab restyles the tabs and maps the index back to the state it sends.
 * Because of this, binding a new state also sends an event.
 */
package com.garnenix.us.maga.ui.maga.feed.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.getDrawableRes
import unnamed.AppEventBus
import unnamed.PostAuditBinding
import unnamed.PostAuditEvent

class PostAuditView : LinearLayout {

    constructor(context: Context) : super(context) {
        bindTabs()
        setupClicks()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        bindTabs()
        setupClicks()
    }

    /**
     * Slots 0 to 3 hold the pending, resolved, violations and other tabs. bindTabs fills them and
     * has to run before setupClicks attaches the listeners, which both constructors do.
     */
    private val tabViews = Array<TextView?>(4) { null }
    private var binding: PostAuditBinding? = PostAuditBinding.bind(View.inflate(context, 2131493457, this))
    /**
     * -1 means no tab is selected yet, so there is no previous tab to restyle.
     */
    private var selectedIndex = -1
    private var postId: Long = 0

    fun bindTabs() {
        tabViews[0] = binding?.tabPending
        tabViews[1] = binding?.tabResolved
        tabViews[2] = binding?.tabViolations
        tabViews[3] = binding?.tabOther
    }

    // The one-image holder calls it bind.
    fun bind(postId: Long, state: Int) = bindStatus(postId, state)

    fun bindStatus(postId: Long, state: Int) {
        this.postId = postId
        // audit state to tab index
        when(state) {
            1 -> selectTab(0)
            -2 -> selectTab(1)
            -3 -> selectTab(2)
            2 -> selectTab(3)
        }
    }

    fun selectTab(index: Int) {
        // Reselecting the current tab returns early, so no second event is sent for the same tab.
        if (selectedIndex == index) {
            return
        }
        if (selectedIndex != -1) {
            tabViews[selectedIndex]?.background = getDrawableRes(2131231264)
            tabViews[selectedIndex]?.setTextColor(getColorRes(2131099791))
        }
        selectedIndex = index
        tabViews[selectedIndex]?.background = getDrawableRes(2131231265)
        tabViews[selectedIndex]?.setTextColor(getColorRes(2131099776))

        // tab index back to audit state
        val state = when(selectedIndex) {
            1 -> -2
            2 -> -3
            3 -> 2
            else -> 1
        }

        AppEventBus.getInstance().post(PostAuditEvent(postId, state))
    }

    private fun setupClicks() {
        val tabClick = OnClickListener { v ->
            when (v.id) {
                R.id.tab_pending -> selectTab(0)
                R.id.tab_resolved -> selectTab(1)
                R.id.tab_violations -> selectTab(2)
                R.id.tab_unknown -> selectTab(3)
            }
        }

        tabViews.forEach {
            it?.setOnClickListener(tabClick)
        }
    }
}
