/*
 * Records each request to any path and answers it with status 200 and the fixed reply. The server
 * starts in the constructor on a port the OS picks, url reads that port, and close stops it
 * without delay.
 */
package io.sentry

import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/** An HTTP server on 127.0.0.1 that records each request and answers 200 with reply. */
class LocalServer(reply: String) : AutoCloseable {
    class Request(val path: String, val headers: Headers, val body: ByteArray)

    /**
     * Copy-on-write because requests are added on the server's thread while the test reads them.
     */
    val requests = CopyOnWriteArrayList<Request>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            requests += Request(ex.requestURI.path, ex.requestHeaders, ex.requestBody.readBytes())
            val bytes = reply.toByteArray()
            ex.sendResponseHeaders(200, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        start()
    }
    val url get() = "http://127.0.0.1:${server.address.port}"

    override fun close() = server.stop(0)
}
