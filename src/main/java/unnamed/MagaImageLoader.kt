/*
 * Loads images into ImageViews through Glide and builds image and avatar URLs from the "cdn"
 * object of MagaConfig. Many public methods are short forms that choose a radius, tint or source
 * and then pass it to a few builders: loadImageFull, loadImage, loadImageSource and
 * loadCircleAvatar. Each loader that starts Glide picks a context, sets DATA disk caching and
 * ARGB_8888 decoding, then adds crop, corner and placeholder choices before calling into. Night
 * mode adds a gray color filter to the view before the load starts. Integer radii are pixels for
 * Glide's RoundedCorners, and the ImageLoader alias at the end names the same object.
 */
package unnamed

import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.resource.gif.GifDrawableTransformation
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import unnamed.ContextProvider
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.garnenix.us.maga.MagaConfig
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.ImageSource
import com.garnenix.us.maga.api.entity.ImageSourceEasy
import com.garnenix.us.maga.api.entity.Member
import org.json.JSONObject

/**
 * 全局图片加载器
 *
 * 统一管理 Glide 配置，提供常用的图片加载方法
 */
object MagaImageLoader {

    /**
     * Returns the object itself, so callers can write MagaImageLoader.instance.loadX(...) as well
     * as MagaImageLoader.loadX(...).
     */
    val instance get() = this

    /**
     * Created once when the object initializes; every caller that applies it shares this one
     * instance.
     */
    val blurTransformation: Transformation<Bitmap> = BlurBitmapTransformation(25, 15)

    // 默认圆角半径（dp 转 px）
    private val defaultRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            4f,
            Resources.getSystem().displayMetrics
    ).toInt()

    /**
     * The host is read from the "image" entry of the "cdn" config object, falling back to the
     * default host when empty or not a String; the
     * path ends with the id and sz/origin.
     */
    fun buildOriginalImageUrl(serverId: Long): String {
        // opt returns null for a missing key, and the safe cast gives null when "cdn" is not a
        // JSONObject, so a null config, a missing entry or a wrong type all fall through to the
        // default host below.
        val imgBase =  (MagaConfig.config?.opt("cdn") as? JSONObject)?.opt("image")

        val host = if (imgBase is String && imgBase.isNotEmpty()) imgBase else "cdn.example"

        return "http://$host/img/view/id/$serverId/sz/origin"
    }

    /**
     * Uses the default reqSz of 228, so it returns the same string as buildAvatarUrl(serverId).
     */
    fun getAvatarUrl(serverId: Long?): String? = buildAvatarUrl(serverId)

    fun buildAvatarUrl(serverId: Long?, reqSz:Int = 228): String? {
        // A null id gives a null URL, not a placeholder URL; loadMemberAvatar passes that null on,
        // and loadCircleAvatar then loads only the default avatar.
        if (serverId == null) return null

        val imgBase =  (MagaConfig.config?.opt("cdn") as? JSONObject)?.opt("image")
        // 未配置图片域名时使用默认域名
        val host = if (imgBase is String && imgBase.isNotEmpty()) imgBase else "cdn.example"

        return  "http://${host}/account/avatar/id/$serverId/sz/$reqSz"
    }


    /**
     * Only the five-argument loadRoundedImage uses this listener. Both callbacks return false, so
     * Glide still handles the outcome itself and sets the resource or the error drawable on the
     * target.
     */
    class ImageLoadListener : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
            // Only String models with text are reported; a failure for any other model is only
            // logged below.
            if (model is String && model.isNotEmpty()) {
                // runCatching stops an exception from the formatter or the tracker from leaving
                // the Glide callback.
                kotlin.runCatching {
                    val errorMessage = GlideExceptionFormatter.format(e)

                    val eventParams = mutableMapOf<String, Any?>(
                            "url" to model,
                            "err_msg" to errorMessage,
                            "err_ori_msg" to (e?.message ?: "")
                    )

                    // The category, page and event names are fixed, so every failure is reported
                    // under the same names whichever screen started the load.
                    EventTracker.report("debug", "other_profile", "load_image_failed", params = eventParams)
                }
            }

            // Runs for every failure, whether it was reported or not; a null exception logs
            // nothing.
            e?.logRootCauses("Glide")

            return false
        }

        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            return false
        }
    }

    /**
     * 加载圆角图片
     */
    fun loadRoundedImage(
            imageView: ImageView,
            url: String,
            radiusDp: Float,
            adaptDarkMode: Boolean,
            isRoundCornersOnlyAtBottom: Boolean
    ) {
        // Uses the ContextProvider context when ContextHelper.isValid rejects the view's own
        // context; each loader below that starts Glide makes the same choice.
        val context = if (ContextHelper.isValid(imageView.context)) {
            imageView.context
        } else {
            ContextProvider.get()
        }

        // 如果需要适配夜间模式，设置颜色过滤
        if (adaptDarkMode && NightModeManager.isNightMode()) {
            // This object only ever sets the gray filter and never clears it, so the filter stays
            // on the view after this load and on later loads into it.
            imageView.setColorFilter(imageView.context.resources.getColor(R.color.gray))
        }

        val requestOptions = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .format(DecodeFormat.PREFER_ARGB_8888)

        // true picks PartialCornersTransformation and false picks FullCornersTransformation; both
        // receive radiusDp as given.
        val transform = if (isRoundCornersOnlyAtBottom) {
            PartialCornersTransformation(radiusDp)
        } else {
            FullCornersTransformation(radiusDp)
        }

        // ImageScaleTransformation runs first and the corner transformation works on its output;
        // the listener reports failed string URLs.
        Glide.with(context)
                .asDrawable()
                .apply(requestOptions)
                .load(url)
                .transform(ImageScaleTransformation(), transform)
                .listener(ImageLoadListener())
                .into(imageView)
    }

    /**
     * 加载指定大小的图片（自适应尺寸）
     */
    fun loadSizedImage(
            imageView: ImageView,
            image: ImageSourceEasy,
            targetHeight: Int
    ) {
        val w = image.getWidth()
        val h = image.getHeight()
        // A zero or negative size skips resizing and keeps the view's current layout size.
        // Example: a 400x300 image with targetHeight 150 gives radio 0.5 and width 200.
        if (w > 0 && h > 0) {
            val radio = targetHeight * 1.0f / h
            val width = (radio * w).toInt()
            // The view must already have layout params, because the non-null cast throws when
            // there are none.
            val layoutParams = imageView.layoutParams as ViewGroup.LayoutParams
            layoutParams.height = targetHeight
            layoutParams.width = width
            imageView.layoutParams = layoutParams
        }

        // In night mode a non-empty night URL wins; a null or empty one falls back to the day URL.
        val url = if (NightModeManager.isNightMode()) {
            image?.getNightUrl().takeIf { !it.isNullOrEmpty() } ?: image.getUrl()
        } else {
            image.getUrl()
        }
        // Width and height 0 skip Glide's size override and radius 0 skips rounding, so the view
        // just resized above sets the decode size. ph serves as both the placeholder and the error
        // drawable.
        loadImageFull(
                imageView = imageView,
                targetWidth = 0,
                targetHeight = 0,
                url = url ?: "",
                radius = 0,
                isCircle = false,
                ph = 2131232097)
    }

    /**
     * 加载普通图片
     */
    fun loadImage(
            imageView: ImageView,
            url: String?,
            radius: Int = defaultRadius,
            isCircle: Boolean = false,
            isGif: Boolean = false, // Glide plays an animated image whatever this says
            crop: Boolean = true // the load always crops to the center
    ) {
        val context = if (ContextHelper.isValid(imageView.context)) {
            imageView.context
        } else {
            ContextProvider.get()
        }

        // The circle branch never applies these options, so radius has no effect when isCircle is
        // true.
        var options = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .format(DecodeFormat.PREFER_ARGB_8888)

        // A radius of 0 or less leaves only the base options. The default radius is 4 dp converted
        // to pixels with the system display density, for example 8 px at density 2.
        if (radius > 0) {
            options = options.transform(CenterCrop(), RoundedCorners(radius))
                    .optionalTransform(GifDrawable::class.java, GifDrawableTransformation(RoundedCorners(defaultRadius)))
        }

        if (isCircle) {
            // Because of skipMemoryCache, each call decodes again from disk or network. The later
            // diskCacheStrategy(AUTOMATIC) is the one that takes effect.
            Glide.with(context)
                    .asDrawable()
                    .load(url)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.icon_place_holder_bg)
                    .error(R.drawable.icon_place_holder_bg)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(imageView)
        } else {
            // The options are applied first. Glide keeps one transformation per resource class, so
            // the gif-only CenterCrop added after them replaces the gif corner transformation they
            // set, and AUTOMATIC replaces DATA in the same way.
            Glide.with(context)
                    .asDrawable()
                    .load(url)
                    .apply(options)
                    .skipMemoryCache(true)
                    .optionalTransform(GifDrawable::class.java, GifDrawableTransformation(CenterCrop()))
                    .placeholder(R.drawable.icon_place_holder_bg)
                    .error(R.drawable.icon_place_holder_bg)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(imageView)
        }
    }


    /**
     * 加载圆形头像
     */
    fun loadCircleAvatar(
            avatar: ImageView,
            url: String?,
            adaptDarkMode: Boolean = false,
    ) {

        if (adaptDarkMode && NightModeManager.isNightMode()) {
            avatar.setColorFilter(avatar.context.resources.getColor(R.color.gray))
        }

        val context = if (ContextHelper.isValid(avatar.context)) {
            avatar.context
        } else {
            ContextProvider.get()
        }
        // With a URL, the default avatar drawable loads as a thumbnail with the same circle
        // options, so it shows until the real image arrives.
        if (url != null) {
            // centerCrop fills the square and CircleCrop clips it to a circle. Because the
            // transformation is optional, a resource type that CircleCrop cannot handle loads
            // untransformed and does not fail.
            val placeholderOptions = RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .centerCrop()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .optionalTransform(CircleCrop())

            Glide.with(context)
                    .asDrawable()
                    .load(url)
                    .thumbnail(
                            Glide.with(context)
                                    .load(com.hiapk.base.R.drawable.mini_default_avatar)
                                    .apply(placeholderOptions)
                    )
                    .apply(placeholderOptions)
                    .into(avatar)

        } else {
            // Without a URL, only the default avatar loads, with the same circle options.
            val requestOptions = RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .centerCrop()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .optionalTransform(CircleCrop())

            Glide.with(context)
                    .asDrawable()
                    .load(com.hiapk.base.R.drawable.mini_default_avatar)

                    .apply(requestOptions)
                    .into(avatar)

        }
    }

    fun loadMemberAvatar(avatar: ImageView, member: Member?) {
        // The member's low-aspect avatar URL wins. If any step in that chain is null, the URL is
        // built from getAvatar(), and a null member or avatar id leaves it null.
        val avatarUrl = member?.getAvatarUrl()?.getAspectLow()?.getUrl()
                ?: buildAvatarUrl(member?.getAvatar())

        // No tint here, unlike the three-argument form, which goes through loadMemberAvatarTinted.
        loadCircleAvatar(avatar, avatarUrl)
    }


    fun loadMemberAvatar(avatar: ImageView, member: Member?, adaptDarkMode: Boolean) {
        loadMemberAvatarTinted(avatar, member, adaptDarkMode)
    }

    fun loadMemberAvatarTinted(
            avatar: ImageView,
            member: Member?,
            adaptDarkMode: Boolean
    ) {
        if (adaptDarkMode && NightModeManager.isNightMode()) {
            avatar.setColorFilter(avatar.context.resources.getColor(R.color.gray))
        }

        // Makes the same URL choice as the two-argument loadMemberAvatar, after the optional night
        // tint.
        val avatarUrl = member?.getAvatarUrl()?.getAspectLow()?.getUrl()
                ?: buildAvatarUrl(member?.getAvatar())

        loadCircleAvatar(avatar, avatarUrl)
    }

    /** A rounded image with a corner radius in pixels. */
    fun loadRoundedImage(imageView: ImageView, url: String, radius: Int) = loadRadiusImage(imageView, url, radius)
    /**
     * Like the three-argument loadRoundedImage above, this reaches loadRadiusImage with
     * adaptDarkMode left at true, so the view is tinted gray in night mode.
     */
    fun loadRoundImage(imageView: ImageView, url: String, radius: Int) = loadRadiusImage(imageView, url, radius)
    fun loadCoverWithRadius(imageView: ImageView, url: String, radius: Int) = loadRadiusImage(imageView, url, radius)

    // The forms the home, area and discount screens call (loadImageWithRadius with five arguments: below).
    fun loadCoverImage(imageView: ImageView, url: String?) = loadUrl(imageView, url ?: "")

    /**
     * Goes through loadUrl with radius 0: no rounded corners, no size override and no tint.
     */
    fun load(imageView: ImageView, url: String) = loadUrl(imageView, url)

    /** A URL kept from an earlier visit, tinted in night mode when [adaptDarkMode]. */
    fun loadCached(imageView: ImageView, url: String, adaptDarkMode: Boolean) = loadImageTinted(imageView, url, adaptDarkMode)

    /**
     * The radius argument makes this resolve to loadImage rather than loadUrl; a radius of 0
     * leaves the corners square.
     */
    fun load(imageView: ImageView, url: String?, radius: Int) = loadImage(imageView, url, radius)

    /**
     * Same result as loadCached: radius 0, plus the night tint when adaptDarkMode is set.
     */
    fun imgDataBind(imageView: ImageView, url: String, adaptDarkMode: Boolean) = loadImageTinted(imageView, url, adaptDarkMode)

    /**
     * The Float radius is truncated toward zero, so 7.9f becomes 7 px.
     */
    fun loadRadiusImage(imageView: ImageView, url: String, radius: Float) = loadRadiusImage(imageView, url, radius.toInt())

    /**
     * 加载带圆角的图片（支持夜间模式适配）
     */
    fun loadRadiusImage(
            imageView: ImageView,
            url: String,
            radius: Int,
            adaptDarkMode: Boolean = true
    ) {
        // adaptDarkMode defaults to true here, so callers that leave it out still get the tint in
        // night mode.
        if (adaptDarkMode && NightModeManager.isNightMode()) {
            imageView.setColorFilter(imageView.context.resources.getColor(R.color.gray))
        }
        // Sizes 0 and 0 let Glide size the image from the view.
        loadImageFull(imageView, 0, 0, url, radius)
    }

    /**
     * 加载图片（按 CENTER_INSIDE 降采样，支持夜间模式适配）
     */
    fun loadCenterInsideImage(
            imageView: ImageView,
            url: String,
            adaptDarkMode: Boolean
    ) {
        if (adaptDarkMode && NightModeManager.isNightMode()) {
            imageView.setColorFilter(imageView.context.resources.getColor(R.color.gray))
        }
        // With cross-fade enabled, the placeholder fades out while the loaded image fades in.
        val transitionFactory = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
        val context = if (ContextHelper.isValid(imageView.context)) {
            imageView.context
        } else {
            ContextProvider.get()
        }
        // The same CenterCrop instance serves both bitmaps and gifs.
        val centerCropTransform = CenterCrop()

        // CENTER_INSIDE downsampling picks a decode size at which the whole image fits the target,
        // and CenterCrop then fills the view from that bitmap.
        val options = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .transform(centerCropTransform)
                .optionalTransform(GifDrawable::class.java, GifDrawableTransformation(centerCropTransform))
                .downsample(DownsampleStrategy.CENTER_INSIDE)

        Glide.with(context)
                .asDrawable()
                .load(url)
                .apply(options)
                .placeholder(R.drawable.icon_place_holder_bg)
                .error(R.drawable.icon_place_holder_bg)
                .transition(DrawableTransitionOptions.withCrossFade(transitionFactory))
                .into(imageView)
    }

    /**
     * 加载图片源，按 ImageView 的 ScaleType 选择缩放方式并加圆角
     */
    fun loadImageSource(
            imageView: ImageView,
            source: ImageSource?,
            radius: Int
    ) {
        val transitionFactory = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
        val context = if (ContextHelper.isValid(imageView.context)) {
            imageView.context
        } else {
            ContextProvider.get()
        }
        // 半径为 0 时使用默认圆角
        val cornerRadius = if (radius == 0) defaultRadius else radius

        // Radius 0 was replaced by defaultRadius above, so a 0 still gives rounded corners. The
        // fit types, MATRIX and CENTER scale to fit; CENTER_INSIDE only shrinks; CENTER_CROP and
        // any other type crop.
        val scaleTransform = when (imageView.scaleType) {
            ImageView.ScaleType.MATRIX,
            ImageView.ScaleType.FIT_XY,
            ImageView.ScaleType.FIT_START,
            ImageView.ScaleType.FIT_CENTER,
            ImageView.ScaleType.FIT_END,
            ImageView.ScaleType.CENTER -> FitCenter()
            ImageView.ScaleType.CENTER_INSIDE -> CenterInside()
            ImageView.ScaleType.CENTER_CROP -> CenterCrop()
            else -> CenterCrop()
        }

        // The scale transform runs first and RoundedCorners works on its output.
        val options = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .transform(scaleTransform, RoundedCorners(cornerRadius))
                .format(DecodeFormat.PREFER_ARGB_8888)

        // A null source loads the placeholder drawable itself through the same options, so it is
        // scaled and rounded like a real image.
        if (source == null) {
            Glide.with(context)
                    .asDrawable()
                    .apply(options)
                    .load(R.drawable.icon_place_holder_bg)
                    .transition(DrawableTransitionOptions.withCrossFade(transitionFactory))
                    .into(imageView)
        } else {
            // A real source shows the placeholder drawable while it loads and again if the load
            // fails.
            Glide.with(context)
                    .asDrawable()
                    .apply(options)
                    .load(source.getUrl())
                    .placeholder(R.drawable.icon_place_holder_bg)
                    .error(R.drawable.icon_place_holder_bg)
                    .transition(DrawableTransitionOptions.withCrossFade(transitionFactory))
                    .into(imageView)
        }
    }

    /**
     * Loads a url or an [ImageSource] with rounded corners; an animated image (gif) keeps playing.
     */
    fun loadImageWithOptions(
            imageView: ImageView,
            url: Any?,
            roundedCornersPx: Int = 0,
            animated: Boolean = false,
            isGif: Boolean = false,
            placeholder: Boolean = false
    ) {
        // Routes by type. roundedCornersPx 0 gives default corners for an ImageSource or null,
        // because loadImageSource replaces 0, but square corners for any other value, because
        // loadImageFull skips rounding at 0.
        when (url) {
            is ImageSource -> loadImageSource(imageView, url, roundedCornersPx)
            null -> loadImageSource(imageView, null, roundedCornersPx)
            else -> loadImageFull(imageView, 0, 0, url.toString(), roundedCornersPx)
        }
    }

    /** A url with [radius] px corners, or a circle; tinted in night mode when [adaptDarkMode]. */
    fun loadImageWithRadius(
            imageView: ImageView,
            url: String?,
            radius: Int,
            isCircle: Boolean = false,
            adaptDarkMode: Boolean = false
    ) = loadImageSized(imageView, url ?: "", radius, isCircle, adaptDarkMode)

    /** A plain load with [radius] corners; [isGif] and [crop] as in [loadImage]. */
    fun loadImageCustom(imageView: ImageView, url: String?, radius: Int, isGif: Boolean, crop: Boolean) =
        loadImage(imageView, url, radius, isGif = isGif, crop = crop)

    fun loadThumbnail(imageView: ImageView, image: Image) {
        // The radius of 0 becomes the default corner radius inside loadImageSource.
        loadImageSource(imageView, image.thumbnail(), 0)
    }

    fun loadThumbnail(imageView: ImageView, image: Image, radius: Int) {
        loadImageSource(imageView, image.thumbnail(), radius)
    }

    fun loadThumbnailSized(imageView: ImageView, image: Image, radius: Int) = loadThumbnail(imageView, image, radius)
    fun loadThumbnailWithRadius(imageView: ImageView, image: Image, radius: Int) = loadThumbnail(imageView, image, radius)

    /**
     * Calls loadImage with isCircle false, so a radius of 0 here gives square corners.
     */
    fun loadImageWithDefault(imageView: ImageView, url: String?, radius: Int) = loadImage(imageView, url, radius)

    /**
     * 加载带占位图的图片
     */
    fun loadImageWithPlaceholder(
            imageView: ImageView,
            url: String?,
            radius: Int = defaultRadius,
            isCircle: Boolean = false
    ) {
        // Builds the same requests as loadImage: the circle branch ignores the options, the memory
        // cache is skipped, and AUTOMATIC disk caching takes over from DATA.
        val context = if (ContextHelper.isValid(imageView.context)) {
            imageView.context
        } else {
            ContextProvider.get()
        }

        var options = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .format(DecodeFormat.PREFER_ARGB_8888)

        if (radius > 0) {
            options = options.transform(CenterCrop(), RoundedCorners(radius))
                    .optionalTransform(GifDrawable::class.java, GifDrawableTransformation(RoundedCorners(defaultRadius)))
        }

        if (isCircle) {
            Glide.with(context)
                    .asDrawable()
                    .load(url)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.icon_place_holder_bg)
                    .error(R.drawable.icon_place_holder_bg)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(imageView)
        } else {
            Glide.with(context)
                    .asDrawable()
                    .load(url)
                    .apply(options)
                    .skipMemoryCache(true)
                    .optionalTransform(GifDrawable::class.java, GifDrawableTransformation(CenterCrop()))
                    .placeholder(R.drawable.icon_place_holder_bg)
                    .error(R.drawable.icon_place_holder_bg)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(imageView)
        }
    }

    /**
     * 加载图片，可指定尺寸、圆角、圆形及占位图
     */
    fun loadImageFull(
            imageView: ImageView,
            targetWidth: Int,
            targetHeight: Int,
            url: String,
            radius: Int = defaultRadius,
            isCircle: Boolean = false,
            ph: Int = R.drawable.icon_place_holder_bg

    ) {
        // centerCrop holds the cross-fade factory, not a transformation; both branches use it for
        // their transition.
        val centerCrop = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
        val context = if (ContextHelper.isValid(imageView.context)) {
            imageView.context
        } else {
            ContextProvider.get()
        }

        var options = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .format(DecodeFormat.PREFER_ARGB_8888)

        // A radius of 0 or less leaves the corners square. The gif corner transformation set here
        // is replaced by the gif CenterCrop that each branch adds.
        if (radius > 0) {
            options = options.transform(CenterCrop(), RoundedCorners(radius))
                    .optionalTransform(GifDrawable::class.java, GifDrawableTransformation(RoundedCorners(defaultRadius)))
        }

        // The override applies only when both sizes are positive; for example, 300 by 0 lets Glide
        // size from the view.
        if (targetWidth > 0 && targetHeight > 0) {
            options = options.override(targetWidth, targetHeight)
        }

        if (isCircle) {
            // circleCrop comes after the options, so it replaces their bitmap transformations,
            // rounded corners included, and crops to a circle.
            Glide.with(context)
                    .asDrawable()
                    .apply(options)
                    .load(url ?: "")
                    .optionalTransform(GifDrawable::class.java, GifDrawableTransformation(CenterCrop()))
                    .circleCrop()
                    .placeholder(ph)

                    .error(ph)

                    .transition(DrawableTransitionOptions.withCrossFade(centerCrop))
                    .into(imageView)
        } else {
            // ph serves as both the placeholder and the error drawable.
            Glide.with(context)
                    .asDrawable()
                    .apply(options)
                    .load(url ?: "")
                    .optionalTransform(GifDrawable::class.java, GifDrawableTransformation(CenterCrop()))
                    .placeholder(ph)
                    .error(ph)
                    .transition(DrawableTransitionOptions.withCrossFade(centerCrop))
                    .into(imageView)
        }
    }

    fun loadUrl(imageView: ImageView, url: String) {

        // Radius 0 and sizes 0: no rounded corners, no override, and the default placeholder.
        loadImageFull(
                imageView,
                0, 0, url,
                0
        )
    }


    fun loadEasyImage(
            imageView: ImageView,
            image: ImageSourceEasy) {
        // Makes the same night URL choice as loadSizedImage; a null result becomes an empty
        // string.
        val url = if (NightModeManager.isNightMode()) {
            image?.getNightUrl().takeIf { !it.isNullOrEmpty() } ?: image.getUrl()
        } else {
            image.getUrl()
        }
        loadUrl(imageView, url ?: "")
    }


    /**
     * 加载带圆角的图片（支持圆形、夜间模式适配及自定义占位图）
     */
    /**
     * The form the group-creation rows call: size is the corner radius, and errorRes the picture
     * shown while loading and on failure when a placeholder or the built-in picture is asked for.
     */
    fun loadImageSized(imageView: ImageView, url: String, size: Int, withPlaceholder: Boolean, useBuiltin: Boolean, errorRes: Int) {
        // Example: withPlaceholder false with useBuiltin true still passes errorRes, and both
        // false pass 0. isCircle and adaptDarkMode are always false in this form.
        loadImageSized(imageView, url, size, false, false, if (withPlaceholder || useBuiltin) errorRes else 0, true)
    }

    /** Loads [url] at the cell's size (width x height) with [radius] px corners. */
    fun loadImageSized(imageView: ImageView, width: Int, height: Int, url: String, radius: Int) =
        loadImageFull(imageView, width, height, url, radius, false, R.drawable.icon_place_holder_bg)

    /**
     * Backs loadImageWithRadius and the six-argument loadImageSized. radius is in pixels, and
     * sizes go through as 0, so Glide sizes from the view.
     */
    fun loadImageSized(
            imageView: ImageView,
            url: String,
            radius: Int,
            isCircle: Boolean = false,
            adaptDarkMode: Boolean = false,
            ph: Int = R.drawable.icon_place_holder_bg,
            centerCrop: Boolean = true // loadImageFull always crops to the center
    ) {
        if (adaptDarkMode && NightModeManager.isNightMode()) {
            imageView.setColorFilter(imageView.context.resources.getColor(R.color.gray))
        }
        loadImageFull(imageView, 0, 0, url, radius, isCircle, ph)
    }

    /**
     * 加载图片（支持夜间模式适配）
     */
    fun loadImageTinted(
            imageView: ImageView,
            url: String,
            adaptDarkMode: Boolean
    ) {
        if (adaptDarkMode && NightModeManager.isNightMode()) {
            imageView.setColorFilter(imageView.context.resources.getColor(R.color.gray))
        }
        // Radius 0 with the default placeholder; the only difference from loadUrl is the optional
        // night tint.
        loadImageFull(imageView, 0, 0, url, 0, false, R.drawable.icon_place_holder_bg)
    }

    /**
     * 加载带圆角的图片
     */
    fun loadCornerImage(
            imageView: ImageView,
            url: String,
            radiusDp: Float = 0f,
            adaptDarkMode: Boolean = false,
            isRoundCornersAtTop: Boolean = true,
            isWebp: Boolean = false, // Glide plays an animated image whatever this says
            withNoAnim: Boolean = false
    ) {
        val context = if (ContextHelper.isValid(imageView.context)) {
            imageView.context
        } else {
            ContextProvider.get()
        }

        // 如果需要适配夜间模式，设置颜色过滤
        if (adaptDarkMode && NightModeManager.isNightMode()) {
            imageView.setColorFilter(imageView.context.resources.getColor(R.color.gray))
        }

        val requestOptions = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .format(DecodeFormat.PREFER_ARGB_8888)

        // Here true selects PartialCornersTransformation, the same class loadRoundedImage picks
        // when its flag is true. The default radiusDp of 0 is passed through unchanged.
        val transform = if (isRoundCornersAtTop) {
            PartialCornersTransformation(radiusDp)
        } else {
            FullCornersTransformation(radiusDp)
        }

        // No listener is attached, unlike loadRoundedImage, so failures here are not sent to
        // EventTracker.
        Glide.with(context)
                .asDrawable()
                .apply(requestOptions)
                .load(url)
                .transform(ImageScaleTransformation(), transform)
                .into(imageView)
    }
}

/** The name most callers use. */
typealias ImageLoader = MagaImageLoader
