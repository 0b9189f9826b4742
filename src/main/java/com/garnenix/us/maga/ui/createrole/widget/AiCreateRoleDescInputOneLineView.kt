/*
 * Builds a labeled text field from XML attributes: title, description, ask-button text, hint,
 * height, ask-button visibility and character limit. Each text change updates a "(length/limit)"
 * counter and passes the trimmed text to the callback stored by setInputCallback or one of its
 * aliases. Touches on the focused field keep outer containers from intercepting, and an optional
 * ScrollView is scrolled to the field when it gains focus.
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
import unnamed.AiCreateRoleDescInputOneLineBinding
import unnamed.AppStyleable
import unnamed.MaxLengthInputFilter
import unnamed.ScrollHelper
import unnamed.SpanHighlighter

class AiCreateRoleDescInputOneLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var binding = AiCreateRoleDescInputOneLineBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Stays null until setInputCallback runs, so edits made before that only update the counter.
     */
    private var inputCallback: ((String) -> Unit)? = null

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            AppStyleable.AiCreateRoleInputView
        )

        // Styleable indices: 1 title, 0 desc, 2 ask text, 4 hint, 3 height, 6 ask button, 5 max
        // count. If an attribute is missing, the defaults are the layout height, a hidden ask
        // button and 40 characters.
        val titleText = typedArray.getString(1)
        val descText = typedArray.getString(0)
        val askText = typedArray.getString(2)
        val inputHint = typedArray.getString(4)
        // The default is 0f, so the height check below fails when the attribute is absent,
        // and the field keeps its layout height.
        val inputHeight = typedArray.getDimension(3, 0f)
        val enableAi = typedArray.getBoolean(6, false)
        val enableAiMaxCount = typedArray.getInt(5, 40)

        titleText?.let {
            // The title goes through SpanHighlighter with "*" as its only marker, instead of being
            // set on the view directly.
            SpanHighlighter.setColoredText(binding.desc, it, listOf("*"), 2131099747)
        }

        // The description and ask-text views are shown only when their attributes are present;
        // otherwise they keep their layout visibility.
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

        // Converted with toInt(), so a 48.7px dimension sets a height of 48.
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
            // The counter counts the untrimmed text while the callback gets it trimmed: typing "ab
            // " shows "(3/40)" but sends "ab".
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                //刷新计数
                binding.inputCount.text = "(${binding.editInput.text.toString().length}/${maxCount})"
                inputCallback?.invoke(binding.editInput.text.trim().toString())
            }
        })

        // Assigning a new array drops any filters the layout gave the field, leaving only the
        // length filter built from maxCount.
        binding.editInput.filters = arrayOf(MaxLengthInputFilter(maxCount, "最多输入${maxCount}个字"))
        // Set once here because the watcher runs only on changes; an empty field with the default
        // limit shows "(0/40)".
        binding.inputCount.text = "(${binding.editInput.text.toString().length}/${maxCount})"

        binding.editInput.setOnTouchListener { v, event -> onEditTouch(v, event) }

        // Recycled after the last attribute read, since the TypedArray must not be used once
        // recycled.
        typedArray.recycle()
    }

    //输入框有焦点时，不让外层拦截触摸
    private fun onEditTouch(v: View, event: MotionEvent): Boolean {
        val context = binding.editInput.context
        if (context is Activity) {
            if (context.currentFocus === binding.editInput) {
                v.parent.requestDisallowInterceptTouchEvent(true)
            }
        }
        // Only ACTION_UP releases the request. Returning false leaves the EditText to handle the
        // touch itself, such as cursor placement and scrolling its own text.
        if (event.action == MotionEvent.ACTION_UP) {
            v.parent.requestDisallowInterceptTouchEvent(false)
        }
        return false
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

    /**
     * Replaces any earlier callback. A null scrollView leaves the current focus listener as it is.
     */
    fun setInputCallback(scrollView: ScrollView?, callback: (String) -> Unit) {
        this.inputCallback = callback
        scrollView?.let {
            setScrollerView(it)
        }
    }

    //获得焦点时把输入框滚动到可见位置
    fun setScrollerView(scrollView: ScrollView) {
        // Each call replaces the focus listener, so only the most recent scroll view is used.
        binding.editInput.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                ScrollHelper.scrollIntoView(scrollView, binding.editInput)
            }
        }
    }

    var inputText: String
        get() = binding.editInput.text.toString()
        /**
         * The JvmName keeps this setter from clashing on the JVM with the setInputText(String?)
         * method, which has the same signature.
         */
        @JvmName("inputTextValue") set(value) = setInputText(value)

    /**
     * These expose the inner views so callers can style or position them directly.
     */
    val titleView: TextView
        get() = binding.desc

    val editContainerView: View
       get() = binding.editContainer

    // The names the create pages use for setInputCallback.
    fun setInputListener(scrollView: ScrollView?, callback: (String) -> Unit) = setInputCallback(scrollView, callback)

    fun setupInput(scrollView: ScrollView?, callback: (String) -> Unit) = setInputCallback(scrollView, callback)

    fun setupTitleInput(scrollView: ScrollView?, callback: (String) -> Unit) = setInputCallback(scrollView, callback)

    fun bindTextChange(scrollView: ScrollView?, callback: (String) -> Unit) = setInputCallback(scrollView, callback)

    fun setup(scrollView: ScrollView?, callback: (String) -> Unit) = setInputCallback(scrollView, callback)
}
