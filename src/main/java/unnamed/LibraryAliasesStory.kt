package unnamed

// Library types the story and create-role sources name under other names (GUIDE convention 2).

// Retrofit

// Glide
typealias ImageRequestOptions = com.bumptech.glide.request.RequestOptions
typealias RoundedCornersTransform = com.bumptech.glide.load.resource.bitmap.RoundedCorners
typealias qf0 = com.bumptech.glide.load.resource.bitmap.CenterCrop
typealias ob0 = com.bumptech.glide.load.resource.bitmap.CircleCrop
