package unnamed

/**
 * Routes a service interface to another host than ApiParams.apiHost (MagaHttpEngine). hostAddress
 * is a full URL such as "http://host:port".
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ServiceHost(val hostAddress: String)
