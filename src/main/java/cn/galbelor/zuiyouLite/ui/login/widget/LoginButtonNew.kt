/*
 * A FrameLayout login button that inflates a layout holding a text label and a loading view, and
 * starts disabled. disable and enable apply the same text colour and background and differ only in
 * the label's enabled flag and the alpha, 0.5 against 1.0. showLoading and hideLoading swap the
 * loading animation with the label. The text, click and style setters all forward to the label,
 * which stays null until initView has run, so each call on it is null-safe.
 */
package cn.galbelor.zuiyouLite.ui.login.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.garnenix.us.maga.R
import com.garnenix.us.maga.ui.widget.LoadingView

class LoginButtonNew : FrameLayout {

    private var textView: TextView? = null
    private var loadingView: LoadingView? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    fun disable() {
        textView?.isEnabled = false
        this.setTextColor(resources.getColor(2131099822))
        this.setBackgroundResource(2131231023)
        this.alpha = 0.5f
    }

    fun enable() {
        textView?.isEnabled = true
        this.setTextColor(resources.getColor(2131099822))
        this.setBackgroundResource(2131231023)
        this.alpha = 1.0f
    }

    /** Readies the button for a new tap: enabled, as enable() leaves it. */
    fun prepare() = enable()

    fun showLoading() {
        loadingView?.startLoading()
        textView?.visibility = View.GONE
    }


    fun initView(context: Context) {

        // The layout is attached straight to this frame, so the lookups below search this view's
        // own children.
        LayoutInflater.from(context).inflate(2131493423, this, true)
        // These casts throw if the layout lacks these ids or they hold other view types.
        textView = findViewById<View>(R.id.tv_name) as TextView
        loadingView = findViewById<View>(R.id.load_view) as LoadingView
        disable()
    }

    /**
     * Reads the loading view's own visibility; showLoading only hides the label, so this result
     * depends on what startLoading does to that view.
     */
    fun isLoading(): Boolean {
        return loadingView?.visibility == View.VISIBLE
    }

    fun hideLoading() {
        loadingView?.stopLoading()
        textView?.visibility = View.VISIBLE
    }

    /**
     * Clicks go to the label, not to the whole frame.
     */
    fun setLoginClickListener(onClickListener: View.OnClickListener?) {
        textView?.setOnClickListener(onClickListener)
    }

    fun setText(str: String?) {
        textView?.text = str
    }

    fun setTextColor(color: Int) {
        textView?.setTextColor(color)
    }

    fun setTextSize(size: Int) {
        // The size is taken in dp, so 16 means 16 dp on every screen density.
        textView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size.toFloat())
    }

    fun setTextColor(color: ColorStateList) {
        textView?.setTextColor(color)
    }

}
