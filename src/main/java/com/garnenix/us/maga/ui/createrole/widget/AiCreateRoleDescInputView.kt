/*
 * A labeled input read from the same styleable attributes and defaults as
 * AiCreateRoleDescInputOneLineView, adding hideDescWrap and refreshInputState. Every text change
 * updates the length counter and hands the trimmed text to whichever callback setInputCallback or
 * an alias stored last. Touches on the focused field are kept from outer containers, and a given
 * ScrollView brings the field into view when it gains focus.
 */
package com.garnenix.us.maga.ui.createrole.widget

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import cn.melbezo.frodo.ktx.setThrottleClickListener
import unnamed.AiCreateRoleDescInputBinding
import unnamed.AppStyleable
import unnamed.MaxLengthInputFilter
import unnamed.ScrollHelper
import unnamed.SpanHighlighter

class AiCreateRoleDescInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var binding = AiCreateRoleDescInputBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Null until a setup method runs; until then, edits reach only the counter.
     */
    private var inputCallback: ((String) -> Unit)? = null

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            AppStyleable.AiCreateRoleInputView
        )

        // Same index mapping as the one-line view. Defaults: layout height, ask button hidden,
        // 40-character limit.
        val titleText = typedArray.getString(1)
        val descText = typedArray.getString(0)
        val askText = typedArray.getString(2)
        val inputHint = typedArray.getString(4)
        // When the attribute is absent, 0f fails the check below, so the layout's height stays.
        val inputHeight = typedArray.getDimension(3, 0f)
        val enableAi = typedArray.getBoolean(6, false)
        val enableAiMaxCount = typedArray.getInt(5, 40)

        titleText?.let {
            // The title text goes through SpanHighlighter with "*" as the marker list rather than
            // being assigned as plain text.
            SpanHighlighter.setColoredText(binding.desc, it, listOf("*"), 2131099747)
        }

        // Description and ask text appear only when their attributes are set; otherwise the views
        // keep their layout visibility.
        descText?.let {
            binding.desc2.text = it
            binding.desc2.visibility = View.VISIBLE
        }

        askText?.let {
            binding.descUnder.text = it
            binding.descUnder.visibility = View.VISIBLE
        }

        inputHint?.let {
            binding.editInput.hint = it
        }

        binding.descAsk.visibility = if (enableAi) View.VISIBLE else View.GONE

        // The float dimension is truncated, so 120.5px becomes a height of 120.
        if (inputHeight > 0) {
            val layoutParams = binding.editInput.layoutParams
            layoutParams.height = inputHeight.toInt()
            binding.editInput.layoutParams = layoutParams
        }

        val maxCount = enableAiMaxCount
        binding.editInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                //刷新计数
                binding.inputCount.text = "(${binding.editInput.text.toString().length}/${maxCount})"
                inputCallback?.invoke(binding.editInput.text.trim().toString())
            }
        })

        // This array replaces any layout filters, so the length limit is the field's only input
        // filter.
        binding.editInput.filters = arrayOf(MaxLengthInputFilter(maxCount, "最多输入${maxCount}个字"))
        // Filled in at startup because the watcher fires only on edits; with a max-count attribute
        // of 100, an empty field shows "(0/100)".
        binding.inputCount.text = "(${binding.editInput.text.toString().length}/${maxCount})"

        binding.editInput.setOnTouchListener { v, event -> onEditTouch(v, event) }

        // The TypedArray is recycled only after every value has been read, since it must not be
        // used afterwards.
        typedArray.recycle()
    }

    //输入框有焦点时，不让外层拦截触摸
    private fun onEditTouch(v: View, event: MotionEvent): Boolean {
        // This only applies when the view's context is an Activity with this field focused. The
        // disallow request passes up through each parent ViewGroup to the outer scroll container.
        val context = binding.editInput.context
        if (context is Activity) {
            if (context.currentFocus === binding.editInput) {
                v.parent.requestDisallowInterceptTouchEvent(true)
            }
        }
        if (event.action == MotionEvent.ACTION_UP) {
            v.parent.requestDisallowInterceptTouchEvent(false)
        }
        return false
    }

    /**
     * Overwrites the previous callback. Passing null for scrollView keeps whatever focus listener
     * is already set.
     */
    fun setInputCallback(scrollView: ScrollView?, callback: (String) -> Unit) {
        this.inputCallback = callback
        scrollView?.let {
            setScrollerView(it)
        }
    }

    fun setAskClickCallBack(call: (View) -> Unit) {
        binding.descAsk.setThrottleClickListener { call.invoke(binding.descAsk) }
    }

    fun setInputHintText(hint: String?) {
        binding.editInput.hint = hint
    }

    fun setInputText(content: String?) {
        binding.editInput.setText(content)
    }

    //获得焦点时把输入框滚动到可见位置
    fun setScrollerView(scrollView: ScrollView) {
        // Setting a new focus listener discards the earlier one, so only the last ScrollView
        // passed in is scrolled.
        binding.editInput.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                ScrollHelper.scrollIntoView(scrollView, binding.editInput)
            }
        }
    }

    var inputText: String
        get() = binding.editInput.text.toString()
        /**
         * The renamed setter avoids a JVM signature clash with setInputText(String?).
         */
        @JvmName("inputTextValue") set(value) = setInputText(value)

    val titleView: TextView
        get() = binding.desc

    val editContainerView: View
       get() = binding.editContainer

    /**
     * Hides the whole description wrapper, whatever visibility the attribute-driven views were
     * given.
     */
    fun hideDescWrap() {
        binding.descWrap.visibility = View.GONE
    }

    // The names the create pages use for setInputCallback.
    fun setInputListener(scrollView: ScrollView?, callback: (String) -> Unit) = setInputCallback(scrollView, callback)

    fun setupInput(scrollView: ScrollView?, callback: (String) -> Unit) = setInputCallback(scrollView, callback)

    /** Runs the text through the watcher again, so the counter and the callback see it. */
    fun refreshInputState() = setInputText(inputText)

    /**
     * These aliases and setup only forward to setInputCallback, so they share its
     * replace-the-callback behavior.
     */
    fun bindInputChange(scrollView: ScrollView?, callback: (String) -> Unit) = setInputCallback(scrollView, callback)

    fun setup(scrollView: ScrollView?, callback: (String) -> Unit) = setInputCallback(scrollView, callback)
}
