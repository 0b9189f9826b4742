package unnamed

// The time formatter under the name the posts part gives it.
typealias TimeFormat = TimeFormatter
