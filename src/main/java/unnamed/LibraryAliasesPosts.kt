package unnamed

// Library names used by the posts part (P09).
typealias EventHub = org.greenrobot.eventbus.EventBus
