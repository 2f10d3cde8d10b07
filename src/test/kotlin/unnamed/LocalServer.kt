package unnamed

import com.sun.net.httpserver.HttpServer
import org.robolectric.shadows.ShadowLooper
import java.net.InetSocketAddress

/** A one-route HTTP server on 127.0.0.1 answering every request with the next queued (status, body). */
class LocalServer : AutoCloseable {
    private val replies = ArrayDeque<Pair<Int, String>>()
    /** How many requests have come in. */
    val hits = java.util.concurrent.atomic.AtomicInteger()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            exchange.requestBody.readBytes()
            hits.incrementAndGet()
            val (status, body) = synchronized(replies) { replies.removeFirstOrNull() } ?: (500 to "")
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
            exchange.close()
        }
        start()
    }

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    fun reply(status: Int, body: String) = synchronized(replies) { replies.addLast(status to body) }

    override fun close() = server.stop(0)
}

/** Runs the main looper until [done] holds or 10 s pass. */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(10)
    }
}
