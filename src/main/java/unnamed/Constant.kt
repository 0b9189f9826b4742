package unnamed

import okhttp3.Protocol

object Constant {
    object Http {
        /** HTTP/2 where the server offers it (TLS), HTTP/1.1 otherwise. */
        @JvmField
        val PROTOCOLS: List<Protocol> = listOf(Protocol.HTTP_2, Protocol.HTTP_1_1)
    }
}
