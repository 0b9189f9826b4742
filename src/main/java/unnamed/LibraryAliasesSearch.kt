package unnamed

// Library types the search/topic part's sources name under other names (GUIDE convention 2).

typealias h25 = com.bumptech.glide.load.resource.bitmap.RoundedCorners
typealias p50 = com.bumptech.glide.load.resource.bitmap.CenterCrop
typealias xw4 = com.bumptech.glide.request.RequestOptions
typealias y51 = com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder
typealias f61 = com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
typealias pi6 = androidx.lifecycle.ViewModelProvider
typealias ti6 = androidx.lifecycle.ViewModelStoreOwner
typealias OwnerViewModelProvider = androidx.lifecycle.ViewModelProvider
typealias RoundedCornersTransformation = com.bumptech.glide.load.resource.bitmap.RoundedCorners
