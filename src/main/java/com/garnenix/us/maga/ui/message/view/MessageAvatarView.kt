/*
 * Draws one, two or three member avatars inside a ConstraintLayout: a single image that fills the
 * view, or a small group of images pinned to its edges. A single avatar can also get a decoration
 * image drawn over it. setAvatars moves the current children into a pool, clears the layout and
 * builds it again, so repeated binds can reuse ImageViews. Images load through Glide. When the
 * view is clickable, each avatar opens the member's profile screen.
 */
package com.garnenix.us.maga.ui.message.view

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.view.children

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.garnenix.us.maga.ActivityHelper
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.member.MemberActivity

import java.util.LinkedList

import unnamed.BorderTransformation

class MessageAvatarView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    /**
     * Each size is dp converted to whole pixels with the system display metrics. At density 2.0,
     * 30dp gives 60px and 27dp gives 54px.
     */
    val largeSize: Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 42F, Resources.getSystem().displayMetrics
    ).toInt()
    val mediumSize: Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 30F, Resources.getSystem().displayMetrics
    ).toInt()
    val smallSize: Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 27F, Resources.getSystem().displayMetrics
    ).toInt()

    /**
     * Pool of detached ImageViews. setAvatars fills it and obtainImageView drains it from the
     * head.
     */
    private val reusedImageViews by lazy { LinkedList<ImageView>() }

    var avatarClickable: Boolean = false

    /**
     * Returns the head of the pool, or a new ImageView when the pool is empty.
     */
    private fun obtainImageView(): ImageView {
        val iv = reusedImageViews.poll()
        if (null != iv) {
            return iv
        }
        return ImageView(context)
    }

    /**
     * Uses 66% of the available width and height when the member has a decoration, and 100%
     * otherwise.
     */
    private fun applyBias(useScale: Boolean, params: ConstraintLayout.LayoutParams) {
        params.run {
            if (useScale) {
                matchConstraintPercentWidth = 0.66F
                matchConstraintPercentHeight = 0.66F
            } else {
                matchConstraintPercentWidth = 1F
                matchConstraintPercentHeight = 1F
            }
        }
    }

    fun setAvatars(avatars: List<Member>, clickable: Boolean = true) {
        // Stored before layoutAvatars runs because loadAvatar reads it at the moment it attaches
        // click listeners.
        this.avatarClickable = clickable
        children.forEach {
            (it.parent as? ViewGroup)?.removeView(it)
            // Children go back to the pool before removeAllViews, without the member they opened.
            // push and poll both work at the head, so the last view pooled is the first one reused.
            it.setOnClickListener(null)
            it.isClickable = false
            reusedImageViews.push(it as ImageView)
        }
        removeAllViews()
        layoutAvatars(avatars)
    }

    /**
     * The pool is emptied on detach, so pooled views are released and a later setAvatars starts
     * from new ImageViews.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        reusedImageViews.clear()
    }

    private fun layoutAvatars(avatars: List<Member>) {
        // Chooses the arrangement by count. One avatar fills the view. Two places 30dp images at
        // top centre and bottom right. Any other count places 27dp images at top centre, bottom
        // left and bottom right. An empty list reaches the else branch and avatars[0] throws
        // IndexOutOfBoundsException, and members past the third are ignored.
        when (avatars.size) {
            1 -> {
                val iv = obtainImageView()
                loadAvatar(iv, avatars[0], false)
                addView(iv, ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT)
                )
                // Runs after addView, so the params adjusted here are the ones attached to iv.
                loadDimensionImage(avatars[0], iv.layoutParams as ConstraintLayout.LayoutParams)
            }
            2 -> {
                val iv = obtainImageView()
                loadAvatar(iv, avatars[0], false)
                addView(iv, ConstraintLayout.LayoutParams(mediumSize, mediumSize).apply {
                    leftToLeft = PARENT_ID
                    rightToRight = PARENT_ID
                    topToTop = PARENT_ID
                })

                // Only the first slot takes its view from the pool; this slot always gets a newly
                // created ImageView.
                val iv2 = ImageView(context)
                loadAvatar(iv2, avatars[1])
                addView(iv2, ConstraintLayout.LayoutParams(mediumSize, mediumSize).apply {
                    rightToRight = PARENT_ID
                    bottomToBottom = PARENT_ID
                })
            }
            else -> {
                val iv = obtainImageView()
                loadAvatar(iv, avatars[0], false)
                addView(iv, ConstraintLayout.LayoutParams(smallSize, smallSize).apply {
                    leftToLeft = PARENT_ID
                    rightToRight = PARENT_ID
                    topToTop = PARENT_ID
                })

                val iv2 = ImageView(context)
                // The third member goes to the bottom-left slot and the second member to the
                // bottom-right slot.
                loadAvatar(iv2, avatars[2])
                addView(iv2, ConstraintLayout.LayoutParams(smallSize, smallSize).apply {
                    leftToLeft = PARENT_ID
                    bottomToBottom = PARENT_ID
                })

                val iv3 = ImageView(context)
                loadAvatar(iv3, avatars[1])
                addView(iv3, ConstraintLayout.LayoutParams(smallSize, smallSize).apply {
                    rightToRight = PARENT_ID
                    bottomToBottom = PARENT_ID
                })
            }
        }

    }

    /**
     * Called only for the single-avatar layout. The decoration view is added after the avatar and
     * fills the whole view, so it draws on top.
     */
    private fun loadDimensionImage(member: Member, params: ConstraintLayout.LayoutParams) {
        applyBias(null != member.epaulet, params)

        if (null != member.epaulet) {
            val imageView = obtainImageView()
            addView(imageView, ConstraintLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT)
            )

            // DATA caches the original downloaded bytes on disk, and ARGB_8888 keeps full colour
            // and alpha for the decoration.
            val options: RequestOptions = RequestOptions().run {
                diskCacheStrategy(DiskCacheStrategy.DATA)
                    .format(DecodeFormat.PREFER_ARGB_8888)
            }

            Glide.with(context)
                .asDrawable()
                .load(member.epaulet!!.imageUrl)
                .apply(options)
                .into(imageView)
        }

    }

    /**
     * Every avatar gets the same 1.5dp border transform. The first slot passes false, so its
     * border is transparent, while the other slots get a white border.
     */
    private fun loadAvatar(imageView: ImageView, member: Member, withBorder: Boolean = true) {

        Glide.with(context)
            .load(member.avatarUrl?.scaleLow?.url)
            .transform(
                BorderTransformation(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        1.5F,
                        Resources.getSystem().displayMetrics
                    ).toInt(),
                    if (withBorder) Color.WHITE else Color.TRANSPARENT
                )
            )
            .into(imageView)

        // Listeners are attached only when clickable. setAvatars clears the old listener before
        // pooling a view, so a reused view does not open the previous member.
        if (avatarClickable) {
            imageView.setOnClickListener {
                onAvatarClick(member, this)
            }
        }
    }

    companion object {
        private fun onAvatarClick(
            member: Member,
            view: MessageAvatarView
        ) {
            // Members whose accountType is 2 do not open a profile.
            if (member.accountType == 2L) {
                return
            }
            val holder = view.context
            holder.startActivity(
                Intent(holder, MemberActivity::class.java)
                    .putExtra("__intent_data", member)
                    .apply {
                        // When the context does not resolve to an activity, NEW_TASK is added,
                        // because starting an activity from a non-activity context requires it.
                        ActivityHelper.findActivity(view.context) ?: addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }, null
            )
        }
    }
}
