/*
 * Wraps a TLS socket factory built on the platform's default trust managers. Every socket it
 * creates for a known host gets a handshake listener. Each completed handshake writes host →
 * negotiated protocol name (such as "TLSv1.3") into the map that statusProvider returns at that
 * moment. Cipher suites and socket creation come unchanged from the delegate.
 */
package unnamed

import java.net.InetAddress
import java.net.Socket
import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * The platform's TLS socket factory (trusting the system CAs), which notes in the map from
 * statusProvider the TLS protocol each host's socket was set up with.
 */
class SslSocketFactoryWrapper(private val statusProvider: () -> MutableMap<Any, Any>) : SSLSocketFactory() {

    /**
     * Built once per wrapper. The null key managers mean no client certificate is offered, and the
     * null SecureRandom selects the default source.
     */
    private val delegate: SSLSocketFactory = SSLContext.getInstance("TLS").apply {
        init(null, arrayOf(trustManager()), null)
    }.socketFactory

    private fun noted(socket: Socket, host: String?): Socket {
        if (socket is SSLSocket && host != null) {
            // The map is fetched when the handshake completes, not when the socket is made. A
            // later handshake to the same host overwrites the earlier entry.
            socket.addHandshakeCompletedListener { event -> statusProvider()[host] = event.session.protocol }
        }
        return socket
    }

    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket =
        noted(delegate.createSocket(s, host, port, autoClose), host)

    override fun createSocket(host: String, port: Int): Socket =
        noted(delegate.createSocket(host, port), host)

    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket =
        noted(delegate.createSocket(host, port, localHost, localPort), host)

    /**
     * hostName may resolve the address in reverse to get a name. The resulting string becomes the
     * map key.
     */
    override fun createSocket(host: InetAddress, port: Int): Socket =
        noted(delegate.createSocket(host, port), host.hostName)

    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket =
        noted(delegate.createSocket(address, port, localAddress, localPort), address.hostName)

    companion object {
        /** The system's default X509 trust manager. */
        @JvmStatic
        fun trustManager(): X509TrustManager {
            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // A null KeyStore makes the factory use the system's installed CA certificates.
            factory.init(null as KeyStore?)
            // first() throws NoSuchElementException if the platform offers no X509 trust manager.
            return factory.trustManagers.filterIsInstance<X509TrustManager>().first()
        }
    }
}
