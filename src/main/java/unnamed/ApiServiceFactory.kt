package unnamed

/** Makes an API service through the app's engine (ApiParams.createService). */
object ApiServiceFactory {
    @JvmStatic
    fun <S> create(serviceClass: Class<S>): S = ApiParams.createService(serviceClass)
}
