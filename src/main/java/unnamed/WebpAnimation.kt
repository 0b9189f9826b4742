package unnamed

// The animated-webp loading images: the app decodes them with a webp plug-in of Glide that the
// registry does not serve. Glide's own animated drawable and its transformation stand in for the
// plug-in's (same shape: a frame-sequence drawable scaled by a bitmap transformation).
typealias WebpAnimationDrawable = com.bumptech.glide.load.resource.gif.GifDrawable
typealias WebpAnimationTransformation = com.bumptech.glide.load.resource.gif.GifDrawableTransformation
