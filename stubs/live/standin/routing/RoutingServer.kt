package standin.routing

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Stand-in for the OSRM routing server the tracking service asks for a travel time: it answers
 * the table call `/table/v1/{profile}/{lon},{lat};{lon},{lat}?sources=0&destinations=1` with
 * `{"code":"Ok","durations":[[seconds]]}`, the seconds computed from the two coordinates given
 * (the great-circle distance, times [ROAD_FACTOR] for the roads' detours, at [SPEED_METERS_PER_SECOND]).
 * Run it alone with `main` (port as first argument, default 8093); its URL is the routing server address.
 */
class RoutingServer(port: Int = 0) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    /** The coordinate pairs asked for, in order, as given in the path. */
    val requests = CopyOnWriteArrayList<String>()

    /** The address to give the app as its routing server. */
    val url: String
        get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.executor = Executors.newCachedThreadPool()
        server.createContext("/table/v1/") { exchange -> runCatching { table(exchange) }.onFailure { reply(exchange, 400, """{"code":"InvalidQuery"}""") } }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun table(exchange: HttpExchange) {
        val coordinates = exchange.requestURI.path.substringAfter("/table/v1/").substringAfter('/')
        requests.add(coordinates)
        val points = coordinates.split(';').map { pair -> pair.split(',').map { it.trim().toDouble() } }
        require(points.size >= 2 && points.all { it.size == 2 })
        val (from, to) = points
        val seconds = duration(from[1], from[0], to[1], to[0])
        reply(exchange, 200, String.format(Locale.ROOT, """{"code":"Ok","durations":[[%.1f]]}""", seconds))
    }

    private fun reply(exchange: HttpExchange, status: Int, body: String) {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        const val ROAD_FACTOR = 1.3
        const val SPEED_METERS_PER_SECOND = 13.9

        /** Travel seconds between two positions (degrees). */
        fun duration(fromLatitude: Double, fromLongitude: Double, toLatitude: Double, toLongitude: Double): Double {
            val la1 = Math.toRadians(fromLatitude)
            val la2 = Math.toRadians(toLatitude)
            val dLa = la2 - la1
            val dLo = Math.toRadians(toLongitude - fromLongitude)
            val a = sin(dLa / 2).pow(2) + cos(la1) * cos(la2) * sin(dLo / 2).pow(2)
            val meters = 2 * 6_371_000.0 * asin(sqrt(a))
            return meters * ROAD_FACTOR / SPEED_METERS_PER_SECOND
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val server = RoutingServer(args.firstOrNull()?.toInt() ?: 8093).start()
            println("Routing server on ${server.url}")
        }
    }
}
