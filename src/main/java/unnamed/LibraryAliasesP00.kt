package unnamed

// Library types the shared code names under other names in this package (GUIDE convention 2).

// SmartRefreshLayout v2

// Glide
typealias DiskCacheStrategy = com.bumptech.glide.load.engine.DiskCacheStrategy
typealias RequestOptions = com.bumptech.glide.request.RequestOptions
typealias RoundedCorners = com.bumptech.glide.load.resource.bitmap.RoundedCorners

// Retrofit: a response body read as is

// androidx lifecycle
// ChatMessageCallback: a MutableLiveData with post(), in ChatMessageCallback.kt
typealias ViewModelProviderFactory = androidx.lifecycle.ViewModelProvider

// Glide transformations, transitions and listeners as MagaImageLoader names them
typealias CenterCropTransformation = com.bumptech.glide.load.resource.bitmap.CenterCrop
typealias ScaleTransformation = com.bumptech.glide.load.resource.bitmap.CenterCrop
typealias CenterInsideTransformation = com.bumptech.glide.load.resource.bitmap.CenterInside
typealias FitCenterTransformation = com.bumptech.glide.load.resource.bitmap.FitCenter
typealias CornerRadiusTransformation = com.bumptech.glide.load.resource.bitmap.RoundedCorners
typealias CircleCrop = com.bumptech.glide.load.resource.bitmap.CircleCrop
typealias ImageTransformation<T> = com.bumptech.glide.load.Transformation<T>
typealias DecodedDrawable = com.bumptech.glide.load.resource.gif.GifDrawable
typealias DecodedDrawableTransformation = com.bumptech.glide.load.resource.gif.GifDrawableTransformation
typealias RequestListener<T> = com.bumptech.glide.request.RequestListener<T>

// ExoPlayer: the player the video provider holds and hands out as its playback info
typealias PlayerWrapper = com.google.android.exoplayer2.SimpleExoPlayer
typealias PlaybackInfo = com.google.android.exoplayer2.SimpleExoPlayer

// kotlinx coroutines / androidx lifecycle, as the index and comment screens name them
typealias GuideJob = kotlinx.coroutines.Job
typealias ModelProvider = androidx.lifecycle.ViewModelProvider

// Glide as AllRoundedCornersTransformation and GlideConfigModule name it
typealias BitmapTransformBase = com.bumptech.glide.load.resource.bitmap.BitmapTransformation
typealias BitmapCachePool = com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
typealias CacheKeys = com.bumptech.glide.load.Key
typealias BitmapTransforms = com.bumptech.glide.load.resource.bitmap.TransformationUtils
typealias ContextBoundOption = com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory

// Gson: a field left out of (de)serialization, as PostListInfo names it

// The marker interface of listeners, as BaseRequestListener names it
typealias ListenerBase = java.util.EventListener
