/*
 * Builds a settings row by inflating its bound layout into itself, then reading styled attributes
 * once in init to set the icon, title, description, right-side status, left flag and divider.
 * After construction, callers change the texts through setters that all go through the nullable
 * binding, so they do nothing if it is null. Every ACTION_DOWN passes through isClickAllowed,
 * which also updates lastClickTime for any outside caller, so calling it elsewhere changes whether
 * the next touch gets through.
 */
package com.garnenix.us.maga.ui.widget.item

import unnamed.ContextProvider
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.RelativeLayout
import android.widget.TextView
import com.garnenix.us.maga.R
import unnamed.SettingItemBinding
import me.jessyan.autosize.utils.AutoSizeUtils

class SettingItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Time of the last throttling check in epoch milliseconds; starting at 0 lets the first touch
     * through.
     */
    var lastClickTime: Long = 0

    val clickIntervalMillis = 500L // 设置点击间隔时间，单位毫秒

    var binding: SettingItemBinding? = null

    init {
        val inflater = LayoutInflater.from(context)
        binding = SettingItemBinding.inflate(inflater, this, true)

        // Values are copied out by index before recycle; missing ones fall back to the given
        // defaults, so the divider shows and the left flag hides unless the attributes say
        // otherwise.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItem)
        val iconResId = typedArray.getResourceId(1, 0)
        val title = typedArray.getString(3)
        val desc = typedArray.getString(0)
        val status = typedArray.getString(2)
        val showLeft = typedArray.getBoolean(4, false)
        val showDivider = typedArray.getBoolean(5, true)

        typedArray.recycle()

        binding?.apply {
            if (iconResId != 0) {
                ivIcon.setImageResource(iconResId)
                ivIcon.visibility = VISIBLE
            } else {
                ivIcon.visibility = GONE
            }
            // Title and description are only overwritten when non-empty, so the layout's own text
            // stays otherwise; for the status, emptiness also decides visibility.
            if (!TextUtils.isEmpty(title)) {
                tvTitle.text = title
            }
            if (!TextUtils.isEmpty(desc)) {
                tvDesc.text = desc
            }
            // INVISIBLE keeps the divider's space, so the row height does not change when it is
            // hidden.
            if (!showDivider) {
                divider.visibility = INVISIBLE
            }
            if (showLeft) {
                vFlagLeft.visibility = VISIBLE
            } else {
                vFlagLeft.visibility = GONE
            }
            if (!status.isNullOrEmpty()) {
                rightStatus.text = status
                rightStatus.visibility = VISIBLE
            } else {
                rightStatus.visibility = GONE
            }
        }
    }

    // True when at least the click interval has passed since the previous call; always records the current time.
    fun isClickAllowed(): Boolean {
        val currentTime = System.currentTimeMillis()
        // Example with 500 ms: calls at 1000, 1300 and 1700 give true, false, false, since each
        // rejected call moves lastClickTime forward; taps kept under 500 ms apart stay blocked.
        return if (currentTime - lastClickTime >= clickIntervalMillis) {
            lastClickTime = currentTime
            true
        } else {
            lastClickTime = currentTime
            false
        }
    }

    fun setTitle(title: String?) {
        binding?.tvTitle?.text = title
    }

    val descView: TextView? @JvmName("descViewValue") get() = binding?.tvDesc

    fun setDesc(desc: String?) {
        binding?.tvDesc?.text = desc
    }

    fun setDescWithIcon(showIcon: Boolean, desc: String?) {
        binding?.tvDesc?.apply {
            var padding = 0
            if (showIcon) {
                text = desc
                setCompoundDrawablesWithIntrinsicBounds(
                    0, 0,
                    2131231370, 0
                )
                // The gap between text and drawable is 5 dp only when the icon is shown and the
                // text is non-empty; every other case resets it to 0.
                padding = AutoSizeUtils.dp2px(ContextProvider.get(), if (TextUtils.isEmpty(desc)) { 0f } else { 5f })
            } else {
                text = desc
                setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
            compoundDrawablePadding = padding
        }
    }

    /**
     * Empty or null hides the status view rather than showing a blank label.
     */
    fun setStatus(rightStatus: String?) {
        if (!rightStatus.isNullOrEmpty()) {
            binding?.rightStatus?.text = rightStatus
            binding?.rightStatus?.visibility = VISIBLE
        } else {
            binding?.rightStatus?.visibility = GONE
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is throttled; returning true without calling super swallows that down
        // event so children never receive it, while other actions always go to super.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            if (!isClickAllowed()) {
                return true
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    fun getDescView(): TextView? = binding?.tvDesc

    fun getRightStatusView(): TextView? = binding?.rightStatus

    val rightStatusView: TextView? @JvmName("rightStatusViewValue") get() = binding?.rightStatus
}
