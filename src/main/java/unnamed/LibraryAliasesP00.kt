package unnamed

// Library types the shared code names under other names in this package (GUIDE convention 2).

// SmartRefreshLayout v2

// Glide

// Retrofit: a response body read as is

// androidx lifecycle
// ChatMessageCallback: a MutableLiveData with post(), in ChatMessageCallback.kt
typealias ViewModelProviderFactory = androidx.lifecycle.ViewModelProvider

// Glide transformations, transitions and listeners as MagaImageLoader names them

// ExoPlayer: the player the video provider holds and hands out as its playback info
typealias PlayerWrapper = com.google.android.exoplayer2.SimpleExoPlayer
typealias PlaybackInfo = com.google.android.exoplayer2.SimpleExoPlayer

// kotlinx coroutines / androidx lifecycle, as the index and comment screens name them
typealias GuideJob = kotlinx.coroutines.Job
typealias ModelProvider = androidx.lifecycle.ViewModelProvider

// Glide as AllRoundedCornersTransformation and GlideConfigModule name it

// Gson: a field left out of (de)serialization, as PostListInfo names it

// The marker interface of listeners, as BaseRequestListener names it
typealias ListenerBase = java.util.EventListener
