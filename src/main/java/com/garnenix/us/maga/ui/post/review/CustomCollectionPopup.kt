/*
 * Shows a popup grid of the user's collected images for the review editor, where the user can pick
 * one as review media, add new ones from the device picker, retry failed uploads and delete items.
 * One inflated content view is wrapped by a PopupWindow, and its child views are looked up lazily
 * on first use. setupRecycler (or initView) must run before loadItems, refreshEmptyState or any
 * other member that touches the lateinit collectAdapter. Data passes through CollectModel:
 * loadItems fills the grid from a given or cached list, new picks are saved locally, inserted with
 * status 1 and uploaded, and upload callbacks find their row again by path. Taps on ready items
 * become LocalMedia for the MediaSelectedCallback, and long presses open a CollectPopup tooltip
 * placed with calculateOffset and anchorHeight.
 */
package com.garnenix.us.maga.ui.post.review

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.AppUtils
import com.garnenix.us.maga.R
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.login.PhoneLoginActivity
import com.garnenix.us.maga.ui.media.holder.AlbumCollectHolder
import com.garnenix.us.maga.ui.media.holder.CollectEmptyHolder
import com.garnenix.us.maga.ui.media.holder.NormalCollectHolder
import com.garnenix.us.maga.ui.media.holder.PromptCollectHolder
import com.garnenix.us.maga.ui.media.model.CollectModel
import com.garnenix.us.maga.ui.widget.EmptyView
import com.garnenix.us.maga.upload.LocalMedia
import com.garnenix.us.maga.util.CommonUIUtils
import com.garnenix.us.maga.util.matisse.MatisseHelper
import com.zhihu.matisse.internal.entity.Item
import java.net.ConnectException
import unnamed.CollectAddEntity
import unnamed.CollectCallback
import unnamed.CollectEntity
import unnamed.CollectPopup
import unnamed.CollectResult
import unnamed.CollectTipEntity
import unnamed.HotImgItem
import unnamed.LoginCallback
import unnamed.Logger
import unnamed.TextContent2
import unnamed.ToastUtils
import unnamed.launch

/**
 * mRoot is the anchor view the long-press tooltip is shown against.
 */
class CustomCollectionPopup(val mContext: Context, private val mRoot: View) {

    /**
     * Receives media chosen in the device picker. The popup's own collectListener implements it
     * and passes each call on to any listener set from outside.
     */
    interface LocalImgSelectListener {
        fun onSelected(data: ArrayList<LocalMedia>)

        fun onCancel()
    }

    interface ItemClickListener {
        fun onItemClick(data: CollectEntity)
    }

    /**
     * The defaults route onClick to onRemove and onLongPress to onShowTip, so an implementer only
     * has to supply onRemove and onShowTip.
     */
    interface HolderActionListener {
        fun onRemove()
        fun onShowTip(
            data: CollectEntity?,
            targetView: View,
            imgDetail: HotImgItem?,
        )

        fun onClick() = onRemove()

        fun onLongPress(data: CollectEntity?, targetView: View, imgDetail: HotImgItem?) =
            onShowTip(data, targetView, imgDetail)
    }

    interface ActionListener {
        fun onAction()

        fun onDismiss() = onAction()
    }

    /**
     * This is the outer listener, told about picks after collectListener has inserted and uploaded
     * them, and also told onCancel after a reload on the login path.
     */
    private var selectLocalImgListener: LocalImgSelectListener? = null

    interface MediaSelectedCallback {
        fun onSelected(data: List<LocalMedia>) = onMediaSelected(data)

        /** The review input takes the picked collection media under this name. */
        fun onMediaSelected(localMediaList: List<LocalMedia>)
    }

    /**
     * It is inflated without a parent, so its size comes from the PopupWindow width and height set
     * in init.
     */
    private val contentView: View =
        LayoutInflater.from(mContext).inflate(R.layout.collection_popup_layout, null, false)

    private lateinit var popupCollect: PopupWindow
    private val collectRecycle: RecyclerView by lazy {
        contentView.findViewById<RecyclerView>(R.id.collect_recycle)
    }

    private val finishClean: TextView by lazy {
        contentView.findViewById<TextView>(R.id.finish_or_clean)
    }

    private val textError: EmptyView by lazy {
        contentView.findViewById<EmptyView>(R.id.text_error)
    }

    private val needLoginView: ViewGroup by lazy {
        contentView.findViewById(R.id.need_login_view)
    }

    private val loginTextView: TextView by lazy {
        contentView.findViewById<TextView>(R.id.login_textview)
    }

    private val zeroCollectGroup: ViewGroup by lazy {
        contentView.findViewById(R.id.group_zero_collect)
    }

    private val zeroCollectTextView: TextView by lazy {
        contentView.findViewById<TextView>(R.id.tv_add_now)
    }

    private val zeroCollectImgView: ImageView by lazy {
        contentView.findViewById<ImageView>(R.id.iv_add_img)
    }


    private val loginBg: ImageView by lazy {
        contentView.findViewById<ImageView>(R.id.iv_img_bg_login)
    }

    /**
     * It is created in setupRecycler. Any member that reads it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var collectAdapter: FlowAdapter

    private val dismissListener = PopupWindow.OnDismissListener { }

    private val selectedMedia = ArrayList<Item>()

    /**
     * It is true between enterEditMode and resetSelection. While it is true, mediaListener ignores
     * taps, and dismissPopup resets it.
     */
    var isSelectMode = false
        private set

    /**
     * It is set through updateAnchorHeight or setAnchorHeight. The tooltip's y value is this
     * height minus the tapped cell's y, plus the navigation bar height.
     */
    private var anchorHeight: Int = 0
    private var anchorView: View = mRoot
    /**
     * It is created on the first long press and reused afterwards. Taps on the popup background
     * and the holder's dismiss action close it.
     */
    private var tooltip: CollectPopup? = null
    fun isPopupShowing(): Boolean = popupCollect.isShowing

    val popupView: View
        get() = contentView

    /**
     * Handles taps on collection rows. Ready rows are sent to the caller as LocalMedia, uploading
     * or locked rows are ignored, and failed rows are uploaded again.
     */
    private val mediaListener = object : ItemClickListener {
        override fun onItemClick(data: CollectEntity) {
            if (!isSelectMode) {
                // The LocalMedia is built before the status checks because the retry path uploads
                // it as well. Only the id, the path (empty when null) and the source fields come
                // from the entity, and the remaining arguments are fixed values.
                val localMedia =
                    LocalMedia(
                        data.id,
                        data.path ?: "",
                        1L,
                        "",
                        1,
                        1,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        0,
                        0,
                        0,
                        0,
                        null,
                        false
                    ).apply {
                        sourceUrl = data.sourceUrl
                        sourceId = data.sourceId.toString()
                        name = data.name
                    }
                // status 1 is still uploading, locked items are not selectable
                if (data.status == 1 || data.isLocked) {
                    return
                }
                // status 2 is a failed upload: retry it
                if (data.status == 2) {
                    // The row is marked uploading in memory, in the adapter and in CollectModel
                    // before the request starts, so a second tap during the retry stops at the
                    // status 1 return above.
                    data.status = 1
                    updateItemState(data.path, null)
                    CollectModel.setCollectState(data.id, 1)
                    CollectModel.uploadImage(data.path, localMedia, object : CollectCallback {
                        override fun onSuccess(results: List<CollectResult>) {
                            if (results.isEmpty()) return

                            val result = results[0]
                            // On success the local record is dropped, removeImage runs with the
                            // returned imgId, and updateItemState stamps that imgId and status 0
                            // on every row with this path before the model reloads.
                            if (result.isAdded) {
                                ToastUtils.showMessage(
                                    getString2(
                                        R.string.success,
                                    )
                                )
                                data.status = 0
                                CollectModel.removeLocal(data.id)
                                removeImage(result.imgId)
                                updateItemState(data.path, results[0].imgId)
                                CollectModel.reload()
                                return
                            }
                            if (result.isRemoved) {
                                CollectModel.removeLocal(data.id)
                                ToastUtils.showMessage(
                                    getString2(
                                        R.string.success,
                                    )
                                )
                                CollectModel.reload()
                                data.status = 0
                                updateItemState(data.path, results[0].imgId)
                                return
                            }
                        }

                        // Status 2 is restored both in CollectModel and on the entity, so a later
                        // tap on the row takes the retry path again.
                        override fun onError(throwable: Throwable) {
                            CollectModel.setCollectState(
                                data.id,
                                2,
                            )
                            ToastUtils.showMessage(
                                getString2(
                                    R.string.collection_fail,
                                )
                            )
                            data.status = 2
                            updateItemState(data.path, null)
                        }
                    })
                    return
                }
                // This is reached only for an unlocked item whose status is neither 1 nor 2, for
                // example 0.
                mediaSelectedCallback?.onSelected(listOf(localMedia))
            }
        }
    }

    /**
     * Handles picker results. Only the first item is saved locally and shown as a placeholder, but
     * every item in data is uploaded. startMatisse calls this once per picked media with a
     * one-element list.
     */
    private val collectListener = object : LocalImgSelectListener {
        override fun onSelected(data: ArrayList<LocalMedia>) {
            if (data.size == 0) {
                return
            }
            val list = data
            val type = if (list[0].isGif) "gif" else "jpeg"
            // Two separate entities are built. This one goes into CollectModel, and the second
            // goes into the adapter and is the one the upload callbacks change, so status changes
            // to the second reach storage only through setCollectState or removeLocal.
            val model = CollectEntity(list[0].id, null, null, type).apply {
                localPath = data[0].path
                status = 1
            }
            CollectModel.saveLocal(model)

            val insertItem = CollectEntity(list[0].id, null, null, type).apply {
                localPath = data[0].path
                status = 1
            }
            // Position 2 places the new item after the tip at 0 and the add entry at 1, which is
            // the layout loadItems builds.
            insertItem(2, insertItem)
            // Passing false always takes the else branch, which hides the empty group and shows
            // the grid even when the list was empty before.
            refreshEmptyState(false)

            for (item in data) {
                CollectModel.uploadImage(item.path, item, object : CollectCallback {
                    override fun onSuccess(results: List<CollectResult>) {
                        if (results.isEmpty()) return

                        val result = results[0]
                        // This mirrors mediaListener's retry handling, except that the local
                        // record is removed by the first picked id after the reload.
                        if (result.isAdded) {
                            ToastUtils.showMessage(
                                getString2(
                                    R.string.success,
                                )
                            )
                            insertItem.status = 0
                            removeImage(result.imgId)
                            updateItemState(insertItem.path, result.imgId)
                            CollectModel.reload()
                            CollectModel.removeLocal(list[0].id)
                            return
                        }
                        if (result.isRemoved) {
                            ToastUtils.showMessage(
                                getString2(
                                    R.string.success,
                                )
                            )
                            CollectModel.reload()
                            insertItem.status = 0
                            updateItemState(insertItem.path, result.imgId)
                            CollectModel.removeLocal(list[0].id)
                            return
                        }
                    }

                    // The failed row keeps its path and gets status 2, so a later tap on it goes
                    // through mediaListener's retry path.
                    override fun onError(throwable: Throwable) {
                        CollectModel.setCollectState(list[0].id, 2)
                        ToastUtils.showMessage(
                            getString2(
                                R.string.collection_fail,
                            )
                        )
                        insertItem.status = 2
                        updateItemState(insertItem.path, null)
                    }
                })
            }

            // The outer listener is told as soon as the uploads start, not when they finish.
            selectLocalImgListener?.onSelected(data)
        }

        override fun onCancel() {
            selectLocalImgListener?.onCancel()
        }
    }


    init {
        // The popup is focusable, fills the width and wraps the height of the content view.
        popupCollect =
            PopupWindow(
                contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
            )
        setupLoginBgClick()
        // A tap anywhere on the popup background closes the long-press tooltip.
        contentView.setOnClickListener { onContentClick(it) }
    }

    private fun onContentClick(it: View) {
        tooltip?.dismiss()
    }

    private fun setupLoginBgClick() {
        loginBg.setOnClickListener {
            onLoginBgClick(it)
        }
    }

    /**
     * A logged-in user gets a reload straight away: the login prompt is hidden, the collections
     * are loaded, and the grid is rebuilt from the returned list. Otherwise the login screen
     * opens, and the block passed to launch performs the same reload after it.
     */
    private fun onLoginBgClick(it: View) {
        if (AuthManager.isLoggedIn()) {
            showNeedLogin(false)
            // Inside this block, it is the list handed back by loadCollects, not the clicked view.
            CollectModel.loadCollects(null) {
                loadItems(it)
                collectAdapter.notifyDataSetChanged()
            }
            selectLocalImgListener?.onCancel()
            return
        }
        try {
            val activity = AppUtils.getActivity(mContext)
            // The login screen opens only from a FragmentActivity. Any other context does nothing, and
            // exceptions are logged and swallowed.
            if (activity is FragmentActivity) {
                launch(activity, Intent(mContext, PhoneLoginActivity::class.java).apply {
                    putExtra("from", "create_review")
                }) {
                    showNeedLogin(false)
                    CollectModel.loadCollects(null) {
                        loadItems(it)
                        collectAdapter.notifyDataSetChanged()
                    }
                    selectLocalImgListener?.onCancel()
                }.setCallback(LoginCallback())
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            Logger.error("tryActionWithLogin", e)
        }
    }

    /**
     * Builds the four-column grid. CollectTipEntity and TextContent2 rows span all four columns,
     * and every other row takes one cell. Row listeners are installed on every bind.
     */
    fun setupRecycler() {
        val glm = GridLayoutManager(mContext, 4)
        glm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                if (collectAdapter.list[position] is CollectTipEntity || collectAdapter.list[position] is TextContent2) 4 else 1
        }
        collectAdapter = FlowAdapter.Builder()
            .add(AlbumCollectHolder::class.java)
            .add(NormalCollectHolder::class.java)
            .add(PromptCollectHolder::class.java)
            .add(CollectEmptyHolder::class.java)
            .build()
            .apply {
                extend("cur_page", "collect-popupwin")
            }

        collectRecycle.adapter = collectAdapter
        collectRecycle.layoutManager = glm

        // This add entry is only a first placeholder, because loadItems clears the list and
        // rebuilds it.
        collectAdapter.itemInsert(0, CollectAddEntity())
        collectAdapter.addSugarHolderListener(object :
            FlowAdapter.HolderListener<NormalCollectHolder>() {
            override fun onBind(holder: NormalCollectHolder) {
                super.onBind(holder)
                // The listeners are installed again on each bind and capture this holder, so mData
                // and bindingAdapterPosition refer to the row currently shown in it.
                holder.setClickListener(mediaListener)
                holder.setLongClickListener(object : HolderActionListener {
                    @SuppressLint("NotifyDataSetChanged")
                    override fun onRemove() {
                        // The row leaves the adapter first. Items whose status is not 0 exist only
                        // as local records and are dropped there. Uploaded items are deleted
                        // through CollectModel, which is reloaded on success.
                        val ids = arrayListOf(holder.mData.id)
                        collectAdapter.itemRemoved(holder.bindingAdapterPosition)
                        // items not yet uploaded only exist locally
                        if (holder.mData.status != 0) {
                            CollectModel.removeLocal(holder.mData.id)
                            refreshEmptyState()
                            return
                        }
                        CollectModel.deleteCollects(ids, object : CollectCallback {
                            override fun onSuccess(results: List<CollectResult>) {
                                CollectModel.reload()
                                refreshEmptyState()
                            }

                            override fun onError(throwable: Throwable) {
                            }
                        })
                    }

                    override fun onShowTip(
                        data: CollectEntity?,
                        targetView: View,
                        imgDetail: HotImgItem?,
                    ) {
                        // These sizes are in dp. maxWidth is one grid cell in pixels: for example,
                        // a 1080 px short side minus 120 dp (360 px at density 3) leaves 720 px,
                        // which gives 180 px per column.
                        val detailWidth = 148f
                        val shadowWidth = 2f
                        // width of one of the four grid columns
                        val maxWidth =
                            (CommonUIUtils.shortSide - AppUtils.dpToPxFloat(120f).toInt()) / 4
                        val adapterPosition =
                            holder.bindingAdapterPosition
                        // Model 1 gives the tooltip's x shift and model 2 the shift of its
                        // indicator, both taken from the row's position in the adapter.
                        val xOffset =
                            calculateOffset(
                                detailWidth,
                                shadowWidth,
                                adapterPosition,
                                maxWidth.toFloat(),
                                1,
                            )
                        val xOffsetIndicator =
                            calculateOffset(
                                detailWidth,
                                shadowWidth,
                                holder.bindingAdapterPosition,
                                maxWidth.toFloat(),
                                2,
                            )
                        val yOffset = CommonUIUtils.getNavigationBarHeight(mContext)
                        if (tooltip == null) {
                            tooltip = CollectPopup(mContext)
                        }
                        // The tooltip is anchored to anchorView (mRoot by default). Its x is the
                        // cell's x plus the offset, and its y is measured up from the anchor
                        // height.
                        tooltip!!.show(
                            anchorView,
                            data,
                            null,
                            targetView.x.toInt() + xOffset,
                            anchorHeight - targetView.y.toInt() + yOffset,
                            xOffsetIndicator,
                        )
                    }
                })
                holder.setDismissDetailListener(object : ActionListener {
                    override fun onAction() {
                        tooltip?.dismiss()
                    }
                })
            }
        })

        collectAdapter.addSugarHolderListener(object :
            FlowAdapter.HolderListener<AlbumCollectHolder>() {
            override fun onBind(holder: AlbumCollectHolder) {
                super.onBind(holder)
                // Album rows get collectListener, the same handler the empty-state image uses
                // through startMatisse, so their picks are inserted and uploaded in the same way.
                holder.bindSelectState(collectListener)
            }
        })
        bindFinishClick()
    }

    fun setOnMediaSelectedCallback(listener: MediaSelectedCallback) {
        mediaSelectedCallback = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun resetSelection() {
        collectAdapter.list.forEachIndexed { index, it ->
            if (it is CollectAddEntity) {
                it.isEditable = true
            }
            if (it is CollectEntity) {
                it.isChecked = false
            }
        }
        setEditText()
        isSelectMode = false
        collectAdapter.notifyDataSetChanged()
    }

    /**
     * isSelected is false for the edit label and true for the done label, and onFinishClick reads
     * it to choose its branch.
     */
    private fun setEditText() {
        finishClean.visibility = View.VISIBLE
        finishClean.text = "编辑"
        finishClean.isSelected = false
    }

    private fun setDoneText() {
        finishClean.visibility = View.VISIBLE
        finishClean.text = "完成"
        finishClean.isSelected = true
    }

    private fun bindFinishClick() {
        finishClean.setOnClickListener {
            onFinishClick(it)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun onFinishClick(it: View) {
        if (!finishClean.isSelected) {
            setEditText()
            // Index 1 is where loadItems places the add entry, after the tip at index 0.
            if ((collectAdapter.list[1] is CollectAddEntity)) {
                (collectAdapter.list[1] as CollectAddEntity).isEditable = false
            }
            enterEditMode()
        } else {
            setDoneText()
            resetSelection()
            if (collectAdapter.list.size >= 1) {
                if ((collectAdapter.list[1] is CollectAddEntity)) {
                    (collectAdapter.list[1] as CollectAddEntity).isEditable = true
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun enterEditMode() {
        setDoneText()
        collectAdapter.list.forEachIndexed { index, it ->
            if (it is CollectAddEntity) {
                it.isEditable = false
            }
            if (it is CollectEntity) {
                it.isChecked = true
            }
        }
        isSelectMode = true
        collectAdapter.notifyDataSetChanged()
    }

    fun setOnSelectLocalImgListener(selectLocalImgListener: LocalImgSelectListener) {
        this.selectLocalImgListener = selectLocalImgListener
    }

    fun updateAnchorHeight(height: Int) {
        anchorHeight = height
    }

    /**
     * Horizontal offset of the detail tooltip for the item at [position] in the four-column grid.
     *
     * @param model 1 for the tooltip itself, any other value for its indicator
     */
    fun calculateOffset(
        detailWidth: Float,
        shadowWidth: Float,
        position: Int,
        holderWidth: Float,
        model: Int,
        hintWidth: Float = 10f,
    ): Int {
        // With the full-width tip at position 0 and the add entry at 1, position % 4 of 1 is the
        // left column and 0 is the right column. Example with 148 dp, 2 dp, a 180 px cell and
        // density 3: case 0 gives -(438-180) = -258, case 1 gives -6, and cases 2 and 3 give
        // -(444-180)/2 = -132.
        if (model == 1) {
            return when (position % 4) {
                0 -> (0 - (dpToPx(detailWidth - shadowWidth) - holderWidth)).toInt()
                1 -> 0 - dpToPx(shadowWidth)
                2, 3 -> (0 - (dpToPx(detailWidth) - holderWidth) / 2).toInt()
                else -> 0
            }
        }
        // Indicator example with the same numbers: case 0 gives 444 - 90 - 24 = 330, case 1 gives
        // 90 - 24 = 66, and columns with remainder 2 or 3 get 0.
        when (position % 4) {
            0 -> {
                return (dpToPx(detailWidth) - holderWidth / 2 + dpToPx(shadowWidth - hintWidth)).toInt()
            }
            1 -> {
                return (holderWidth / 2 - dpToPx(hintWidth - shadowWidth)).toInt()
            }
        }
        return 0
    }

    // The review input drives the popup under these names.
    @JvmName("popupViewCall")
    fun getPopupView(): View = contentView

    fun setAnchorHeight(height: Int) = updateAnchorHeight(height)

    fun setLocalImgSelectListener(listener: LocalImgSelectListener) = setOnSelectLocalImgListener(listener)

    fun setMediaSelectedCallback(callback: MediaSelectedCallback) = setOnMediaSelectedCallback(callback)

    /**
     * initView must run before loadData, because loadData reads the adapter that initView creates.
     */
    fun initView() = setupRecycler()

    fun loadData() = loadItems()

    /**
     * The content is hidden at once and the window is dismissed 5 ms later through a post on the
     * content view. Select mode is reset even when the popup is not showing.
     */
    fun dismissPopup() {
        if (popupCollect.isShowing) {
            contentView.visibility = View.GONE
            contentView.postDelayed({
                popupCollect.dismiss()
            }, 5)
        }
        if (isSelectMode) {
            resetSelection()
        }
    }

    private var mediaSelectedCallback: MediaSelectedCallback? = null


    @SuppressLint("NotifyDataSetChanged")
    fun loadItems(data: ArrayList<CollectEntity>? = null) {
        val items = data ?: CollectModel.getCachedList()
        collectAdapter.itemsClear()
        collectAdapter.list.add(CollectTipEntity("Long press to delete"))
        collectAdapter.list.add(CollectAddEntity())
        if (items != null) {
            val templist = ArrayList<CollectEntity>()
            templist.addAll(items)
            collectAdapter.list.addAll(templist)
        }
        collectAdapter.list.add(TextContent2(""))
        collectAdapter.notifyDataSetChanged()
        refreshEmptyState()
    }

    /**
     * Every CollectEntity whose path matches is updated, not only the first. A null imgId only
     * redraws the row with the status the caller already set, and a non-null one also sets imgId
     * and status 0. Returns the last matching index, or -1 when nothing matches or path is null.
     */
    fun updateItemState(path: String?, imgId: Long?): Int {
        if (path == null) {
            return -1
        }
        val iterator = collectAdapter.list.iterator()
        var index = 0
        var position = -1
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next is CollectEntity && next.path == path) {
                if (imgId == null) {
                    refreshItem(index)
                } else {
                    next.imgId = imgId
                    next.status = 0
                    refreshItem(index)
                }
                position = index
            }
            index++
        }
        return position
    }

    fun refreshItem(position: Int) {
        collectAdapter.notifyItemChanged(position)
    }

    /**
     * The given imgId is compared with each entity's id, and the row at the last matching index is
     * removed from the adapter.
     */
    fun removeImage(imgId: Long?) {
        val iterator = collectAdapter.list.iterator()
        var index = 0
        var removeIndex = -1
        while (iterator.hasNext()) {
            val next = iterator.next()
            var otherImg: Long? = null
            if (next is CollectEntity) {
                otherImg = next.id
            }
            if (imgId != null && imgId == otherImg) {
                removeIndex = index
            }
            index++
        }
        collectAdapter.itemRemoved(removeIndex)
    }

    fun startMatisse(selectLocalImgListener: LocalImgSelectListener?) {
        // The picker opens only when the context resolves to an activity. Each media in the result
        // is passed to the listener as its own one-item list, and a cancel is forwarded as
        // onCancel.
        AppUtils.getActivity(mContext)?.let { activity ->
            MatisseHelper.openPicker(
                activity,
                selectedMedia,
                307,
                1,
                { result, source, data ->
                    val localMedia = MatisseHelper.getResultMedia(data)
                    localMedia.forEach {
                        selectLocalImgListener?.onSelected(arrayListOf(it))
                    }
                },
                { cancel, source, data ->
                    selectLocalImgListener?.onCancel()
                }
            )
        }
    }

    /**
     * Three or fewer rows means only the tip, the add entry and the footer are left. The empty
     * group appears only when isLoading is true and the user is logged in; otherwise the grid is
     * shown. The empty image's click listener is set again on every call.
     */
    fun refreshEmptyState(isLoading: Boolean = true) {
        // only the tip, the add entry and the footer are left: show the empty state
        if (collectAdapter.list.size <= 3 && isLoading && AuthManager.isLoggedIn()) {
            zeroCollectGroup.visibility = View.VISIBLE
            collectRecycle.visibility = View.GONE
            resetSelection()
            if (collectAdapter.list.size >= 1) {
                if ((collectAdapter.list[1] is CollectAddEntity)) {
                    (collectAdapter.list[1] as CollectAddEntity).isEditable = true
                }
            }
            finishClean.visibility = View.GONE
        } else {
            zeroCollectGroup.visibility = View.GONE
            collectRecycle.visibility = View.VISIBLE
        }
        zeroCollectImgView.setOnClickListener {
            onEmptyClick(it)
        }
    }

    private fun onEmptyClick(it: View) {
        startMatisse(collectListener)
    }

    /**
     * A true argument hides the error view and shows the grid. False hides the grid and shows the
     * network error view with its title.
     */
    fun showError(it: Boolean) {
        textError.visibility = if (it) {
            collectRecycle.visibility = View.VISIBLE
            View.GONE
        } else {
            collectRecycle.visibility = View.GONE
            textError.showError(getString2(R.string.network_exception), ConnectException())
            textError.setTitle(getString2(R.string.network_exception))
            View.VISIBLE
        }
    }

    /**
     * The login prompt and the grid are shown one at a time: whichever is visible, the other is
     * hidden.
     */
    fun showNeedLogin(needLogin: Boolean) {
        needLoginView.visibility = if (needLogin) {
            collectRecycle.visibility = View.GONE
            View.VISIBLE
        } else {
            collectRecycle.visibility = View.VISIBLE
            View.GONE
        }
    }

    fun insertItem(position: Int, model: CollectEntity) {
        // A position beyond the list size is ignored, and a position equal to the size appends.
        if (position < 0 || position > collectAdapter.list.size) {
            return
        }
        var positionCount = 0
        //1.add
        if (collectAdapter.list.size > 0) {
            val entity =
                collectAdapter.list[1] is CollectAddEntity || collectAdapter.list[0] is CollectTipEntity
            if (entity) {
                //add index
                positionCount += 1
            }
        }
        //2.height wrap
        var heightWrap = 0
        if (collectAdapter.list.size > 0) {
            val entity = collectAdapter.list[collectAdapter.list.size - 1] is TextContent2
            if (entity) {
                heightWrap = 1
            }
        }
        // At the limit one row is dropped before the insert. For example, tip, add entry, 118
        // entities and footer make 121 rows, so the entity at index 119 is removed and the size
        // stays at 121 after the insert.
        if (collectAdapter.list.size == 120 + positionCount) {
            //有高度填充
            if (heightWrap == 1) {
                //remove倒数第二个
                collectAdapter.itemRemoved(collectAdapter.list.size - 2)
            } else {
                //remove倒数第一个
                collectAdapter.itemRemoved(collectAdapter.list.size - 1)
            }
        }
        collectAdapter.itemInsert(position, model)
    }


}
