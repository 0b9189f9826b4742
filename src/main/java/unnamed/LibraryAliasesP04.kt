package unnamed

typealias ImageProgressIndicator = com.github.piasy.biv.indicator.ProgressIndicator
