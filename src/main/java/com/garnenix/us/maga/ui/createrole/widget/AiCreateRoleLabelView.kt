/*
 * Draws the strings in label as chips in a flow layout and adds an add chip while there are fewer
 * than tagMaxCnt tags. handleTag rebuilds every chip from label each time. The list is kept by
 * reference, so deleting a chip changes the caller's list, calls changeListener and then rebuilds.
 * Tapping the add chip only calls addListener, so the caller must add the tag and call one of the
 * refresh methods.
 */
package com.garnenix.us.maga.ui.createrole.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.garnenix.us.maga.ui.widget.flow.FlowLayout
import com.garnenix.us.maga.ui.widget.flow.LabelFlowlayout
import unnamed.LabelAdapter
import unnamed.LayoutAiCreateRoleLabelBinding

class AiCreateRoleLabelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

	val binding = LayoutAiCreateRoleLabelBinding.inflate(LayoutInflater.from(context), this, true)
	/**
	 * A chip is treated as the add chip when its text equals this string, so a tag with the same
	 * text also shows as the add chip.
	 */
	val addBtnText: String = "+ 添加标签"
	var label: MutableList<String>? = null
	var addListener: (() -> Unit)? = null
	var changeListener: (() -> Unit)? = null

	var tagMaxCnt: Int = 5

	fun handleTag() {
		binding.flTags.removeAllViews()
		val list: MutableList<String> = mutableListOf()
		val tagList = label
		if (tagList.isNullOrEmpty()) {
			list.add(addBtnText)
		} else {
			// tagMaxCnt only decides whether the add chip appears. With a limit of 5, three tags
			// give four chips, and five or more tags are all shown with no add chip.
			list.addAll(tagList)
			//addtext
			if (list.size < tagMaxCnt) list.add(addBtnText)
		}

		val getTagView: (String) -> View = @SuppressLint("ResourceType") { text ->
			AiCreateRoleLabelItemView(context).apply {
				layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
				bindLabel(text, text == addBtnText)
				setDeleteListener {
					// remove drops only the first equal string, so one of two identical tags
					// remains. The rebuild is posted so it runs after this click callback returns.
					label?.remove(text)
					changeListener?.let { it() }
					this@AiCreateRoleLabelView.binding.root.post {
						handleTag()
					}
				}
				setAddListener {
					addListener?.let { it() }
				}
			}
		}

		binding.flTags.apply {
			// Converts 10 dp and 5 dp with the system display metrics; at density 3 these are 30
			// px and 15 px.
			horizontalMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt()
			verticalMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, Resources.getSystem().displayMetrics).toInt()
			setLayoutGravity(FlowLayout.LayoutGravity.GRAVITY_LEFT)
			setClickFunc { }
			adapter = TagAdapter(list as List<String?>, getTagView)
		}
	}

	fun updateLabel(list: MutableList<String>?, changeCall: () -> Unit) {
		label = list
		handleTag()
		changeListener = changeCall
	}

	fun setAddTagListener(call: () -> Unit) {
		addListener = call
	}

	/**
	 * Takes effect on the next handleTag.
	 */
	fun setTagMaxCount(maxCnt: Int) {
		tagMaxCnt = maxCnt
	}

	// The names the create pages use for the members above.
	var addTagListener: (() -> Unit)?
		get() = addListener
		/**
		 * JvmName stops this setter from clashing on the JVM with setAddTagListener; tagMaxCount's
		 * setter does the same with setTagMaxCount.
		 */
		@JvmName("addTagListenerValue") set(value) {
			addListener = value
		}

	var tagMaxCount: Int
		get() = tagMaxCnt
		@JvmName("tagMaxCountValue") set(value) {
			tagMaxCnt = value
		}

	fun bindTags(list: MutableList<String>?, changeCall: () -> Unit) = updateLabel(list, changeCall)

	fun setTags(list: MutableList<String>?, changeCall: () -> Unit) = updateLabel(list, changeCall)

	/** Shows the tags again after the list was changed from outside. */
	fun refreshTags() = handleTag()

	fun notifyTagAdded() = handleTag()

	fun notifyTagsChanged() = handleTag()

	fun refresh() = handleTag()

	class TagAdapter(list: List<String?>, val getTagView: (String) -> View) : LabelAdapter<String?>(list) {

		override fun getView(parent: LabelFlowlayout, position: Int, t: Any?): View {
			// Every item comes from handleTag's list of non-null strings, so this cast holds.
			return getTagView(t as String)
		}

	}
}
