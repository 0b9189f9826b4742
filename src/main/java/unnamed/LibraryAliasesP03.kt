package unnamed

// Library types named differently in the start path and the home shell (GUIDE convention 2).
typealias DataSource = com.bumptech.glide.load.DataSource
