package unnamed

// The library types the decompiled sources name under other names in this package (GUIDE convention 2).

// Gson

// Retrofit

// EventBus
typealias Subscribe = org.greenrobot.eventbus.Subscribe
typealias BusSubscribe = org.greenrobot.eventbus.Subscribe
typealias EventHandler = org.greenrobot.eventbus.Subscribe
typealias gn5 = org.greenrobot.eventbus.Subscribe
