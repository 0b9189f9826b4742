package unnamed

// Library names used by the posts part (P09).
typealias CustomTarget<T> = com.bumptech.glide.request.target.CustomTarget<T>
typealias Transition<R> = com.bumptech.glide.request.transition.Transition<R>
typealias AnimatedDrawable = com.bumptech.glide.load.resource.gif.GifDrawable
typealias GifDrawableTransformation = com.bumptech.glide.load.resource.gif.GifDrawableTransformation
typealias GifFrameTransformation = com.bumptech.glide.load.resource.bitmap.FitCenter
