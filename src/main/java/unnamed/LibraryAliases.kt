package unnamed

// The library types the decompiled sources name under other names in this package (GUIDE convention 2).

// Gson

// Retrofit
typealias POST = retrofit2.http.POST
typealias r14 = retrofit2.http.POST
typealias Endpoint = retrofit2.http.POST
typealias HttpPost = retrofit2.http.POST
typealias Api = retrofit2.http.POST
typealias RequestPath = retrofit2.http.POST
typealias ApiPath = retrofit2.http.POST
typealias PostPath = retrofit2.http.POST
typealias ApiEndpoint = retrofit2.http.POST
typealias ApiRoute = retrofit2.http.POST
typealias Post = retrofit2.http.POST
typealias Body = retrofit2.http.Body
typealias yx = retrofit2.http.Body
typealias JsonBody = retrofit2.http.Body
typealias Payload = retrofit2.http.Body
typealias w86 = retrofit2.http.Url
typealias j30<T> = retrofit2.Call<T>

// EventBus
typealias Subscribe = org.greenrobot.eventbus.Subscribe
typealias BusSubscribe = org.greenrobot.eventbus.Subscribe
typealias EventHandler = org.greenrobot.eventbus.Subscribe
typealias gn5 = org.greenrobot.eventbus.Subscribe
