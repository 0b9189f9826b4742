/*
 * Binds one circle card in a list: its title, two corner-rounded copies of its small background
 * image, up to three overlapping member avatars and its role count. Only the item equal to the
 * adapter's first item gets a 20dp left margin. clickView exposes the container so code outside
 * this holder can attach the click that opens the circle.
 */
package com.garnenix.us.maga.ui.pengchuanarea.holder

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.api.entity.AiCircle
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.ui.widget.awatar.AvatarView
import unnamed.AiCircleInAreaBinding
import unnamed.ImageLoader

class AiCircleInAreaHolder(view: View) : BaseMagaViewHolder<AiCircle>(view) {

    private val bindingLazy by lazy { AiCircleInAreaBinding.bind(view) }

    private val binding get() = bindingLazy

    /** The view whose click opens the circle. */
    val clickView: View get() = binding.container

    override fun bindData(data: AiCircle) {
        bindView(data)
    }

    override fun bindView(data: AiCircle): Boolean {
        binding.title.text = data.circleName
        var borderRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            10f,Resources.getSystem().displayMetrics
        ).toInt()
        // Both image views load the same small background URL with the same 10dp corner radius.
        ImageLoader.loadImageWithRadius(binding.img,data.backgroundUrlSmall,borderRadius,false,true)
        ImageLoader.loadImageWithRadius(binding.rightImg,data.backgroundUrlSmall,borderRadius,false,true)

        bindAvatars(data)
        binding.roleCount.text = "${data.roleCount}人"

        // The check uses equals, so any item equal to the first entry also gets the leading
        // margin.
        val firstData = adapter.list.firstOrNull()
        val marLeft =
            if (data == firstData)
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            20f, Resources.getSystem().displayMetrics
        ).toInt() else 0
        val layoutParams = binding.container.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.leftMargin = marLeft
        binding.container.layoutParams = layoutParams

        return false
    }

    /**
     * Rebuilds the avatar strip from the circle's roleList. Views are cleared first on both paths,
     * so a recycled holder never keeps avatars from an earlier circle.
     */
    fun bindAvatars(circle: AiCircle) {
        val roleList = circle.roleList

        // With no roles, the avatar container is cleared and hidden.
        if (roleList.isNullOrEmpty()) {
            binding.avatarContainer.removeAllViews()
            binding.avatarContainer.visibility = View.GONE
            return
        }
        binding.avatarContainer.visibility = View.VISIBLE
        binding.avatarContainer.removeAllViews()
        roleList.forEachIndexed { index, member ->
            // only the first three members get an avatar
            if (index < 3) {
                val avatarView = AvatarView(context)
                avatarView.setAvatarBias(false)
                avatarView.setAvatarBorder(getColorRes(2131099684,avatarView.context),1)
                avatarView.updateAvatarWithEpaulet(member.avatarUrl, null, true)
                binding.avatarContainer.addView(avatarView)

                // addView gives the avatar the container's default layout params; the cast
                // requires them to be MarginLayoutParams.
                val layoutParams: ViewGroup.MarginLayoutParams = avatarView.layoutParams as ViewGroup.MarginLayoutParams
                // From the second avatar on, a negative 5dp margin makes the avatars overlap. At
                // density 3, three 60px avatars span 60 + 45 + 45 = 150px.
                layoutParams.leftMargin = if (index == 0) {
                    0
                } else {
                    -(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        5f, Resources.getSystem().displayMetrics
                    ).toInt())
                }
                val dimension = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    20f, Resources.getSystem().displayMetrics
                ).toInt()
                layoutParams.height = dimension
                layoutParams.width = dimension
                avatarView.layoutParams = layoutParams
            }
        }

    }
}
