/*
 * Shows a bottom-anchored AlertDialog whose content is this layout, listing the user's collect
 * folders from MyCollectOperator. Picking a folder collects the current post into it and
 * broadcasts a CollectPostEvent. The init block sets up the window, load-more, buttons and list,
 * then loads the first folders. show() must run before a folder is picked, because it stores the
 * post that collectPost reads. The add button hides this dialog, opens CollectDialogCreate, and
 * shows this dialog again once folders are chosen there.
 */
package com.garnenix.us.maga.ui.member.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.ui.member.model.MyCollectOperator
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.CollectPostEvent
import unnamed.DialogCollectListBinding
import unnamed.EventBus
import unnamed.LoadingDialog
import unnamed.Logger3
import unnamed.NetworkUtils
import unnamed.ToastUtils

class CollectDialogList(context: Context) : LinearLayout(context) {
	// Dialog themed with the collect dialog style
	private val dialog = AlertDialog.Builder(context, com.garnenix.us.maga.R.style.MemberCollectDialog).create()
	private val folderAdapter = FolderListAdapter()
	/**
	 * Inflates the layout with this view as its parent, so the binding's views become this
	 * layout's children.
	 */
	private val binding: DialogCollectListBinding =
		DialogCollectListBinding.bind(inflate(context, R.layout.dialog_collect_list, this))

	private var post: Post? = null
	/**
	 * Until show() runs, this is false, so the load in init calls getCollectList with false.
	 */
	private var reloadWhenShown: Boolean = false

	init {
		setupWindow()
		setupRefresh()
		setupClickListeners()
		setupRecyclerView()
		loadCollectedFolders()
	}

	/**
	 * An empty or null page ends paging for good. Otherwise the page is appended, and load-more
	 * stays on only while hasMore is true.
	 */
	private fun appendFolders() {
		MyCollectOperator.getInstance().appendCollectList { resultList, hasMore ->
			if (resultList.isNullOrEmpty()) {
				binding.refreshLayout.finishLoadMoreWithNoMoreData()
				binding.refreshLayout.setEnableLoadMore(false)
			} else {
                binding.refreshLayout.finishLoadMore()
                binding.refreshLayout.setEnableLoadMore(hasMore)
				folderAdapter.appendItems(resultList)
			}
		}
	}

	/**
	 * Dismiss failures are logged rather than thrown.
	 */
	private fun dismissDialog() {
		try {
			dialog.dismiss()
		} catch (e: Exception) {
			Logger3.error(e)
		}
	}

	private fun setupClickListeners() {
		// Close and add share one listener, and onClick chooses the action by view id.
		val closeClickListener: OnClickListener = OnClickListener { v: View -> onClick(v) }
		binding.close.setOnClickListener(closeClickListener)
		binding.add.setOnClickListener(closeClickListener)
	}

	private fun onClick(v: View) {
		when (v.id) {
			R.id.add -> {
				openCreateFolder()
			}
			R.id.close -> {
				dismissDialog()
			}
		}
	}

	/**
	 * Dims the activity behind to 0.6, anchors the dialog to the bottom and strips the decor
	 * padding and background. It then writes the attributes back so the MATCH_PARENT width takes
	 * effect.
	 */
	private fun setupWindow() {
		dialog.getWindow()?.apply {
			setDimAmount(0.6f)
			setGravity(Gravity.BOTTOM)
			decorView.setPadding(0, 0, 0, 0)
			decorView.setBackground(ColorDrawable(Color.TRANSPARENT))
			attributes?.apply {
				width = ViewGroup.LayoutParams.MATCH_PARENT
			}?.let {
				attributes = it
			}
		}
		dialog.setView(this)
	}

	private fun setupRecyclerView() {
		binding.recyclerView.layoutManager = LinearLayoutManager(context)
		folderAdapter.setClickListener(object : FolderListAdapter.FolderClickListener {
			override fun onFolderClick(folder: String) {
				collectPost(folder)
			}
		})
		binding.recyclerView.adapter = folderAdapter
	}

	private fun setupRefresh() {
		binding.refreshLayout.apply {
			// Pull-to-refresh stays off, and load-more stays off until a loaded page reports more.
			setEnableRefresh(false)
			setEnableLoadMore(false)
			setOnLoadMoreListener { refreshlayout ->
				onRefresh(refreshlayout)
			}
		}
	}

	/**
	 * Load-more handler: it ignores the layout passed in and fetches the next page.
	 */
	private fun onRefresh(refreshlayout: RefreshLayout) {
		appendFolders()
	}

	private fun loadCollectedFolders() {
		// replaceItems ignores an empty result, so earlier rows stay shown if nothing comes back.
		MyCollectOperator.getInstance().getCollectList(reloadWhenShown) { items, hasMoreItems ->
			binding.refreshLayout.setEnableLoadMore(hasMoreItems)
            folderAdapter.replaceItems(items)
		}
	}

	private fun collectPost(folderName: String) {
		// A missing post and a lost connection both show the network error toast and leave the
		// dialog open.
		if (post == null || !NetworkUtils.isConnected()) {
			ToastUtils.show(getString2(R.string.common_network_exception))
			return
		}
		// The dialog closes before the request, and a LoadingDialog covers the wait until the
		// callback.
		dismissDialog()
		val progressDialog = LoadingDialog(context)
		progressDialog.show()
		MyCollectOperator.getInstance().collectPost(post!!.postId, folderName) { success ->
			progressDialog.dismiss()
			if (success) {
				// On success the post is marked collected in memory, and other screens learn of it
				// through the event bus.
				post!!.collectId = 1
				post!!.collectName = folderName
				EventBus.getDefault().post(CollectPostEvent(post!!.postId, folderName))
				ToastUtils.show(getString2(R.string.collect_success))
			} else {
				ToastUtils.show(getString2(R.string.collect_failed))
			}
		}
	}

	fun show(post: Post, reloadWhenShown: Boolean = false) {
		this.post = post
		this.reloadWhenShown = reloadWhenShown
		// Without reloadWhenShown, the rows loaded at construction are shown as they are.
		if (reloadWhenShown) loadCollectedFolders()
		try {
			dialog.show()
		} catch (e: Exception) {
			Logger3.error(e)
		}
	}

	private fun openCreateFolder() {
		try {
			// After folders are chosen, their names replace both the operator's and the adapter's
			// lists. The same post is then shown again with reload off.
			dialog.dismiss()
			CollectDialogCreate.showDialog(context, object : FolderSelectionListener {
				override fun onFoldersSelected(selectedNames: List<String>?) {
					selectedNames?.let {
						// Update local folder list
						MyCollectOperator.getInstance().replaceCollectNames(it)
						folderAdapter.restoreItems(it)
					}
					post?.let {
						show(it)
					}
				}
			}, true)
		} catch (e: Exception) {
			Logger3.error(e)
		}
	}

	companion object {
		/**
		 * Both entry points build a fresh view and dialog on every call.
		 */
		fun show(context: Context, post: Post, reloadWhenShown: Boolean) = showDialog(context, post, reloadWhenShown)

		fun showDialog(
			context: Context, post: Post, reloadWhenShown: Boolean
		) {
			CollectDialogList(context).show(post, reloadWhenShown)
		}
	}
}
