/*
 * Shows a circular avatar image with an optional animated epaulet overlay and an optional ring
 * border, all inside views inflated through AvatarViewBinding. The public update methods hide the
 * epaulet first and can apply a night-mode color filter. They then pick an image URL through a
 * fallback chain: a direct URL, then the first low-aspect or origin URL of an ImgUrlStruct, then
 * MemberAvatarHelper's resolution. The chosen URL goes to MagaImageLoader. The epaulet is loaded
 * separately with Glide as a GIF, and only when its EpauletAvatar reports shown and has a URL.
 * Styled attributes read at construction set the avatar's constraint bias, which setAvatarBias can
 * change later.
 */
package com.garnenix.us.maga.ui.widget.awatar

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.garnenix.us.maga.api.entity.AiRoleMember
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.PostActivityAction
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.api.entity.maga.account.FastLoginUserInfo
import com.garnenix.us.maga.api.entity.maga.media.ImgUrlStruct

import unnamed.AvatarViewBinding
import unnamed.CollectionUtils
import unnamed.EpauletAvatar
import unnamed.MagaImageLoader
import unnamed.MemberAvatarHelper
import unnamed.NightModeManager
import unnamed.R

class AvatarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var curSuccessImg = ""

    /**
     * The binding is inflated and attached to this view at construction, and every update reaches
     * the child views through it with safe calls.
     */
    var binding: AvatarViewBinding? = AvatarViewBinding.inflate(LayoutInflater.from(context), this, true)
    var showTiara = false
    var filterSame = false

    val avatar: ImageView?
        get() = binding?.avatarViewAvatar

    /**
     * Attribute index 1 defaults to true and index 0 to false. The bias is applied only here, so
     * assigning showTiara later does not move the avatar until setAvatarBias is called.
     */
    init {
        val typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AvatarView)
        showTiara = typedArray.getBoolean(1, true)
        filterSame = typedArray.getBoolean(0, false)
        setAvatarBias(showTiara)
        typedArray.recycle()
    }

    /**
     * A null or empty URL is ignored, so the ImageView keeps whatever it showed before.
     */
    private fun setAvatarByUrl(url: String?) {
        if (url.isNullOrEmpty()) return
        binding?.let {
            MagaImageLoader.loadCircleAvatar(it.avatarViewAvatar, url)
        }

    }

    /**
     * The epaulet becomes visible only when the EpauletAvatar reports shown and supplies a
     * non-null URL. Otherwise it keeps the GONE state that the update methods set before calling
     * here.
     */
    private fun setEpaulet(epauletAvatar: EpauletAvatar) {
        if (epauletAvatar.isShown()) {
            epauletAvatar.getUrl()?.let {
                binding?.epaulet?.visibility = View.VISIBLE
                setEpaulet(it)
            }
        }
    }

    /**
     * The fill is fully transparent and only the oval stroke is drawn, so the result is a ring.
     * strokeWidth is in pixels, because setAvatarBorder converts from dp before calling.
     */
    fun createStrokeDrawable(strokeColor: Int, strokeWidth: Int): GradientDrawable {
        return GradientDrawable().also {
            it.shape = GradientDrawable.OVAL
            it.setColor(0x00000000)
            it.setStroke(strokeWidth, strokeColor)
        }
    }

    /**
     * The epaulet is hidden before the null check, so a reused view never keeps an earlier
     * epaulet. The image comes from the first source that yields a URL: the role's own avatar URL,
     * then the member info's ImgUrlStruct, then MemberAvatarHelper's resolution of the member's
     * avatar field. With no URL and no member info, nothing is loaded. When tintInNightMode is
     * false, no filter is set or removed.
     */
    fun updateAiRoleAvatar(it: AiRoleMember?, showEpaulet: Boolean = true, tintInNightMode: Boolean = false) {
        //update avatar
        binding?.epaulet?.visibility = View.GONE
        if (it == null) return
        if (tintInNightMode && NightModeManager.isNightMode()) {
            binding?.avatarViewAvatar?.setColorFilter(context.resources.getColor(2131099930))
            binding?.epaulet?.setColorFilter(context.resources.getColor(2131099930))
        }
        val avatarUrl = it.getAvatarUrl()
        if (!avatarUrl.isNullOrEmpty()) {
            setAvatarByUrl(avatarUrl)
        } else {
            val memberInfo = it.getMemberInfo()
            // setAvatarFromImgUrl returns false when the struct yields no non-empty URL, and that
            // false is what sends the load to the helper fallback.
            if (memberInfo != null && !setAvatarFromImgUrl(memberInfo.getAvatarUrl())) {
                setAvatarByUrl(MemberAvatarHelper.resolveAvatarUrl(memberInfo.getAvatar()))
            }
        }
        if (showEpaulet) {
            val epauletAvatar = it.getEpauletAvatar()
            epauletAvatar?.let {
                setEpaulet(it)
            }
        }

    }

    /**
     * Only the avatar is tinted here, not the epaulet. The Member itself is passed as the
     * EpauletAvatar, and its ImgUrlStruct takes priority over the resolved avatar field.
     */
    fun updateMemberAvatar(member: Member?, tintInNightMode: Boolean = false) {
        if (tintInNightMode && NightModeManager.isNightMode()) {
            binding?.avatarViewAvatar?.setColorFilter(context.resources.getColor(2131099930))
        }
        binding?.epaulet?.visibility = View.GONE
        if (member == null) return
        setEpaulet(member)
        if (!setAvatarFromImgUrl(member.getAvatarUrl())) {
            setAvatarByUrl(MemberAvatarHelper.resolveAvatarUrl(member.getAvatar()))
        }
    }

    /**
     * An empty url leaves the old image in place, and a null epauletAvatar leaves the epaulet
     * hidden.
     */
    fun updateAvatarWithEpaulet(url: String?, epauletAvatar: EpauletAvatar?, tintInNightMode: Boolean = false) {
        if (tintInNightMode && NightModeManager.isNightMode()) {
            binding?.avatarViewAvatar?.setColorFilter(context.resources.getColor(2131099930))
            binding?.epaulet?.setColorFilter(context.resources.getColor(2131099930))
        }
        binding?.epaulet?.visibility = View.GONE
        setAvatarByUrl(url)
        if (epauletAvatar == null) return
        setEpaulet(epauletAvatar)
    }

    /**
     * Prefers the first URL of the low-aspect variant and falls back to the first origin URL.
     * Returns true only when a non-empty URL was handed on for loading, so callers can try another
     * source on false. A null struct returns false.
     */
    fun setAvatarFromImgUrl(struct: ImgUrlStruct?): Boolean {
        var myAvatar: String? = null
        if (struct != null) {
            val aspectLowUrls = struct.getAspectLow()?.getUrls()
            if (aspectLowUrls != null && !CollectionUtils.isEmpty(aspectLowUrls)) {
                myAvatar = aspectLowUrls[0]
            }
        }
        if (myAvatar == null && struct != null) {
            val originUrls = struct.getOrigin()?.getUrls()
            if (originUrls != null && !CollectionUtils.isEmpty(originUrls)) {
                myAvatar = originUrls[0]
            }
        }

        return if (!TextUtils.isEmpty(myAvatar)) {
            setAvatarByUrl(myAvatar)
            true
        } else {
            false
        }
    }

    /**
     * The boolean result is dropped here, so an avatar struct without URLs loads nothing and tries
     * no fallback.
     */
    private fun setAvatar(fastLoginUserInfo: FastLoginUserInfo?) {
        if (fastLoginUserInfo == null) return
        setAvatarFromImgUrl(fastLoginUserInfo.avatarUrl)
    }

    private fun setAvatar(review: Review?) {
        if (review == null) return
        setAvatarFromImgUrl(review.getAvatarUrls())
    }

    /**
     * The return inside let exits the whole method when the parent is not a ConstraintLayout. Bias
     * 1f pins the avatar to the end and bottom; 0.75f places it three quarters of the way there.
     * The params change in place, so it takes effect on the next layout.
     */
    // The chat-history rows call these by their own names.
    fun setUser(member: Member?, tintInNightMode: Boolean) = updateMemberAvatar(member, tintInNightMode)
    fun setAvatar(member: Member?, tintInNightMode: Boolean) = updateMemberAvatar(member, tintInNightMode)
    // The post page's form: an avatar URL with the member's epaulet over it.
    fun setAvatar(url: String?, epauletAvatar: EpauletAvatar?) = updateAvatarWithEpaulet(url, epauletAvatar)
    fun setDecorationVisible(visible: Boolean) = setAvatarBias(visible)
    fun setShowFrame(visible: Boolean) = setAvatarBias(visible)
    fun setBorder(borderColor: Int, borderWidth: Int) = setAvatarBorder(borderColor, borderWidth)

    fun setAvatarBias(needTiara: Boolean) {
        if (needTiara) {
            binding?.avatarViewAvatar?.layoutParams?.let { params ->
                if (params !is ConstraintLayout.LayoutParams) return
                params.verticalBias = 0.75f
                params.horizontalBias = 0.75f
            }
        } else {
            binding?.avatarViewAvatar?.layoutParams?.let { params ->
                if (params !is ConstraintLayout.LayoutParams) return
                params.verticalBias = 1f
                params.horizontalBias = 1f
            }
        }
    }

    /**
     * Shows the border view with a ring borderWidth dp wide and gives it negative margins of the
     * same size on all four sides, so the ring extends outward around the avatar's slot. Example:
     * width 2 at a system density of 3.0 gives a 6 px stroke and margins of -6 px. The conversion
     * uses Resources.getSystem() metrics, not the view's context.
     */
    fun setAvatarBorder(borderColor: Int, borderWidth: Int) {
        binding?.border?.let {
            it.visibility = View.VISIBLE
            it.setBackgroundDrawable(
                createStrokeDrawable(
                    borderColor, TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, borderWidth.toFloat(), Resources.getSystem().displayMetrics
                    ).toInt()
                )
            )
            val params = it.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = -1 * TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, borderWidth.toFloat(), Resources.getSystem().displayMetrics
            ).toInt()
            params.leftMargin = -1 * TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, borderWidth.toFloat(), Resources.getSystem().displayMetrics
            ).toInt()
            params.rightMargin = -1 * TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, borderWidth.toFloat(), Resources.getSystem().displayMetrics
            ).toInt()
            params.bottomMargin = -1 * TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, borderWidth.toFloat(), Resources.getSystem().displayMetrics
            ).toInt()
            // Reassigning layoutParams requests a new layout, which is what makes the changed
            // margins apply.
            it.layoutParams = params
        }
    }

    /**
     * Loads the thumbnail as a bitmap with Glide directly rather than through MagaImageLoader. The
     * same resource serves as both placeholder and error image, and all disk caching is enabled.
     * The epaulet is hidden for this form.
     */
    fun setAvatar(action: PostActivityAction?) {
        binding?.epaulet?.visibility = View.GONE
        binding?.let {
            Glide.with(context).asBitmap().load(action?.getThumbUrl()).useAnimationPool(true)
                .placeholder(2131232096).error(2131232096)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(it.avatarViewAvatar)
        }
    }


    private fun setEpaulet(url: String) {
        binding?.epaulet?.let {
            val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).format(DecodeFormat.PREFER_ARGB_8888)

            // Glide.with rejects a destroyed Activity, so the epaulet load is skipped in that
            // case. DATA caching keeps only the source bytes of the GIF on disk.
            if (context is Activity) {
                if ((context as Activity).isDestroyed) {
                    return
                }
            }
            Glide.with(context).asGif()
                .load(url)
                .placeholder(2131232561)
                .error(2131232561)
                .apply(options)
                .into(it)
        }

    }
}
