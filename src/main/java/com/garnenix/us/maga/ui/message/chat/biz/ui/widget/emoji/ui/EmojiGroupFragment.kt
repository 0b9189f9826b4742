/*
 * Shows one sticker group as a grid. newInstance puts the group and a pure-mode flag in the
 * arguments Bundle, and onViewCreated reads them back to set the title, choose between the grid
 * and the empty view, and fill the adapter. layoutGrid sets the column count once the list has a
 * width. Tapping a sticker sends it through whichever chat activity hosts the fragment. Pure mode
 * only picks the title color.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.emoji.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garnenix.us.maga.R
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageGroupActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessagePhoneActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.emoji.service.PhoneEmojiGroup
import kotlin.math.floor
import kotlin.math.max
import unnamed.BaseFragment
import unnamed.EmojiGroupBinding
import unnamed.GridSpacingDecoration

class EmojiGroupFragment : BaseFragment() {
    private var binding: EmojiGroupBinding? = null
    private var pureMode = true
    /**
     * The adapter is built once with the fragment, so it outlives each view. A click goes to
     * sendEmoji on either chat activity, and any other host drops it.
     */
    private val emojiAdapter = PhoneEmojiItemAdapter {
        val activity = activity
        when (activity) {
            is ChatMessagePhoneActivity -> {
                activity.sendEmoji(emojiItem = it)
            }

            is ChatMessageGroupActivity -> {
                activity.sendEmoji(emojiItem = it)
            }

            else -> {}
        }
    }

    companion object Factory {
        private const val ARG_GROUP = "arg_phone_emoji_group"
        private const val ARG_PURE_MODE = "arg_pure_mode"

        fun newInstance(group: PhoneEmojiGroup, pureMode: Boolean): EmojiGroupFragment {
            return EmojiGroupFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_GROUP, group)
                    putBoolean(ARG_PURE_MODE, pureMode)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewBinding = EmojiGroupBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The mode is read from arguments, so a value stored by setPureMode still applies when the
        // view is rebuilt. Missing arguments default to true.
        pureMode = arguments?.getBoolean(ARG_PURE_MODE, true) ?: true
        val group = getPhoneEmojiGroup()
        val stickers = group?.stickers ?: emptyList()
        binding?.titleView?.text = group?.name ?: ""
        updateTitleColor()
        // A null group, or one without stickers, shows only the empty view.
        binding?.recyclerView?.visibility = if (stickers.isEmpty()) View.GONE else View.VISIBLE
        binding?.emptyView?.visibility = if (stickers.isEmpty()) View.VISIBLE else View.GONE
        emojiAdapter.updateItems(stickers)
        binding?.recyclerView?.apply {
            adapter = emojiAdapter
            itemAnimator = null
            // Deferred with post so layoutGrid runs after the RecyclerView has been measured and
            // has a width.
            post { layoutGrid() }
        }
    }

    override fun shouldRetainOnHide(): Boolean {
        return false
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.d("emoji 的 panel fragment", "---------> ${this}可见")
    }

    override fun onDestroyView() {
        // The adapter field outlives the view, so it is unhooked before the binding is dropped.
        binding?.recyclerView?.adapter = null
        binding = null
        super.onDestroyView()
    }

    fun getPhoneEmojiGroup(): PhoneEmojiGroup? {
        return arguments?.getParcelable(ARG_GROUP)
    }

    fun RecyclerView.layoutGrid() {
        // Before measurement the width is zero, and the method returns without setting a layout
        // manager.
        if (width <= 0) {
            return
        }
        val itemWidth = 63.dpToPx()
        val spacing = 16.dpToPx()
        val contentWidth = width - paddingLeft - paddingRight
        // At most four columns; fewer when the available width cannot hold them.
        val spanCount = if (contentWidth >= itemWidth * 4 + spacing * 3) {
            4
        } else {
            // n columns fit when n items and n-1 gaps fit, so n = floor((contentWidth + spacing) /
            // (itemWidth + spacing)), at least 1. With 63 and 16 pixels and a content width of
            // 250, (250+16)/79 = 3.37 gives 3 columns. A width of 300 or more passes the check
            // above and gives 4.
            max(1, floor((contentWidth + spacing) / (itemWidth + spacing).toDouble()).toInt())
        }
        layoutManager = GridLayoutManager(context, spanCount)
        // Earlier spacing decorations are removed so repeated calls do not stack their gaps.
        while (itemDecorationCount > 0) {
            removeItemDecorationAt(0)
        }
        addItemDecoration(GridSpacingDecoration(spanCount, itemWidth, spacing))
    }
    fun setPureMode(pureMode: Boolean) {
        this.pureMode = pureMode
        // The mode is also stored in arguments so that onViewCreated restores it after the view is
        // recreated.
        arguments?.putBoolean(ARG_PURE_MODE, pureMode)
        updateTitleColor()
    }

    /**
     * Does nothing without a view, because binding is non-null only between onCreateView and
     * onDestroyView.
     */
    private fun updateTitleColor() {
        binding?.titleView?.setTextColor(
            getColorRes(
                if (pureMode) R.color.white else R.color.color_1e283f,
                requireContext()
            )
        )
    }
}
