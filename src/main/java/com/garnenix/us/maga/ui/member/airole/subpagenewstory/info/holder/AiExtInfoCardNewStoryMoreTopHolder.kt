/*
 * Binds the top block of a folded scene section: a fixed 10dp gap above it, the title and text of
 * the first expand module, and an optional flag. The content view is exposed both as a getter and
 * as a renamed property for callers outside the holder.
 */
package com.garnenix.us.maga.ui.member.airole.subpagenewstory.info.holder

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.recyclerview.widget.LinearLayoutManager
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.api.entity.FoldSceneTopData
import unnamed.NewStoryExpandBinding
import com.garnenix.us.maga.ui.member.airole.subpagenewstory.widget.NewStoryExpandDescView
import unnamed.ExpandableHolder

class AiExtInfoCardNewStoryMoreTopHolder(view: View) : FlowHolder<FoldSceneTopData>(view),
    ExpandableHolder {

    val binding = NewStoryExpandBinding.bind(view)

    fun getExpandContent(): NewStoryExpandDescView {
        return binding.expandContent
    }

    /**
     * Renamed on the JVM so this getter does not clash with getExpandContent.
     */
    @get:JvmName("expandContentView")
    val expandContent: NewStoryExpandDescView get() = binding.expandContent

    override fun onBindData(data: FoldSceneTopData) {
        onUpdateData(data)
    }

    override fun onUpdateData(data: FoldSceneTopData): Boolean {

        binding.root.apply {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10f,
                Resources.getSystem().displayMetrics
            ).toInt()
            layoutParams = params
        }

        binding.starTitleView.setTitle(data.firstExpandModule?.title)
        // Without a first module, the title receives null and the content receives an empty
        // string.
        binding.expandContent.setText(data.firstExpandModule?.content ?: "")

        binding.rightFlag.text = data.leftTitle ?: ""
        binding.rightFlag.isGone = data.leftTitle.isNullOrEmpty()

        return false
    }


    /**
     * Returning false on both axes keeps a RecyclerView using this manager from scrolling its
     * items either vertically or horizontally.
     */
    class NoScrollLinearLayoutManager(context: Context) :
        LinearLayoutManager(context) {
        override fun canScrollVertically(): Boolean {
            return false
        }

        override fun canScrollHorizontally(): Boolean {
            return false
        }

    }


}
