/*
 * A full-width dialog anchored to the bottom of the screen that collects a poll title and two to
 * four option texts, and hands the result to a PollInputCallback when it closes. The four
 * ItemInputPoll rows are matched by index to the `items` list: text edits write into `items`,
 * while add and remove change the list and then refreshItemViews redraws every row from it.
 * updateSubmitState enables submit from the current title and options. Callers use the companion
 * show, which builds the dialog and calls present. The dismiss listener passes whatever `pollData`
 * holds, so cancelling returns the data the dialog was opened with, or null.
 */
package com.garnenix.us.maga.ui.publish

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import com.garnenix.us.maga.R
import com.garnenix.us.maga.databinding.PublishInputPollBinding
import com.garnenix.us.maga.ui.publish.text.PollData
import com.garnenix.us.maga.ui.publish.widget.ItemInputPoll
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ItemPollListener
import unnamed.KeyboardUtils
import unnamed.Logger3
import unnamed.PollInputCallback

class PublishInputPollDialog(ctx: Context) : AppCompatDialog(ctx, R.style.Dialog_Fullscreen) {

    private val binding =
        PublishInputPollBinding.bind(View.inflate(context, R.layout.publish_input_poll, null))

    /**
     * Filled in declaration order by setupItemListeners, so item1 is index 0 and row i always
     * displays items[i].
     */
    private val itemViews = arrayListOf<ItemInputPoll>()
    /**
     * Option texts; its size is the number of visible rows, and it starts as two empty strings.
     */
    private val items = arrayListOf<String>()
    /**
     * Delivered to the callback on dismiss; set by bindData and replaced on submit.
     */
    private var pollData: PollData? = null

    private var callback: PollInputCallback? = null

    /**
     * configureWindow runs first so the content view and dismiss listener exist;
     * setupItemListeners then seeds the two starting rows.
     */
    init {
        configureWindow()
        setupClickListeners()
        setupItemListeners()
    }

    private fun setupItemListeners() {
        // Registering each row right after its listener keeps itemViews indexes equal to row
        // positions.
        fun ItemInputPoll.insert() {
            itemViews.add(this)
        }

        binding.item1.apply {
            setPollListener(object : ItemPollListener {
                override fun onTextChanged(text: String?) {
                    // Null or empty text is stored as "" so updateSubmitState counts this option
                    // as unfilled.
                    items[0] = if (TextUtils.isEmpty(text)) {
                        ""
                    } else {
                        text!!
                    }
                    updateSubmitState()
                }

                // Removal shifts later options down one index; for example [a,b,c] becomes [b,c],
                // and refreshItemViews redraws rows 1 and 2 and hides row 3.
                override fun onRemoved() {
                    items.removeAt(0)
                    refreshItemViews()
                }

            })
        }.insert()

        binding.item2.apply {
            setPollListener(object : ItemPollListener {
                override fun onTextChanged(text: String?) {
                    items[1] = if (TextUtils.isEmpty(text)) {
                        ""
                    } else {
                        text!!
                    }
                    updateSubmitState()
                }

                override fun onRemoved() {
                    items.removeAt(1)
                    refreshItemViews()
                }
            })
        }.insert()

        binding.item3.apply {
            setPollListener(object : ItemPollListener {
                override fun onTextChanged(text: String?) {
                    // Only stored when a third option exists in items; submit state is recomputed
                    // either way.
                    if (items.size >= 3) {
                        items[2] = if (TextUtils.isEmpty(text)) {
                            ""
                        } else {
                            text!!
                        }
                    }
                    updateSubmitState()
                }

                override fun onRemoved() {
                    items.removeAt(2)
                    refreshItemViews()
                }
            })
        }.insert()

        binding.item4.apply {
            setPollListener(object : ItemPollListener {
                override fun onTextChanged(text: String?) {
                    if (items.size >= 4) {
                        items[3] = if (TextUtils.isEmpty(text)) {
                            ""
                        } else {
                            text!!
                        }
                    }
                    updateSubmitState()
                }

                override fun onRemoved() {
                    items.removeAt(3)
                    refreshItemViews()
                }
            })
        }.insert()

        // The two empty entries give the starting layout of two option rows.
        items.add("")
        items.add("")
        refreshItemViews()
    }

    private fun bindData(pollData: PollData) {
        this.pollData = pollData

        val pollTitle = if (TextUtils.isEmpty(pollData.title)) "" else pollData.title
        binding.titleInput.apply {
            setText(pollTitle)
            // Puts the cursor after the restored title.
            setSelection(pollTitle.length)
        }
        // Replaces all options with the saved list, so the number of rows shown matches its size.
        items.clear()
        items.addAll(pollData.itemList)
        refreshItemViews()
    }

    private fun setupClickListeners() {
        val clickListener = View.OnClickListener {
            when (it.id) {
                R.id.cancel_view -> {
                    dismissSafely()
                }

                R.id.add_view -> {
                    items.add("")
                    // Clears the row at the new last index, which refreshItemViews then makes
                    // visible.
                    itemViews[items.size - 1].setText("")
                    refreshItemViews()
                }

                R.id.submit_view -> {
                    val title = binding.titleInput.text.toString()
                    // An empty title makes pollData null, so the callback receives null; otherwise
                    // the poll holds the current items list.
                    pollData = if (TextUtils.isEmpty(title)) {
                        null
                    } else {
                        PollData(title, items)
                    }

                    dismissSafely()
                }
            }
        }

        binding.cancelView.setOnClickListener(clickListener)
        binding.submitView.setOnClickListener(clickListener)
        binding.addView.setOnClickListener(clickListener)

        binding.titleInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateSubmitState()
            }
        })
    }

    private fun updateSubmitState() {
        // Example: title "Q" with options ["Yes", ""] gives false because the second option is
        // empty.
        var canSubmit = items.size >= 2
        canSubmit = canSubmit && items.none { TextUtils.isEmpty(it) }
        canSubmit = canSubmit && !TextUtils.isEmpty(binding.titleInput.text.toString())

        // Selected, enabled and clickable change together so the button's look matches whether it
        // responds.
        binding.submitView.apply {
            isSelected = canSubmit
            isEnabled = canSubmit
            isClickable = canSubmit
        }
    }

    private fun refreshItemViews() {
        // Hides from the last option's index onward; with two items, indices 1 to 3 are hidden,
        // then the loop below shows 0 and 1 again, leaving 2 and 3 gone.
        val range = items.size - 1 until itemViews.size
        range.forEach { index ->
            itemViews[index].visibility = View.GONE
        }
        items.forEachIndexed { index, s ->
            itemViews[index].apply {
                visibility = View.VISIBLE
                setText(s)
                setHintResource(itemHints[index])
                // Passed true only when at least three options exist.
                setAddVisible(items.size >= 3)
            }
        }

        // The add button disappears at four options, the number of row views.
        binding.addView.visibility = if (items.size < 4) View.VISIBLE else View.GONE
    }

    private fun present(callback: PollInputCallback, pollData: PollData?) {
        this.callback = callback
        // Kept invisible until showKeyboard reveals it after its delays.
        binding.contentView.visibility = View.INVISIBLE
        if (pollData != null) {
            bindData(pollData)
        }
        try {
            show()
            showKeyboard()
        } catch (ex: Exception) {
            Logger3.e(ex)
        }
    }

    private val scope = CoroutineScope(Dispatchers.Main)

    // The content is revealed only after the keyboard has had time to open.
    private fun showKeyboard() {
        MainScope().launch {
            // The keyboard is requested after 120 ms and the content is shown 120 ms later, 240 ms
            // after launch.
            delay(120)
            KeyboardUtils.showSoftInput(binding.titleInput)
            delay(120)
            binding.contentView.visibility = View.VISIBLE
        }
    }


    /**
     * A failure to hide the keyboard is logged so the dialog still closes.
     */
    override fun dismiss() {
        try {
            KeyboardUtils.hideSoftInput(binding.titleInput)
        } catch (e: Exception) {
            Logger3.e(e)
        }
        super.dismiss()
    }

    private fun dismissSafely() {
        try {
            dismiss()
        } catch (ex: Exception) {
            Logger3.e(ex)
        }
    }

    private fun configureWindow() {
        // Dims the screen behind the dialog to 0.6, anchors it to the bottom, and stretches it to
        // full width on a transparent, padding-free decor.
        window?.apply {
            setDimAmount(0.6f)
            setGravity(Gravity.BOTTOM)
            decorView.setPadding(0, 0, 0, 0)
            decorView.background = ColorDrawable(Color.TRANSPARENT)
            attributes?.let {
                it.width = ViewGroup.LayoutParams.MATCH_PARENT
                attributes = it
            }
        }
        // Fires the callback for every dismissal, whether from cancel, submit or any other close.
        setOnDismissListener {
            callback?.callback(pollData)
            scope.cancel()
        }
        setContentView(binding.root)
    }

    companion object {
        fun show(context: Context, pollData: PollData?, callback: PollInputCallback) {
            val dialog = PublishInputPollDialog(context)
            dialog.present(callback, pollData)
        }

        /**
         * Looked up by row index in refreshItemViews, so it needs one entry per row view.
         */
        private val itemHints = arrayOf(
            R.string.poll_option_hint_1, R.string.poll_option_hint_2,
            R.string.poll_option_hint_3, R.string.poll_option_hint_4,
        )
    }
}
