/*
 * Feeds folder names to a RecyclerView. Each row shows a name and reports a tap through
 * FolderClickListener. Rows can be added at the end (appendItems), replaced whole unless the new
 * list is empty (replaceItems), or swapped in place (restoreItems).
 */
package com.garnenix.us.maga.ui.member.view

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garnenix.us.maga.R
import unnamed.DialogCollectItemBinding
import unnamed.TextFormatter

class FolderListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	fun appendItems(entityList: List<String>) {
		if (entityList.isEmpty()) {
			return
		}
		val prevSize = itemCount
		items.addAll(entityList)
		// With 3 rows and 2 new names, this signals an insert of 2 rows starting at index 3.
		notifyItemRangeInserted(prevSize, entityList.size)
	}

	private val items: MutableList<String> = ArrayList()
	private var clickListener: FolderClickListener? = null

	fun setClickListener(clickListener: FolderClickListener) {
		this.clickListener = clickListener
	}

	fun onItemClick(position: Int, v: View?) {
		// Taps are ignored until a listener is set.
		if (clickListener != null) {
			val folder = items[position]
			clickListener!!.onFolderClick(folder)
		}
	}

	override fun getItemCount(): Int {
		return items.size
	}

	fun replaceItems(entityList: List<String>?) {
		// An empty list leaves the current items in place. Otherwise the rows shown are replaced
		// whole.
		if (entityList.isNullOrEmpty()) {
			return
		}
		items.clear()
		items.addAll(entityList)
		notifyDataSetChanged()
	}

	/**
	 * Null leaves the rows as they are, and an empty list clears them. Unlike the other two update
	 * methods, this one calls no notify method.
	 */
	fun restoreItems(list: List<String>?) {
		list?.let {
			items.clear()
			items.addAll(it)
		}
	}

	override fun onCreateViewHolder(
		parent: ViewGroup,
		viewType: Int
	): RecyclerView.ViewHolder {
		val view = LayoutInflater.from(parent.context)
			.inflate(R.layout.dialog_collect_item, parent, false)
		val binding = DialogCollectItemBinding.bind(view)
		return FolderViewHolder(binding)
	}

	override fun onBindViewHolder(
		holder: RecyclerView.ViewHolder,
		position: Int
	) {
		val viewHolder = holder as FolderViewHolder
		val folder = items[position]
		viewHolder.bindName(folder)
		// The click handler keeps the position it had when the row was bound.
		viewHolder.itemView.setOnClickListener { v -> onItemClick(position, v) }
	}

	interface FolderClickListener {
		fun onFolderClick(folder: String)
	}

	class FolderViewHolder(viewBinding: DialogCollectItemBinding) :
		RecyclerView.ViewHolder(viewBinding.root) {
		val binding: DialogCollectItemBinding = viewBinding

		fun bindName(name: String) {
			// The selection icon is hidden on every bind. Empty names show as blank text, and
			// other names go through TextFormatter.
			binding.selectedIcon.setVisibility(View.GONE)
			binding.folderName.setText(if (TextUtils.isEmpty(name)) "" else TextFormatter.format(name))
		}
	}
}
