package unnamed

/**
 * Services for repositories: the same proxied Retrofit services as ApiParams.createService.
 */
object ServiceFactory {
    @JvmStatic
    fun <S> create(serviceClass: Class<S>): S = ApiParams.createService(serviceClass)
}
