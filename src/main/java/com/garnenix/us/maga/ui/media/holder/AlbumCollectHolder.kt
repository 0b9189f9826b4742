/*
 * Binds a square grid cell that either acts as an add button opening the Matisse media picker or
 * shows a selected state. bindData stores the item and sizes the cell. bindSelectState must run
 * after bindData because it reads mData, which is lateinit, to choose between the two states.
 */
package com.garnenix.us.maga.ui.media.holder

import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.ui.post.review.CustomCollectionPopup
import com.garnenix.us.maga.util.CommonUIUtils
import com.garnenix.us.maga.util.matisse.MatisseHelper
import com.zhihu.matisse.internal.entity.Item
import unnamed.AlbumCollectBinding
import unnamed.AlbumCollectItem

class AlbumCollectHolder(view: View) : FlowHolder<AlbumCollectItem>(view) {
    lateinit var mData: AlbumCollectItem

    lateinit var binding: AlbumCollectBinding

    init {
        binding = AlbumCollectBinding.bind(view)
    }

    private val selectedItems = ArrayList<Item>();

    private fun openMatisse(listener: CustomCollectionPopup.LocalImgSelectListener?) {
        // If no Activity is found for the holder's context, the picker is not opened and the
        // listener gets no call at all.
        val activity = UiConfig.uiHelper.findActivity(context)
        activity?.let {
            MatisseHelper.launchMatisse(activity, selectedItems, 307, 1, { requestCode, resultCode, data ->
                for (item in MatisseHelper.getResultMedia(data)) {
                    listener?.onSelected(arrayListOf(item))
                }
            }, { requestCode, resultCode, data ->
                listener?.onCancel()
            })
        }
    }

    override fun bindData(data: AlbumCollectItem) {
        // Four equal cells fit the short screen side less 120dp, and the height equals the width
        // so the cell is square; for example, if shortSide is 1080 and dpToPx(120f) gives 360,
        // each side is (1080 - 360) / 4 = 180 px.
        val realWidth = (CommonUIUtils.shortSide - UiConfig.uiHelper.dpToPx(120f).toInt()) / 4
        val layoutParams = itemView.layoutParams
        layoutParams.width = realWidth
        layoutParams.height = realWidth

        mData = data
    }

    fun bindSelectState(listener: CustomCollectionPopup.LocalImgSelectListener?) {
        if (mData.isAddButton) {
            binding.selectButton.isSelected = false
            binding.selectButton.setOnClickListener { openMatisse(listener) }
        } else {
            binding.selectButton.isSelected = true
            binding.selectButton.setOnClickListener { }
        }
    }

    override fun matchesData(data: AlbumCollectItem): Boolean {
        return true
    }
}
