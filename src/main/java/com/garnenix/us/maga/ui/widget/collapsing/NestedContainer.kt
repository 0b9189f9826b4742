/*
 * Builds a collapsing header layout in code. On construction it reads the styled attributes, then
 * creates an app bar that wraps a CollapsingToolbarLayout and uses
 * ScrollFriendlyAppBarLayoutBehavior. After inflation, onFinishInflate finds the header and
 * scrolling children by the ids from the attributes. setViews then rebuilds the hierarchy: it
 * moves the header into the collapsing layout and re-adds the scrolling view with an app bar
 * scrolling behavior. The app bar's offset listener keeps headerOffset current for callers.
 */
package com.garnenix.us.maga.ui.widget.collapsing

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.garnenix.us.maga.R
import unnamed.FriendlyAppBarLayout

class NestedContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CoordinatorLayout(context, attrs) {

    var headerView: View? = null
        private set
    var scrollingView: View? = null
        private set
    var appbarLayout: FriendlyAppBarLayout? = null
        private set
    var collapsingToolbarLayout: CollapsingToolbarLayout? = null
        private set

    private var headerViewId = -1
    /**
     * Holds the last offset the app bar listener reported, and stays 0 until the first report; the
     * Material app bar reports 0 when fully expanded and negative values while collapsing.
     */
    var headerOffset = 0
        private set
    private var scrollingViewId = -1

    /**
     * While attributes are read the collapsing layout is still null, so the setter only stores the
     * field, and createViews applies the value afterwards.
     */
    var collapsingHeight: Int = 0
        set(v) {
            collapsingToolbarLayout?.minimumHeight = v
            field = v
        }

    /**
     * The default flags let the collapsing part scroll off until only its minimum height remains;
     * as with collapsingHeight, the setter reaches the layout only once createViews has created
     * it.
     */
    var scrollFlags: Int = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
            AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        set(v) {
            val lp = collapsingToolbarLayout?.layoutParams as? AppBarLayout.LayoutParams
            lp?.scrollFlags = v
            field = v
        }

    init {
        // This runs after the property initializers above, so the defaults already exist before
        // attributes override them.
        init(context, attrs)
    }


    private fun updateHeaderOffset(appBarLayout: AppBarLayout, offset: Int) {
        headerOffset = offset
    }

    fun addOffsetChangedListener(offsetChangedListener: AppBarLayout.OnOffsetChangedListener) {
        appbarLayout?.addOnOffsetChangedListener(offsetChangedListener)
    }

    /**
     * readAttributes must come before createViews, because createViews copies collapsingHeight and
     * scrollFlags into the new views.
     */
    fun init(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            readAttributes(context, attrs)
        }
        createViews()
    }

    fun readAttributes(context: Context, attrs: AttributeSet) {

        val a = context.obtainStyledAttributes(attrs, R.styleable.NestedContainer)

        // The value -1 marks an id that was not supplied, and onFinishInflate checks for it.
        headerViewId = a.getResourceId(1, -1)
        scrollingViewId = a.getResourceId(3, -1)
        val tempScrollFlags = a.getInteger(2, 0)
        // The dimension is truncated, so 56.7px becomes 56.
        collapsingHeight = a.getDimension(0, 0f).toInt()
        // A flags value of 0 is treated as absent, so the default scrollFlags stay.
        if (tempScrollFlags != 0) {
            scrollFlags = tempScrollFlags
        }
        a.recycle()
    }

    fun createViews() {
        val appbarLayout = FriendlyAppBarLayout(context)
        appbarLayout.setBackgroundColor(Color.TRANSPARENT)
        val lp = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)

        lp.behavior = ScrollFriendlyAppBarLayoutBehavior(context, null)
        appbarLayout.layoutParams = lp
        appbarLayout.targetElevation = 0f

        val collapsingToolbarLayout = CollapsingToolbarLayout(context)
        val innerLp = AppBarLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        innerLp.scrollFlags = scrollFlags

        collapsingToolbarLayout.layoutParams = innerLp
        collapsingToolbarLayout.minimumHeight = collapsingHeight
        appbarLayout.addView(collapsingToolbarLayout)

        this.appbarLayout = appbarLayout
        // This listener only records the offset into headerOffset; addOffsetChangedListener lets
        // other callers subscribe to the same app bar.
        appbarLayout.addOnOffsetChangedListener { appbarLayout, i ->
            updateHeaderOffset(appbarLayout as AppBarLayout, i)
        }
        this.collapsingToolbarLayout = collapsingToolbarLayout
    }

    fun setViews(headerView: View?, scrollingView: View?) {
        this.headerView = headerView
        this.scrollingView = scrollingView
        // Clearing this container first detaches views inflated from XML, so a header that was a
        // direct child can be re-parented into the collapsing layout without Android rejecting a
        // view that still has a parent; clearing the collapsing layout keeps repeated calls from
        // stacking headers.
        removeAllViews()
        collapsingToolbarLayout?.removeAllViews()
        if (headerView != null) {
            //add header in the collapsing view
            collapsingToolbarLayout?.addView(headerView)
        }
        //add appbarlayout with scrolling view
        addView(appbarLayout)
        // The app bar is added before the scrolling view. Only width, height and behavior carry
        // over from the scrolling view's old params; a behavior it already had is kept, otherwise
        // ScrollingViewBehavior lays it out below the app bar.
        if (scrollingView != null) {
            //handle the layout params in the behavior of scrolling view
            val lp = LayoutParams(
                    scrollingView.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT,
                    scrollingView.layoutParams?.height ?: ViewGroup.LayoutParams.MATCH_PARENT)
            lp.behavior =
                    (scrollingView.layoutParams as? LayoutParams)?.behavior
                            ?: AppBarLayout.ScrollingViewBehavior()
            scrollingView.layoutParams = lp
            addView(scrollingView)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Ids can be resolved here because XML children exist only once inflation finishes; an id
        // that matches nothing leaves the view null.
        if (headerViewId != -1) {
            headerView = findViewById<View>(headerViewId)
        }
        if (scrollingViewId != -1) {
            scrollingView = findViewById<View>(scrollingViewId)
        }
        //add the views which user provided
        setViews(headerView, scrollingView)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)

    }

    /**
     * This only takes effect when the scrolling view holds CoordinatorLayout params, which
     * setViews assigns; reassigning the params requests a new layout.
     */
    fun setContentTopMargin(topMargin:Int) {
        if (scrollingView?.layoutParams != null) {
            val lp = scrollingView?.layoutParams as? LayoutParams
            lp?.topMargin = topMargin
            scrollingView?.layoutParams = lp
        }
    }
}
