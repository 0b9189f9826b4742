package unnamed

/** The whole response envelope (ret, msg, data), for a service that reads more than the payload. */
typealias Envelope<T> = com.solvevio.network.ResponseData<T>
