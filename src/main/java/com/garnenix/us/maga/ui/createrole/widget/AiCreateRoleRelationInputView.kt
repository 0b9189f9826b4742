/*
 * Holds two text fields, a stage description and a private record, each with an input filter and a
 * live length counter. The title, side text and hints come from XML attributes in init. After
 * bindData attaches an AiCreateRoleStageDesc, every edit writes the trimmed text into it and calls
 * the listener that setScrollOnFocus stored. Touch listeners let a focused field scroll its own
 * text instead of its parents. Focus listeners scroll a given ScrollView to the field.
 */
package com.garnenix.us.maga.ui.createrole.widget

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.ScrollView
import com.garnenix.us.maga.R
import com.garnenix.us.maga.ui.createrole.service.AiCreateRoleStageDesc
import unnamed.CharacterStageExperiment
import unnamed.LayoutAiCreateRoleRelationInputBinding
import unnamed.MaxLengthInputFilter
import unnamed.ScrollHelper
import unnamed.SpanHighlighter

class AiCreateRoleRelationInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

	private val binding = LayoutAiCreateRoleRelationInputBinding.inflate(LayoutInflater.from(context), this, true)
	private var changeListener: (() -> Unit)? = null

	private var stageDesc: AiCreateRoleStageDesc? = null

	init {
		val typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AiCreateRoleRelationInputView)
		val relationTitle = typedArray.getString(R.styleable.AiCreateRoleRelationInputView_relationTitle)
		val relationRightText = typedArray.getString(R.styleable.AiCreateRoleRelationInputView_relationRightText)
		val stageHint = typedArray.getString(R.styleable.AiCreateRoleRelationInputView_stage_hint)
		val privateHint = typedArray.getString(R.styleable.AiCreateRoleRelationInputView_private_hint)
		if (relationTitle != null) {
			// The title and the list holding "*" are passed to SpanHighlighter with the red_ff
			// colour.
			SpanHighlighter.setColoredText(binding.desc, relationTitle, listOf("*"), R.color.red_ff)
		}
		if (relationRightText != null) {
			binding.tvRelationRightText.text = relationRightText
		}
		if (stageHint != null) {
			binding.stageEditInput.hint = stageHint
		}
		if (privateHint != null) {
			binding.privateEditInput.hint = privateHint
		}

		binding.stageEditInput.addTextChangedListener(object : TextWatcher{
			override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

			}

			override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
				// The counter shows the raw length, spaces included, but stageDesc gets trimmed
				// text. For example, "  hi " shows (5/150) while content becomes "hi".
				val maxStageLength = 150
				val text = binding.stageEditInput.text.toString()
				binding.tvStageInputCount.text = "(${text.length}/$maxStageLength)"
				// stageDesc is null until bindData, so edits made before then only update the
				// counter.
				stageDesc?.content = charSequence.trim().toString()
				changeListener?.let { it() }
			}

			override fun afterTextChanged(editable: Editable) {

			}

		})
		val maxStageLength = 150
		// This limit must match the 150 the watcher uses for the counter. Assigning filters
		// replaces any filters set earlier.
		binding.stageEditInput.filters = arrayOf<InputFilter>(MaxLengthInputFilter(maxStageLength, "最多输入${maxStageLength}个字"))

		// The watcher only runs on change, so the counter is filled here for the starting text.
		binding.tvStageInputCount.text = "(${binding.stageEditInput.text.toString().length}/$maxStageLength)"

		binding.privateEditInput.addTextChangedListener(object : TextWatcher{
			override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

			}

			override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
				val maxPriLength = 100
				val text = binding.privateEditInput.text.toString()
				binding.tvPrivateRecordInputCount.text = "(${text.length}/$maxPriLength)"
				stageDesc?.privateRecord = charSequence.trim().toString()
				changeListener?.let { it() }
			}

			override fun afterTextChanged(editable: Editable) {

			}

		})
		val maxPriLength = 100
		binding.privateEditInput.filters = arrayOf<InputFilter>(MaxLengthInputFilter(maxPriLength, "最多输入${maxPriLength}个字"))
		binding.tvPrivateRecordInputCount.text = "(${binding.privateEditInput.text.toString().length}/$maxPriLength)"

		// While this field has focus, its parents are told not to intercept touches, so a drag
		// scrolls the text and not an outer scroll view. ACTION_UP gives interception back.
		// Returning false lets the field still handle the event.
		binding.stageEditInput.setOnTouchListener { scroll, event ->
			if (binding.stageEditInput.context is Activity){
				//多个edittext和scrollview互斥
				if ((binding.stageEditInput.context as Activity).currentFocus == binding.stageEditInput){
					scroll.parent.requestDisallowInterceptTouchEvent(true)
				}
			}

			if (event.action == MotionEvent.ACTION_UP){
				scroll.parent.requestDisallowInterceptTouchEvent(false)
			}
			false
		}
		binding.privateEditInput.setOnTouchListener { scroll, event ->
			if (binding.privateEditInput.context is Activity){
				//多个edittext和scrollview互斥
				if ((binding.privateEditInput.context as Activity).currentFocus == binding.privateEditInput){
					scroll.parent.requestDisallowInterceptTouchEvent(true)
				}
			}

			if (event.action == MotionEvent.ACTION_UP){
				scroll.parent.requestDisallowInterceptTouchEvent(false)
			}
			false
		}

		// Runs after the attributes are read, so when the experiment is on it overrides the title
		// text.
		if(CharacterStageExperiment.isCharacterStageContentEnabled()){
			binding.tvRelationTitle.text = "阶段描述"
		}

		// Recycled only after every attribute has been read.
		typedArray.recycle()
	}

	/**
	 * 获取第一个内容为空的输入框，都不为空时返回自身
	 */
	val emptyEditView: View
		/**
		 * JvmName stops this getter from clashing on the JVM with getEmptyEditView.
		 */
		@JvmName("emptyEditViewValue") get() = getEmptyEditView()

	fun getEmptyEditView(): View {
		// Text made only of whitespace counts as empty, and the stage field is checked first.
		if (binding.stageEditInput.text.trim().isEmpty()){
			return binding.stageEditInput
		}
		if (binding.privateEditInput.text.trim().isEmpty()){
			return binding.privateEditInput
		}
		return this
	}

	fun getPrivateInputText(): String {
		return binding.privateEditInput.text.toString()
	}

	fun getStageInputText(): String {
		return binding.stageEditInput.text.toString()
	}

	fun setPrivateInputText(text: String) {
		binding.privateEditInput.setText(text)
	}

	fun setStageInputText(text: String) {
		binding.stageEditInput.setText(text)
	}

	/**
	 * The listener is stored even when scrollView is null; in that case focus changes do not
	 * scroll anything.
	 */
	fun setScrollOnFocus(scrollView: ScrollView?, changeCall: () -> Unit) {
		changeListener = changeCall
		scrollView?.let { scroll ->
			binding.stageEditInput.setOnFocusChangeListener { _, hasFocus ->
				if (hasFocus) {
					ScrollHelper.scrollToView(scroll, binding.stageEditInput)
				}
			}

			binding.privateEditInput.setOnFocusChangeListener { _, hasFocus ->
				if (hasFocus) {
					ScrollHelper.scrollToView(scroll, binding.privateEditInput)
				}
			}
		}
	}

	/**
	 * Both setText calls go through the watchers, so desc gets its own trimmed text back, and an
	 * already stored changeListener fires twice.
	 */
	fun bindData(desc: AiCreateRoleStageDesc){
		stageDesc = desc
		setStageInputText(desc.content)
		setPrivateInputText(desc.privateRecord)
	}

	/**
	 * Hides the label and the input wrapper of the private record; its text and its writes into
	 * stageDesc are not touched.
	 */
	fun hidePrivateSection() {
		binding.privateDesc.visibility = View.GONE
		binding.privateInputWrap.visibility = View.GONE
	}

	// The names the first create page uses.
	fun setup(scrollView: ScrollView?, changeCall: () -> Unit) = setScrollOnFocus(scrollView, changeCall)

	fun setStage(desc: AiCreateRoleStageDesc) = bindData(desc)

	/** Shows the private section too, the state hidePrivateSection undoes. */
	fun setDefaultExpanded() {
		binding.privateDesc.visibility = View.VISIBLE
		binding.privateInputWrap.visibility = View.VISIBLE
	}
}
