/*
 * Builds and drives a bottom comment bar: an emoji-capable text field, image and video picker
 * buttons, an emoji button and a horizontal list of attached media. A caller gets a controller
 * from the companion and attaches it to a container with attachTo, which adds the inflated view
 * hidden. If emoji are wanted, it also passes a root view to showIn so the emoji popup exists.
 * Keyboard open and close callbacks move the bar above the keyboard or hide it through
 * setPanelVisible, while applyReplyTarget sets the hint and raises the keyboard. The gallery
 * adapter, resultItems and the modifying flag are shared state read by send enabling, media limits
 * and sending; on send the listener gets either new text with media or the edited
 * ReviewModifyData.
 */
package com.garnenix.us.maga.ui.post.review

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.frodo.ktx.requestFocusAndShowKeyboard

import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.showToast
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.LoginActivity
import com.garnenix.us.maga.ui.maga.post.PostSlideDetailActivity
import com.garnenix.us.maga.ui.post.holder.GalleryAddHolder
import com.garnenix.us.maga.ui.widget.drawable.CommonShapeDrawable
import com.garnenix.us.maga.upload.LocalMedia
import com.garnenix.us.maga.util.matisse.MatisseHelper
import com.vanniktech.emoji.EmojiEditText
import com.vanniktech.emoji.EmojiImageView
import com.vanniktech.emoji.VariantEmojiManager
import com.vanniktech.emoji.emoji.Emoji
import com.zhihu.matisse.internal.entity.Item

import unnamed.ActivityStack
import unnamed.BusinessUtil
import unnamed.EmojiCategoryRegistry
import unnamed.EmojiPageAdapter
import unnamed.EmojiPageGridView
import unnamed.EmojiPanelPopup
import unnamed.EmojiPopupSettings
import unnamed.KeyboardToggleListener
import unnamed.KeyboardUtils
import unnamed.Logger3
import unnamed.MatisseResultHelper
import unnamed.NetworkUtils
import unnamed.ReviewInputEvent
import unnamed.ReviewModifyData
import unnamed.SwipeBackStateEvent
import unnamed.ToastUtils
import org.greenrobot.eventbus.EventBus

/**
 * The constructor is private, so instances come only from the companion's factories. The lint
 * suppression covers inflating the layout below with a null parent.
 */
@SuppressLint("InflateParams")
class ReviewInputController private constructor(private val context: Context) {
    /**
     * Inflated with no parent, so it has no layout params until attachTo adds it; setPanelVisible
     * casts those params to MarginLayoutParams, so attachTo must run before any keyboard callback
     * arrives.
     */
    private val inputView: View = LayoutInflater.from(context).inflate(R.layout.layout_review_input_maga, null)
    private var container: ViewGroup? = null
    /**
     * Each view is looked up lazily on first use; all live inside inputView, so they resolve even
     * before that view is attached anywhere.
     */
    private val editText by lazy { inputView.findViewById<EmojiEditText>(R.id.content) }
    private val inputContainer by lazy { inputView.findViewById<ViewGroup>(R.id.layout_input_container) }
    private val rootView by lazy { inputView.findViewById<ConstraintLayout>(R.id.root_view) }
    private val sendBtn by lazy { inputView.findViewById<View>(R.id.img_btn_send) }
    private val videoPicker by lazy { inputView.findViewById<View>(R.id.img_btn_video_selector) }
    private val imagePicker by lazy { inputView.findViewById<View>(R.id.img_btn_image_selector) }
    private val emojiSelector by lazy { inputView.findViewById<ImageView>(R.id.img_btn_emoji_selector) }
    private val mediaList by lazy { inputView.findViewById<RecyclerView>(R.id.img_list) }
    /**
     * Created eagerly with the inflated view; init wires its two callbacks and calls initView, and
     * emojiAdapter hands out its popup view as the second emoji page.
     */
    private val collectionPopup = CustomCollectionPopup(context, inputView)
    /**
     * Assigned in setupGallery, which init calls; anything touching galleryAdapter before init
     * finishes would throw, and init registers galleryObserver only after the assignment.
     */
    private lateinit var galleryAdapter: FlowAdapter

    /**
     * Set by applyReplyTarget or setReplyEnabled; together with replyTo it decides through
     * hasValidReply whether the 3-item reply limit or the 9-item comment limit applies.
     */
    private var replyEnabled = false

    /**
     * Last keyboard height given to setPanelVisible; the collection popup receives it as its
     * anchor height whenever its page view is fetched, and it is 0 before any keyboard event.
     */
    private var bottomMargin = 0

    /**
     * While true the bar edits modifyData instead of posting: pickers are hidden, the emoji popup
     * is emoji-only, send needs changed non-empty text, and send reports onModify. clearModify
     * resets it; closePanel and a keyboard close with no emoji popup showing both call that.
     */
    private var modifying = false

    private var modifyData: ReviewModifyData? = null

    /**
     * Set by the collection popup's cancel and select callbacks just before the emoji popup is
     * toggled, so the next hide in setPanelVisible leaves the collection popup open;
     * setPanelVisible clears it on every show and every hide.
     */
    private var suppressHide = false

    private var emojiPopup: EmojiPanelPopup? = null

    /**
     * Kept across closes, so show and the keyboard toggle reopen with the same reply hint until
     * applyReplyTarget receives an empty value and sets it to null.
     */
    private var replyTo: String? = null

    private var listener: ReviewListener? = null

    /**
     * Matisse items from the last picker result, handed back to the picker as the preselected set;
     * launchMatisse first drops any whose id no longer matches a LocalMedia in the gallery.
     */
    private val resultItems = ArrayList<Item>()
    /**
     * Without this call emojiPopup stays null, so every emoji-related step below is skipped
     * through its safe call and the emoji button stays hidden as init left it.
     */
    fun showIn(decorView: ViewGroup): ReviewInputController {
        emojiSelector.visibility = View.VISIBLE
        initEmojiPopup(decorView)
        return this
    }

    /**
     * These aliases let callers use either naming: the attach and anchor names add the view to a
     * container, the root names build the emoji popup.
     */
    fun attachContainer(viewGroup: ViewGroup): ReviewInputController = attachTo(viewGroup)

    fun setRootView(decorView: ViewGroup): ReviewInputController = showIn(decorView)

    fun setAnchorView(viewGroup: ViewGroup): ReviewInputController = attachTo(viewGroup)

    fun attachRootView(decorView: ViewGroup): ReviewInputController = showIn(decorView)

    /**
     * Call once: adding a view that already has a parent throws. The FrameLayout params extend
     * MarginLayoutParams, which setPanelVisible relies on when it sets the bottom margin.
     */
    fun attachTo(viewGroup: ViewGroup): ReviewInputController {
        container = viewGroup
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ).apply {
            gravity = Gravity.BOTTOM
        }
        viewGroup.addView(inputView, lp)
        inputView.visibility = View.GONE
        return this
    }

    // The detail pages drive the input under these names.
    fun hide() = dismiss()

    fun hideInput() = dismiss()

    fun release() = unregister()

    fun reset() = resetInput()

    fun setModifyData(data: ReviewModifyData) = beginModify(data)

    fun setReplyName(name: String?) = setReplyTo(name)

    fun setTargetName(name: String?) = setReplyTo(name)

    fun setHintName(name: String?) = updateHint(name)

    /** Puts [text] in the input; no text empties it. */
    fun setText(text: String? = null) {
        if (text.isNullOrEmpty()) editText.setText("") else fillText(text)
    }

    fun setEnableImage(enable: Boolean) {
        imagePicker.isEnabled = enable
    }

    /** Opens the input for the current reply target, or for a new comment. */
    fun show() = applyReplyTarget(replyTo)

    fun showInput() = applyReplyTarget(replyTo)

    fun showWithHint(hint: String?) = applyReplyTarget(hint)

    /**
     * Clears the text and the attached media, then closes the bar and any emoji popup. Because
     * closePanel also ends modify mode, a completed edit leaves no modifyData behind.
     */
    fun resetInput() {
        editText.setText(SpannableStringBuilder())
        BusinessUtil.getInstance().updateActiveData(context, "Post_Comment")
        editText.setText("")
        galleryAdapter.itemsClear()
        closePanel()

        if (emojiPopup?.isShowing() == true) {
            emojiPopup?.dismiss()
        }
    }

    /**
     * The text change here runs updateSendEnabled again, now under the new-comment rule because
     * modifying is already false, so send stays enabled only if media remain.
     */
    fun clearModify() {
        modifying = false
        emojiPopup?.setEmojiOnly(false)
        modifyData = null
        editText.setText("")
    }

    /**
     * After this the gallery observer no longer updates the media list and the controller reports
     * no visibility, send or modify events to anyone.
     */
    fun unregister() {
        galleryAdapter.unregisterAdapterDataObserver(galleryObserver)
        this.listener = null
    }

    fun dismissEmoji() {
        emojiPopup?.toggle()
    }

    /**
     * Closes the bar, the collection popup and the emoji popup. Only on the post slide detail
     * screen does it also post an all-empty ReviewInputEvent on the default EventBus; other
     * contexts get no event.
     */
    fun dismiss() {
        val isPostDetail = context is PostSlideDetailActivity
        closePanel()
        if (collectionPopup.isPopupShowing()) {
            collectionPopup.dismissPopup()
        }
        if (emojiPopup?.isShowing() == true) {
            emojiPopup?.dismiss()
        }
        if (isPostDetail) {
            EventBus.getDefault().post(ReviewInputEvent(0, 0, null, null))
        }
    }

    /**
     * Counts gallery entries that are LocalMedia not taken from the album; launchMatisse passes
     * this count to the picker beside the limit. Example: two album photos plus one other
     * LocalMedia give 1.
     */
    fun countPendingMedia(): Int {
        return galleryAdapter.list.count { it is LocalMedia && it.isFromAlbum().not() }
    }

    /**
     * Either part is enough: empty text with one gallery entry returns true, and so does text with
     * no media.
     */
    fun hasContent(): Boolean {
        return editText.text?.isNotEmpty() == true || !galleryAdapter.isEmpty
    }

    /**
     * The keyboard is hidden before the bar goes GONE, modify mode is dropped, and the listener
     * hears false last, after the cleared state is in place.
     */
    fun closePanel() {
        hideKeyboard()
        inputView.visibility = View.GONE
        if (modifying) {
            clearModify()
        }
        listener?.onPanelVisibilityChanged(false)
    }

    fun hideKeyboard() {
        KeyboardUtils.hideKeyboard(editText)
    }

    fun isShowing(): Boolean {
        return inputView.visibility == View.VISIBLE
    }

    /**
     * Both conditions are needed; applyReplyTarget sets them together, but setReplyEnabled and
     * setReplyTo can set them apart.
     */
    fun hasValidReply(): Boolean {
        return replyEnabled && !replyTo.isNullOrEmpty()
    }

    fun setupScrollListener() {
        mediaList.addOnItemTouchListener(TouchListener())
    }

    /**
     * Requests are ignored unless the top activity has the same simple class name as this
     * controller's context, or is a LoginActivity, so a controller on a screen underneath does not
     * react. Showing sets the bottom margin to the keyboard height and closes the emoji popup;
     * hiding keeps the bar up while the emoji popup is showing, so that panel takes the keyboard's
     * place.
     */
    fun setPanelVisible(visible: Boolean, keyboardHeight: Int, bottomTabHeight: Int) {
        val topActivity = ActivityStack.getTopActivity()
        val topName = topActivity?.javaClass?.simpleName
        if (context.javaClass.simpleName != topName && topActivity !is LoginActivity) {
            return
        }

        if (visible) {
            inputView.visibility = View.VISIBLE
            // The cast relies on attachTo having set FrameLayout params; before attachTo the
            // params are null and this cast throws.
            val lp = inputView.layoutParams as ViewGroup.MarginLayoutParams
            lp.bottomMargin = keyboardHeight
            bottomMargin = keyboardHeight
            inputView.layoutParams = lp
            editText.requestFocus()
            if (emojiPopup?.isShowing() == true) {
                emojiPopup?.dismiss()
            }
            listener?.onPanelVisibilityChanged(true)

            // A show clears the flag so an earlier popup callback cannot affect a later hide.
            suppressHide = false
        } else if (emojiPopup?.isShowing() == false) {
            inputView.visibility = View.GONE
            if (context is PostSlideDetailActivity) {
                EventBus.getDefault().post(ReviewInputEvent(0, 0, null, null))
            }
            // modify reset
            if (modifying) {
                clearModify()
            }
        }

        // Runs on every hide request, even when the emoji popup kept the bar visible above, so the
        // listener hears false either way. Example: after a collection selection sets
        // suppressHide, the next hide leaves that popup open and then clears the flag.
        if (visible.not()) {
            listener?.onPanelVisibilityChanged(false)

            if (!suppressHide && collectionPopup.isPopupShowing()) {
                collectionPopup.dismissPopup()
            }
            suppressHide = false
        }
    }

    /**
     * Keeps the media list and picker buttons in step with the adapter: removals or full changes
     * that leave it empty hide the list and reset the pickers, and insertions that leave entries
     * show the list.
     */
    private val galleryObserver: RecyclerView.AdapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            if (galleryAdapter.isEmpty) {
                onEmpty()
            }
        }

        override fun onChanged() {
            super.onChanged()
            if (galleryAdapter.isEmpty) {
                onEmpty()
            }
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            if (galleryAdapter.isEmpty.not()) {
                mediaList.visibility = View.VISIBLE
            }
        }

        // Unselecting both pickers lets either be chosen again, since their click handlers refuse
        // while selected; send is then recomputed from the current text alone.
        fun onEmpty() {
            mediaList.visibility = View.GONE
            imagePicker.isSelected = false
            videoPicker.isSelected = false
            hasContent()
            updateSendEnabled(editText.text)
        }
    }

    /**
     * In modify mode send needs non-empty text that differs from the original content; otherwise
     * it needs text or at least one gallery entry. Example: editing "hi" and leaving "hi" keeps it
     * disabled, while a new comment with no text and one photo enables it.
     */
    private fun updateSendEnabled(text: Editable?) {
        if (modifying) {
            val isEditTextNotNull = text != null && text.isNotEmpty()
            val hasEdited = isEditTextNotNull && text.toString() != modifyData?.content
            sendBtn.isEnabled = hasEdited
        } else {
            val isEditTextNotNull = text != null && text.isNotEmpty()
            sendBtn.isEnabled = !(galleryAdapter.isEmpty && !isEditTextNotNull)
        }
    }

    /**
     * Null or empty input leaves the current text untouched; otherwise the cursor moves to the end
     * of the new text.
     */
    fun fillText(text: String?) {
        if (!text.isNullOrEmpty()) {
            editText.setText(text)
            editText.setSelection(text.length)
        }
    }

    fun setReplyEnabled(reply: Boolean) {
        replyEnabled = reply
    }

    /**
     * Modify mode and the data are set before filling the text, so the watcher's updateSendEnabled
     * already compares against modifyData and leaves send disabled for the unchanged content.
     * Empty content fills nothing.
     */
    fun beginModify(modifyData: ReviewModifyData) {
        modifying = true
        this.modifyData = modifyData
        emojiPopup?.setEmojiOnly(true)
        fillText(modifyData.content)
    }

    internal fun setListener(listener: ReviewListener): ReviewInputController {
        this.listener = listener
        return this
    }

    fun setReplyTo(reply: String?) {
        replyTo = reply
    }

    /**
     * Unlike applyReplyTarget this changes only the hint; replyTo, the pickers and the keyboard
     * are left alone.
     */
    fun updateHint(text: String? = null) {
        editText.hint =
            if (!TextUtils.isEmpty(text)) getString2(R.string.input_hint) + text else getString2(R.string.add_comment_placeholder)
    }

    /**
     * Binds the popup to editText over rootView. Backspace and emoji clicks go to empty handlers
     * here, the keyboard open and close callbacks feed setPanelVisible, page selection loads the
     * collection panel, and the pages come from emojiAdapter.
     */
    private fun initEmojiPopup(rootView: View) {
        emojiPopup = EmojiPanelPopup.Builder.fromRootView(rootView)
            .setOnEmojiBackspaceClickListener { onIconClick() }
            .setOnEmojiClickListener { view, emoji -> onEmojiClick(view, emoji) }
            .setOnEmojiPopupDismissListener { onEmojiKeyboardHidden() }
            .setOnPageSelectedListener { state -> onPopupStateChanged(state) }
            .setOnSoftKeyboardOpenListener { height -> onKeyboardHeightChanged(height) }
            .setOnEmojiPopupShownListener { onEmojiKeyboardShown() }
            .setOnSoftKeyboardCloseListener { onKeyboardDismissed() }
            .setSettings(EmojiPopupSettings())
            .setPageAdapter(emojiAdapter)
            .setKeyboardToggleListener(keyboardListener)
            .setOffscreenPageLimit(1)
            .build(editText)
    }

    /**
     * A toggle to show reopens the input with the stored reply target; a toggle to hide only hides
     * the keyboard and leaves the bar's visibility alone.
     */
    private val keyboardListener = object : KeyboardToggleListener() {
        override fun onToggle(show: Boolean) {
            if (show) {
                applyReplyTarget(replyTo)
            } else {
                hideKeyboard()
            }
        }
    }

    /**
     * Two pages. getPageViews ignores position and builds a fresh emoji grid and then the
     * collection popup's view on each call, so index 0 is always the grid and index 1 the
     * collection view.
     */
    private val emojiAdapter: EmojiPageAdapter = object : EmojiPageAdapter() {
        override fun getPageCount(): Int {
            return 2
        }

        override fun getPageViews(position: Int): ArrayList<View> {
            val views = ArrayList<View>()
            views.add(emojiGroup())
            views.add(popupView())
            return views
        }

        // Hands the popup bottomMargin, the last keyboard height set in setPanelVisible, before
        // returning its view.
        fun popupView(): View {
            collectionPopup.setAnchorHeight(bottomMargin)
            return collectionPopup.getPopupView()
        }


        // Shows only the first registered category, forwarding clicks and long clicks to the emoji
        // popup, and overlays a bottom-right button that sends a backspace to the popup. Its size
        // and margins are raw pixels, not dp.
        fun emojiGroup(): View {
            // emoji groups
            val frameLayout = FrameLayout(context)
            val emojiView = EmojiPageGridView(context)
            // emoji view
            emojiView.bind({ v, emoji ->
                Logger3.log()
                emojiPopup?.onEmojiClick(v, emoji)
            }, { v, emoji ->
                Logger3.log()
                emojiPopup?.onEmojiLongClick(v, emoji)
            }, EmojiCategoryRegistry.getInstance().getCategories()[0], VariantEmojiManager(rootView.context))
            frameLayout.addView(emojiView)
            // return button
            val recentView = ImageView(context)
            val lp = FrameLayout.LayoutParams(108, 80).apply {
                rightMargin = 30
                bottomMargin = 30
                gravity = Gravity.BOTTOM or Gravity.RIGHT
            }
            recentView.setImageResource(R.drawable.btn_emoji_return)
            frameLayout.addView(recentView, lp)
            recentView.setOnClickListener {
                emojiPopup?.onBackspaceClick(it)
            }
            return frameLayout
        }

    }

    /**
     * Cancel and selection behave the same: set suppressHide, toggle the emoji popup, and then,
     * once this callback and the toggle are done, reopen the input for the current reply target
     * through editText.post.
     */
    private val collectionListener = object : CustomCollectionPopup.LocalImgSelectListener {
        override fun onCancel() {
            editText.post {
                applyReplyTarget(replyTo)
            }
            suppressHide = true
            emojiPopup?.toggle()
        }

        override fun onSelected(result: ArrayList<LocalMedia>) {
            editText.post {
                applyReplyTarget(replyTo)
            }
            suppressHide = true
            emojiPopup?.toggle()
        }

    }

    /**
     * Media chosen in the collection panel. The video button is marked selected before any check
     * runs. A video at the head of the gallery blocks any addition, and the total may not exceed 3
     * while replying or 9 otherwise. Example: replying with 2 items and choosing 2 more gives 4 >
     * 3, so the reply toast shows and nothing is added.
     */
    private val collectionCallback = object : CustomCollectionPopup.MediaSelectedCallback {
        override fun onMediaSelected(localMediaList: List<LocalMedia>) {
            mediaList.visibility =
                if (localMediaList.isEmpty()) View.GONE else View.VISIBLE
            if (localMediaList.isNotEmpty()) {
                videoPicker.isSelected = true
            }
            getString2(R.string.text_comment_image_message)
            if (!galleryAdapter.list.isNullOrEmpty() && galleryAdapter.list.size > 0) {
                val last = galleryAdapter.list[0]
                if (last is LocalMedia && last.isVideo()) {
                    // video only
                    ToastUtils.show(getString2(R.string.comment_edit_video_error_tip))
                    return
                }
            }
            val maxAllowed = if (hasValidReply()) {
                getString2(R.string.reply_video_remain_place_picker)
            } else {
                getString2(R.string.text_comment_image_message)
            }
            val maxCount = if (hasValidReply()) 3 else 9

            if (galleryAdapter.list.size + localMediaList.size > maxCount) {
                // image full
                ToastUtils.show(maxAllowed)
                return
            }
            galleryAdapter.itemsAppend(localMediaList)
            updateSendEnabled(editText.text)
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in textual order, so the observer and
     * popup callbacks declared above already exist here; moving this block above them would
     * register null values. Send starts disabled and the emoji button stays hidden until showIn.
     */
    init {
        emojiSelector.visibility = View.GONE
        imagePicker.isSelected = false
        videoPicker.isSelected = false
        inputView.setOnClickListener { onInputAreaClick(it) }
        collectionPopup.setLocalImgSelectListener(collectionListener)
        collectionPopup.setMediaSelectedCallback(collectionCallback)
        collectionPopup.initView()
        editText.background = CommonShapeDrawable.Builder()
            .solidColor(getColorRes(R.color.review_input_bg))
            .cornerRadius(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics).toInt()
            )
            .build()
        // Every text change, including the programmatic setText calls in this class, recomputes
        // whether send is enabled.
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                updateSendEnabled(editable)
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        editText.setOnClickListener { onEditTextClick(it) }
        sendBtn.isEnabled = false
        sendBtn.setOnClickListener { onSendClick(it) }
        imagePicker.setOnClickListener { onImagePickerClick(it) }
        videoPicker.setOnClickListener { onVideoPickerClick(it) }
        emojiSelector.setOnClickListener { onEmojiButtonClick(it) }
        setupGallery()
        galleryAdapter.registerAdapterDataObserver(galleryObserver)
    }

    /**
     * Shows the input with the hint for the reply target; media pickers are hidden while modifying.
     */
    fun applyReplyTarget(reply: String?) {
        if (modifying) {
            videoPicker.visibility = View.GONE
            imagePicker.visibility = View.GONE
        } else {
            videoPicker.visibility = View.VISIBLE
            imagePicker.visibility = View.VISIBLE
        }
        val hint = if (!TextUtils.isEmpty(reply)) {
            setReplyEnabled(true)
            replyTo = reply
            // Entering a reply with more than 3 attachments clears all of them rather than keeping
            // three.
            if (galleryAdapter.list.size > 3) {
                galleryAdapter.itemsClear()
            }
            getString2(R.string.input_hint) + reply
        } else {
            setReplyEnabled(false)
            replyTo = null
            getString2(R.string.add_comment_placeholder)
        }
        editText.hint = hint
        editText.requestFocusAndShowKeyboard()
        listener?.onPanelVisibilityChanged(true)
    }

    /**
     * Taps on the full-size bar that no child view handles dismiss the input.
     */
    private fun onInputAreaClick(view: View) {
        dismiss()
    }

    private fun onEditTextClick(view: View) {
        if (collectionPopup.isPopupShowing()) {
            collectionPopup.dismissPopup()
        }
    }

    /**
     * Only LocalMedia entries are collected; other adapter items are skipped. The input is reset
     * and the collection popup closed only when logged in, so after a logged-out attempt the text
     * and media stay in place.
     */
    private fun onSendClick(view: View) {
        val images = ArrayList<LocalMedia>()
        galleryAdapter.list.forEach {
            if (it is LocalMedia) {
                images.add(it)
            }
        }

        if (modifying) {
            modifyData?.content = editText.text.toString()
            listener?.onModify(modifyData)
        } else {
            listener?.onSend(editText.text.toString(), images)
        }

        if (AuthManager.isLoggedIn()) {
            resetInput()
            collectionPopup.dismissPopup()
        }
    }

    private fun onIconClick() {}

    private fun onEmojiClick(emojiImageView: EmojiImageView, emoji: Emoji) {}

    private fun onEmojiKeyboardHidden() {
        emojiSelector.setImageResource(R.drawable.btn_input_bar_emoji_selector)
        if (collectionPopup.isPopupShowing()) {
            collectionPopup.dismissPopup()
        }
    }

    /**
     * The image button is selected when launchMatisse last received a video, so it shows the error
     * tip instead of opening the picker.
     */
    private fun onImagePickerClick(view: View) {
        if (view.isSelected) {
            showToast(getString2(R.string.comment_edit_image_error_tip))
            return
        }
        hideKeyboard()
        launchMatisse(1)
    }

    /**
     * Only state 1 loads the collection panel. When logged out it shows the login prompt and skips
     * the offline check; otherwise it hides that prompt and shows the error view only when
     * offline.
     */
    private fun onPopupStateChanged(state: Int) {
        if (state == 1) {
            if (AuthManager.isLoggedIn().not()) {
                collectionPopup.showNeedLogin(true)
                collectionPopup.loadData()
                return
            }
            collectionPopup.showNeedLogin(false)
            collectionPopup.loadData()
            if (!NetworkUtils.isOffline()) {
                collectionPopup.showError(false)
            } else {
                collectionPopup.showError(true)
            }
        }
    }

    /**
     * The popup's keyboard-open callback routes here; the bottom tab height passed on is always 0.
     */
    private fun onKeyboardHeightChanged(height: Int) {
        setPanelVisible(true, height, 0)
    }

    private fun onVideoPickerClick(view: View) {
        if (view.isSelected) {
            showToast(getString2(R.string.comment_edit_video_error_tip))
            return
        }
        hideKeyboard()
        launchMatisse(2)
    }

    private fun onEmojiButtonClick(view: View) {
        emojiPopup?.toggle()
    }

    private fun onEmojiKeyboardShown() {
        emojiSelector.setImageResource(R.drawable.btn_input_bar_keyboard_selector)
    }

    private fun onKeyboardDismissed() {
        setPanelVisible(false, 0, 0)
    }

    /** The detail page's keyboard monitor: shown, the panel sits above the keyboard's height. */
    fun updateKeyboardState(isShow: Boolean, bottom: Int, maxBottom: Int) {
        // Example: bottom 1400 and maxBottom 2200 give a keyboard height of 800 for the bar's
        // bottom margin.
        if (isShow) onKeyboardHeightChanged(maxBottom - bottom) else onKeyboardDismissed()
    }

    /** Whether the collection panel stands in for the keyboard. */
    fun isPanelShowing(): Boolean = collectionPopup.isPopupShowing()


    /**
     * First keeps only those remembered picker items that still match a LocalMedia in the gallery,
     * so removed attachments are not preselected again. The limit is 3 when replying and 9
     * otherwise. With no activity found for the context it returns without opening. Both result
     * callbacks reopen the input after the current callback finishes.
     */
    fun launchMatisse(mediaType: Int = 0) {
        // sync galleryAdapter and resultItems
        val validItems = ArrayList<Item>()
        resultItems.forEach { item ->
            galleryAdapter.list.forEach {
                if (it is LocalMedia) {
                    if (item.id == it.getMediaId()) {
                        validItems.add(item)
                    }
                }
            }
        }
        resultItems.clear()
        resultItems.addAll(validItems)
        val maxCount = if (hasValidReply()) 3 else 9
        val activity = UiConfig.uiHelper.findActivity(context) ?: return
        MatisseHelper.openWithFinish(
            activity,
            resultItems, 307,
            mediaType, countPendingMedia(), maxCount, { requestCode, resultCode, data ->
                if (resultCode == Activity.RESULT_OK && data != null) {
                    resultItems.clear()
                    val results = MatisseHelper.getResultMedia(data)
                    val appended = ArrayList<Any?>(results)
                    mediaList.visibility = if (results.isEmpty()) View.GONE else View.VISIBLE
                    if (results.isNotEmpty()) {
                        videoPicker.isSelected = !results[0].isVideo()
                        imagePicker.isSelected = results[0].isVideo()
                        resultItems.addAll(MatisseResultHelper.obtainItems(data))
                    }
                    // drop album items that are no longer selected; items already shown are not appended again
                    val updatedList = galleryAdapter.list
                    // Walks backwards so itemRemoved does not shift indices still to be visited.
                    // Example: album items [A, B] with result [B, C]: B stays and is struck from
                    // appended, A is removed, and only C is appended.
                    var index = updatedList.size - 1
                    while (index >= 0) {
                        val o = updatedList[index]
                        if (o is LocalMedia && o.isFromAlbum()) {
                            if (!appended.contains(o)) {
                                galleryAdapter.itemRemoved(index)
                            } else {
                                appended.remove(o)
                            }
                        } else {
                            appended.remove(o)
                        }
                        index -= 1
                    }
                    galleryAdapter.itemsAppend(appended)
                    editText.post {
                        applyReplyTarget(replyTo)
                    }
                    updateSendEnabled(editText.text)
                }
            }, { requestCode, resultCode, data ->
                editText.post {
                    applyReplyTarget(replyTo)
                }
            })
    }

    /**
     * A horizontal list with one registered holder type; any GalleryAddHolder the adapter creates
     * hides the keyboard and opens the picker with the default media type when its card is tapped.
     */
    private fun setupGallery() {
        mediaList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        galleryAdapter = FlowAdapter.Builder()
            .add(ReviewGalleryCardHolder::class.java)
            .build()
        galleryAdapter.addSugarHolderListener(object : FlowAdapter.HolderListener<GalleryAddHolder>() {
            override fun onHolderCreated(holder: GalleryAddHolder) {
                super.onHolderCreated(holder)
                holder.itemView.setOnClickListener {
                    hideKeyboard()
                    launchMatisse()
                }
            }
        })
        mediaList.adapter = galleryAdapter
        galleryAdapter.itemsClear()
        setupScrollListener()
    }

    /** The comment page's name for the input's listener. */
    internal interface Listener : ReviewListener

    /** The post detail's listener, which only sends; edits go through ReviewInputListener. */
    internal interface OnSendListener : ReviewListener {
        override fun onModify(data: ReviewModifyData?) {}
    }

    /**
     * The controller calls only onPanelVisibilityChanged; its default inverts the flag into
     * onVisibilityChanged, which forwards to onHide, so an implementer overrides whichever level
     * it uses. Example: showing the panel ends in onHide(false).
     */
    internal interface ReviewListener {
        fun onSend(text: String, mediaList: List<LocalMedia>)

        fun onPanelVisibilityChanged(show: Boolean) = onVisibilityChanged(!show)

        /** The detail page's form: whether the panel is now hidden. */
        fun onVisibilityChanged(hidden: Boolean) = onHide(hidden)

        /** The comment page's form of the same. */
        fun onHide(isHide: Boolean) {}

        fun onModify(data: ReviewModifyData?)
    }

    /**
     * Each factory builds a new controller on every call; nothing is cached.
     */
    companion object {
        fun with(context: Context): ReviewInputController = getInstance(context)

        fun create(context: Context): ReviewInputController = getInstance(context)

        fun getInstance(context: Context): ReviewInputController {
            return ReviewInputController(context)
        }
    }

    /**
     * Returns false, so touches still reach the list; it only turns swipe-back off on down and
     * back on on up or cancel.
     */
    internal class TouchListener : RecyclerView.OnItemTouchListener {
        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        }

        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            if (e.action == MotionEvent.ACTION_DOWN) {
                // block swipe back while touching the list
                EventBus.getDefault().post(SwipeBackStateEvent(false))
            } else if (e.action == MotionEvent.ACTION_UP || e.action == MotionEvent.ACTION_CANCEL) {
                // release swipe back
                EventBus.getDefault().post(SwipeBackStateEvent(true))
            }
            return false
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        }
    }
}
