package standin.tracking

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/**
 * Stand-in for the location-tracking server: a SignalR hub named "locationtracking" that speaks
 * the ASP.NET SignalR 1.3 protocol the signalr4j client uses (negotiate, connect over server-sent
 * events, send, abort, ping). It keeps every message a device invokes, answers "Register" and
 * "SendMessage" as the tracking service expects (OnReceiveMessage with the Register reply,
 * OnSendMessageResult for each trip event) and passes trip events on to the receiving devices
 * that are connected. Run it alone with `main` (port as first argument, default 8091).
 */
class LocationTrackingHub(port: Int = 0) {
    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val streams = ConcurrentHashMap<String, OutputStream>()
    private val deviceTokens = ConcurrentHashMap<String, String>()
    private val messageId = AtomicLong()

    /** Every hub invocation received, in order: the method name and its first argument. */
    val invocations = CopyOnWriteArrayList<Pair<String, Map<String, Any?>>>()

    /** The trip events sent with SendMessage. */
    val tripEvents: List<Map<String, Any?>>
        get() = invocations.filter { it.first.equals("SendMessage", true) }.map { it.second }

    /** The address to give the app as its tracking server. */
    val url: String
        get() = "http://127.0.0.1:${server.address.port}/"

    private val keepAlive = Executors.newSingleThreadScheduledExecutor { Thread(it).apply { isDaemon = true } }

    init {
        // An empty message every 10 s keeps the client's heartbeat monitor content
        keepAlive.scheduleAtFixedRate({
            streams.forEach { (token, stream) -> runCatching { write(stream, "{}") }.onFailure { streams.remove(token) } }
        }, 10, 10, TimeUnit.SECONDS)
        server.executor = Executors.newCachedThreadPool()
        server.createContext("/signalr/") { exchange ->
            runCatching { handle(exchange) }.onFailure { exchange.close() }
        }
    }

    fun start() = apply { server.start() }

    fun stop() {
        keepAlive.shutdownNow()
        streams.values.forEach { runCatching { it.close() } }
        server.stop(0)
    }

    private fun handle(exchange: HttpExchange) {
        val query = parseQuery(exchange.requestURI.rawQuery)
        when (exchange.requestURI.path.removePrefix("/signalr/").trimEnd('/')) {
            "negotiate" -> reply(exchange, gson.toJson(mapOf(
                "Url" to "/signalr", "ConnectionToken" to UUID.randomUUID().toString(),
                "ConnectionId" to UUID.randomUUID().toString(), "KeepAliveTimeout" to 20.0,
                "DisconnectTimeout" to 30.0, "TryWebSockets" to false, "ProtocolVersion" to "1.3")))
            "connect", "reconnect" -> {
                exchange.responseHeaders.add("Content-Type", "text/event-stream")
                exchange.sendResponseHeaders(200, 0)
                val stream = exchange.responseBody
                write(stream, "initialized")
                streams[query["connectionToken"].orEmpty()] = stream
            }
            "send" -> {
                val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
                val data = parseQuery(body)["data"].orEmpty()
                val invocation = JsonParser.parseString(data).asJsonObject
                reply(exchange, gson.toJson(mapOf("I" to invocation["I"]?.asString)))
                onInvocation(query["connectionToken"].orEmpty(), invocation)
            }
            "abort" -> {
                streams.remove(query["connectionToken"].orEmpty())?.let { runCatching { it.close() } }
                reply(exchange, "")
            }
            "ping" -> reply(exchange, "{\"Response\":\"pong\"}")
            else -> {
                exchange.sendResponseHeaders(404, -1)
                exchange.close()
            }
        }
    }

    private fun onInvocation(token: String, invocation: JsonObject) {
        val method = invocation["M"].asString
        val args = invocation["A"]?.asJsonArray
        @Suppress("UNCHECKED_CAST")
        val message = args?.firstOrNull()?.let { gson.fromJson(it, Map::class.java) as Map<String, Any?> } ?: emptyMap()
        invocations.add(method to message)
        val sender = message["SendingDeviceId"]?.toString()
        if (sender != null) deviceTokens[sender] = token
        when {
            method.equals("Register", true) ->
                invoke(token, "OnReceiveMessage", mapOf("MessageId" to message["MessageId"], "MessageType" to "Register", "Result" to "Success"))
            method.equals("SendMessage", true) -> {
                invoke(token, "OnSendMessageResult", message + ("Result" to "Success"))
                // Trip events go on to the devices they name, when those are connected
                message["ReceivingDeviceIds"]?.toString()?.split(',')?.map { it.trim() }?.forEach { id ->
                    deviceTokens[id]?.takeIf { it != token }?.let { invoke(it, "OnReceiveMessage", message) }
                }
            }
        }
    }

    private fun invoke(token: String, method: String, argument: Map<String, Any?>) {
        val stream = streams[token] ?: return
        val payload = mapOf(
            "C" to "d-${messageId.incrementAndGet()}",
            "M" to listOf(mapOf("H" to "LocationTracking", "M" to method, "A" to listOf(argument)))
        )
        runCatching { write(stream, gson.toJson(payload)) }.onFailure { streams.remove(token) }
    }

    private fun write(stream: OutputStream, data: String) = synchronized(stream) {
        stream.write("data: $data\n\n".toByteArray())
        stream.flush()
    }

    private fun reply(exchange: HttpExchange, body: String) {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) } else exchange.close()
    }

    private fun parseQuery(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.contains('=') }
        .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val hub = LocationTrackingHub(args.firstOrNull()?.toInt() ?: 8091).start()
            println("Location tracking hub on ${hub.url}")
        }
    }
}
