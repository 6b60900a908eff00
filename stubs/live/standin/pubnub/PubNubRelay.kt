package standin.pubnub

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/**
 * Stand-in for the PubNub network: a relay that speaks the REST calls of the PubNub Java SDK
 * (subscribe long-poll, publish, time, presence heartbeat and leave, push registration) and
 * delivers what one client publishes on a channel to every client subscribed to that channel. It
 * answers over HTTPS, as the SDK talks to its origin, with a self-signed certificate made by the
 * JDK's keytool for 127.0.0.1; clients trust it through [trustStore]. Run it alone with `main`
 * (port as first argument, default 8092).
 */
class PubNubRelay(port: Int = 0) {
    private class Envelope(val timetoken: Long, val channel: String, val payload: String, val publisher: String?)

    private val gson = Gson()
    private val envelopes = CopyOnWriteArrayList<Envelope>()
    private val clock = AtomicLong(System.currentTimeMillis() * 10_000)
    private val lock = Object()
    private val server = HttpsServer.create(InetSocketAddress("127.0.0.1", port), 0)

    /** The key store (password "standin") holding the relay's certificate, for clients to trust. */
    val trustStore: File = File(System.getProperty("java.io.tmpdir"), "pubnub-relay-standin.p12")

    /** The origin to give the SDK, host and port without a scheme. */
    val origin: String
        get() = "127.0.0.1:${server.address.port}"

    /** The channels some client listens on (a subscribe from a timetoken). */
    val listening: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()

    /** Every message published, as channel and JSON text. */
    val published: List<Pair<String, String>>
        get() = envelopes.map { it.channel to it.payload }

    init {
        if (!trustStore.exists()) {
            val keytool = File(System.getProperty("java.home"), "bin/keytool").path
            ProcessBuilder(keytool, "-genkeypair", "-alias", "relay", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-storetype", "PKCS12",
                "-keystore", trustStore.path, "-storepass", "standin", "-keypass", "standin")
                .inheritIO().start().waitFor()
        }
        val keyStore = KeyStore.getInstance("PKCS12").apply { trustStore.inputStream().use { load(it, "standin".toCharArray()) } }
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keyStore, "standin".toCharArray()) }
        server.httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) })
        server.executor = Executors.newCachedThreadPool()
        server.createContext("/") { exchange -> runCatching { handle(exchange) }.onFailure { exchange.close() } }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath.split('/').filter { it.isNotEmpty() }.map { URLDecoder.decode(it, "UTF-8") }
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        when (path.firstOrNull()) {
            // /v2/subscribe/{subKey}/{channels}/0 and /v2/presence/...
            "v2" -> if (path.getOrNull(1) == "subscribe") {
                subscribe(exchange, path[3].split(','), query["tt"]?.toLongOrNull() ?: 0L)
            } else {
                reply(exchange, "{\"status\":200,\"message\":\"OK\",\"service\":\"Presence\"}")
            }
            // /publish/{pubKey}/{subKey}/0/{channel}/0[/{message}]
            "publish" -> {
                val body = if (exchange.requestMethod == "POST") exchange.requestBody.readBytes().toString(Charsets.UTF_8) else path[6]
                val timetoken = clock.incrementAndGet()
                synchronized(lock) {
                    envelopes.add(Envelope(timetoken, path[4], JsonParser.parseString(body).toString(), query["uuid"]))
                    lock.notifyAll()
                }
                reply(exchange, "[1,\"Sent\",\"$timetoken\"]")
            }
            "time" -> reply(exchange, "[${clock.get()}]")
            "v1" -> reply(exchange, "[1,\"Modified Channels\"]")
            else -> reply(exchange, "{\"status\":200}")
        }
    }

    /** Answers at once for the first call (tt 0), else when a message arrives or after 20 s. */
    private fun subscribe(exchange: HttpExchange, channels: List<String>, since: Long) {
        if (since != 0L) listening.addAll(channels)
        val found = synchronized(lock) {
            val until = System.currentTimeMillis() + 20_000
            var pending = if (since == 0L) emptyList() else envelopes.filter { it.timetoken > since && it.channel in channels }
            while (since != 0L && pending.isEmpty() && System.currentTimeMillis() < until) {
                lock.wait(500)
                pending = envelopes.filter { it.timetoken > since && it.channel in channels }
            }
            pending
        }
        val timetoken = found.maxOfOrNull { it.timetoken } ?: if (since == 0L) clock.get() else since
        val messages = found.map {
            mapOf("a" to "1", "f" to 0, "i" to it.publisher, "p" to mapOf("t" to it.timetoken.toString(), "r" to 1),
                "k" to "sub", "c" to it.channel, "b" to it.channel, "d" to JsonParser.parseString(it.payload))
        }
        reply(exchange, gson.toJson(mapOf("t" to mapOf("t" to timetoken.toString(), "r" to 1), "m" to messages)))
    }

    private fun reply(exchange: HttpExchange, body: String) {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val relay = PubNubRelay(args.firstOrNull()?.toInt() ?: 8092).start()
            println("PubNub relay on https://${relay.origin} (trust store ${relay.trustStore})")
        }
    }
}
