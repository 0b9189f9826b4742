/*
 * Shows an emoji panel in a PopupWindow at the bottom of rootView, in the keyboard's place. A
 * global-layout listener, active only while the root is attached, compares the visible frame with
 * the tallest bottom seen. From that difference it infers whether the keyboard is open and how
 * tall it is, and it closes the panel when the keyboard opens. show sizes the popup to the last
 * keyboard height and builds the ViewPager from the EmojiPageAdapter once, on first show. Taps and
 * backspaces are applied straight to editText, and chosen variants are persisted when the popup is
 * dismissed.
 */
package unnamed

import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.PopupWindow
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.vanniktech.emoji.EmojiImageView
import com.vanniktech.emoji.EmojiVariantPopup
import com.vanniktech.emoji.VariantEmojiManager
import com.vanniktech.emoji.emoji.Emoji
import com.vanniktech.emoji.listeners.OnEmojiBackspaceClickListener
import com.vanniktech.emoji.listeners.OnEmojiClickListener
import com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener
import com.vanniktech.emoji.listeners.OnEmojiPopupShownListener
import com.vanniktech.emoji.listeners.OnSoftKeyboardCloseListener
import com.vanniktech.emoji.listeners.OnSoftKeyboardOpenListener

/**
 * An emoji panel that takes the soft keyboard's place at the bottom of [rootView]: a pager over the
 * pages an [EmojiPageAdapter] gives (emoji grids, collections). It watches the root's layout for the
 * keyboard, reports its height, and toggles between itself and the keyboard.
 */
class EmojiPanelPopup private constructor(builder: Builder, private val editText: EditText) {
    private val rootView: View = builder.rootView
    /**
     * A builder without settings falls back to a default EmojiPopupSettings.
     */
    private val settings = builder.settings ?: EmojiPopupSettings()
    private val pageAdapter = builder.pageAdapter
    private val offscreenPageLimit = builder.offscreenPageLimit
    private val backspaceClickListener = builder.backspaceClickListener
    private val emojiClickListener = builder.emojiClickListener
    private val pageSelectedListener = builder.pageSelectedListener
    private val shownListener = builder.shownListener
    private val dismissListener = builder.dismissListener
    private val toggleListener = builder.toggleListener
    private val keyboardCloseListener = builder.keyboardCloseListener
    private val keyboardOpenListener = builder.keyboardOpenListener

    /**
     * Records variant choices; they are saved in the popup's dismiss listener.
     */
    private val variantStore = VariantEmojiManager(rootView.context)
    /**
     * Choosing a variant inserts it like a normal tap, then closes the variant popup.
     */
    private val variantPopup = EmojiVariantPopup(rootView) { view, emoji ->
        onEmojiClick(view, emoji)
        dismissVariants()
    }
    private val popupWindow = PopupWindow(rootView.context)
    /**
     * Null until the first show; later shows reuse the same pager and pages.
     */
    private var pager: ViewPager? = null
    private var pages: List<View> = emptyList()
    private var emojiOnly = false

    private var keyboardOpen = false
    private var keyboardHeight = 0
    /**
     * -1 before any layout, so the first visible bottom seen replaces it.
     */
    private var maxBottom = -1

    /**
     * Held in a field so the same instance can be removed on detach.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { onRootLayout() }

    init {
        popupWindow.setBackgroundDrawable(ColorDrawable(settings.backgroundColor))
        // Not focusable, so focus and key input stay with editText; INPUT_METHOD_NOT_NEEDED lets
        // the popup sit over the keyboard area.
        popupWindow.isFocusable = false
        popupWindow.inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
        popupWindow.setOnDismissListener {
            variantStore.persist()
            dismissListener?.onEmojiPopupDismiss()
        }
        // The listener is added on attach and removed on detach, and detaching also dismisses the
        // popup.
        rootView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
            }

            override fun onViewDetachedFromWindow(v: View) {
                rootView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
                popupWindow.dismiss()
            }
        })
        // If the root is already attached, no attach callback comes for the current attachment, so
        // the listener is added here.
        if (rootView.isAttachedToWindow) {
            rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        }
    }

    fun isShowing(): Boolean = popupWindow.isShowing

    fun dismiss() {
        dismissVariants()
        popupWindow.dismiss()
    }

    /** Shows the panel in the keyboard's place, or closes it and asks for the keyboard back. */
    fun toggle() {
        // onToggle(true) follows a dismiss and onToggle(false) follows a show.
        if (isShowing()) {
            dismiss()
            toggleListener?.onToggle(true)
        } else {
            show()
            toggleListener?.onToggle(false)
        }
    }

    /** Limits the panel to its first page (emojis only), e.g. while a comment is edited. */
    fun setEmojiOnly(emojiOnly: Boolean) {
        this.emojiOnly = emojiOnly
        // Before the first show there is no pager and only the flag changes. Afterwards,
        // getItemPosition returning POSITION_NONE makes notifyDataSetChanged rebuild the pages,
        // and the pager is moved back to page 0.
        pager?.let {
            it.adapter?.notifyDataSetChanged()
            if (emojiOnly) it.currentItem = 0
        }
    }

    /** An emoji of a page was tapped: it goes into the input at the cursor. */
    fun onEmojiClick(view: EmojiImageView, emoji: Emoji) {
        val text = editText.text ?: return
        // A selection of -1 (none) becomes 0, so the emoji goes at the start.
        val start = editText.selectionStart.coerceAtLeast(0)
        val end = editText.selectionEnd.coerceAtLeast(0)
        val unicode = emoji.unicode
        // min and max handle a backward selection: start 5 and end 2 replace characters 2 to 5.
        text.replace(minOf(start, end), maxOf(start, end), unicode, 0, unicode.length)
        variantStore.addVariant(emoji)
        emojiClickListener?.onEmojiClick(view, emoji)
    }

    /** An emoji of a page was held: its skin-tone variants show above it. */
    fun onEmojiLongClick(view: EmojiImageView, emoji: Emoji) {
        // Only emojis whose base has variants open the variant popup; for others a long press does
        // nothing.
        if (emoji.base.hasVariants()) {
            variantPopup.show(view, emoji)
        }
    }

    /** The panel's delete button: removes the character before the cursor. */
    fun onBackspaceClick(view: View) {
        // Sends only a key-down for DEL; editText handles it as a backspace.
        editText.dispatchKeyEvent(
            KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL)
        )
        backspaceClickListener?.onEmojiBackspaceClick(view)
    }

    private fun show() {
        // Uses the last measured keyboard height, or the default from settings before one is seen.
        // For example, 250 dp at density 2.0 gives 500 px.
        val height = if (keyboardHeight > 0) keyboardHeight else dp(settings.defaultHeightDp)
        popupWindow.contentView = pager ?: createPager()
        popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow.height = height
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
        shownListener?.onEmojiPopupShown()
    }

    private fun createPager(): ViewPager {
        // A null adapter gives no pages. Otherwise page views are requested for position 0 and cut
        // to getPageCount; 5 views with a count of 3 keep the first 3.
        pages = pageAdapter?.getPageViews(0)?.take(pageAdapter.getPageCount()) ?: emptyList()
        // A view that already has a parent cannot be added to another one, so each page is
        // detached first.
        pages.forEach { (it.parent as? ViewGroup)?.removeView(it) }
        val viewPager = ViewPager(rootView.context)
        // Values below 1 are raised to 1.
        viewPager.offscreenPageLimit = offscreenPageLimit.coerceAtLeast(1)
        viewPager.adapter = object : PagerAdapter() {
            // In emoji-only mode at most one page is counted; an empty page list still gives 0.
            override fun getCount(): Int = if (emojiOnly) minOf(1, pages.size) else pages.size

            override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val page = pages[position]
                (page.parent as? ViewGroup)?.removeView(page)
                container.addView(page)
                return page
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }

            // Forces every page to be recreated on each data change, so a change to emojiOnly
            // takes effect.
            override fun getItemPosition(obj: Any): Int = POSITION_NONE
        }
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                pageSelectedListener?.invoke(position)
            }
        })
        pager = viewPager
        return viewPager
    }

    private fun onRootLayout() {
        val rect = Rect()
        rootView.getWindowVisibleDisplayFrame(rect)
        // Height is how far the visible frame falls short of the tallest bottom seen. Example:
        // maxBottom 2400 and a bottom of 1500 give 900 px; that is above 100 dp (300 px at density
        // 3.0), so the keyboard counts as open.
        maxBottom = maxOf(maxBottom, rect.bottom)
        val height = maxBottom - rect.bottom
        if (height > dp(MIN_KEYBOARD_HEIGHT_DP)) {
            // Fires only when the keyboard has just opened or its height has changed. The panel is
            // closed because the keyboard now takes its place.
            if (!keyboardOpen || height != keyboardHeight) {
                keyboardOpen = true
                keyboardHeight = height
                if (isShowing()) {
                    dismiss()
                }
                keyboardOpenListener?.onKeyboardOpen(height)
            }
        } else if (keyboardOpen) {
            keyboardOpen = false
            keyboardCloseListener?.onKeyboardClose()
        }
    }

    private fun dismissVariants() {
        variantPopup.dismiss()
    }

    /**
     * Converts dp to pixels for the current display, dropping any fraction.
     */
    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), rootView.resources.displayMetrics).toInt()

    /**
     * The constructor is private; a builder is obtained through fromRootView.
     */
    class Builder private constructor(internal val rootView: View) {
        internal var settings: EmojiPopupSettings? = null
        internal var pageAdapter: EmojiPageAdapter? = null
        internal var offscreenPageLimit = 1
        internal var backspaceClickListener: OnEmojiBackspaceClickListener? = null
        internal var emojiClickListener: OnEmojiClickListener? = null
        internal var pageSelectedListener: ((Int) -> Unit)? = null
        internal var shownListener: OnEmojiPopupShownListener? = null
        internal var dismissListener: OnEmojiPopupDismissListener? = null
        internal var toggleListener: KeyboardToggleListener? = null
        internal var keyboardCloseListener: OnSoftKeyboardCloseListener? = null
        internal var keyboardOpenListener: OnSoftKeyboardOpenListener? = null

        fun setOnEmojiBackspaceClickListener(listener: OnEmojiBackspaceClickListener) = apply { backspaceClickListener = listener }

        fun setOnEmojiClickListener(listener: OnEmojiClickListener) = apply { emojiClickListener = listener }

        /** Told the page the user moved to (0 is the first). */
        fun setOnPageSelectedListener(listener: (Int) -> Unit) = apply { pageSelectedListener = listener }

        fun setOnEmojiPopupShownListener(listener: OnEmojiPopupShownListener) = apply { shownListener = listener }

        fun setOnEmojiPopupDismissListener(listener: OnEmojiPopupDismissListener) = apply { dismissListener = listener }

        fun setKeyboardToggleListener(listener: KeyboardToggleListener) = apply { toggleListener = listener }

        fun setPageAdapter(adapter: EmojiPageAdapter) = apply { pageAdapter = adapter }

        fun setOnSoftKeyboardCloseListener(listener: OnSoftKeyboardCloseListener) = apply { keyboardCloseListener = listener }

        fun setOnSoftKeyboardOpenListener(listener: OnSoftKeyboardOpenListener) = apply { keyboardOpenListener = listener }

        fun setSettings(settings: EmojiPopupSettings) = apply { this.settings = settings }

        fun setOffscreenPageLimit(limit: Int) = apply { offscreenPageLimit = limit }

        // Each build makes a new popup that registers its own layout listener on rootView.
        fun build(editText: EditText): EmojiPanelPopup = EmojiPanelPopup(this, editText)

        companion object {
            @JvmStatic
            fun fromRootView(rootView: View): Builder = Builder(rootView)
        }
    }

    companion object {
        private const val MIN_KEYBOARD_HEIGHT_DP = 100
    }
}
