// Stand-in for the program's back-end (the e-Bridge service and the workflow case service): a small
// working HTTP server on 127.0.0.1 for tests and local runs, not part of the app. It answers the
// calls of com.gd.remote's EbridgeService and CaseService on state kept in memory, seeded from
// seed.json beside this file, speaking through the program's own com.gd.model classes.
package backend

import com.gd.model.LoginType
import com.gd.model.network.caseservice.response.Error
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.concurrent.Executors

/** Starts the stand-in: `[port]` (or -Dbackend.port, default 8089; 0 takes a free port), -Dbackend.seed=<file>. */
object BackendServer {
    @JvmStatic
    fun main(args: Array<String>) {
        val port = args.firstOrNull()?.toIntOrNull() ?: System.getProperty("backend.port")?.toIntOrNull() ?: 8089
        val backend = Backend.start(port, File(System.getProperty("backend.seed") ?: "stubs/backend/seed.json"))
        println("Back-end stand-in listening on ${backend.url}")
        Thread.currentThread().join()
    }
}

/** An account of the seed: a user signed on to one device; child accounts name their parent. */
class Account {
    var username = ""
    var password = ""
    var displayName = ""
    var deviceId = 0
    var deviceName = ""
    var deviceType = "EMA"
    var organizationId = 0
    var facilityId: Int? = null
    var parent: String? = null
    var email: String? = null
    var roleName: String? = null
    var caseRoles = listOf<String>()
    var configId: String? = null
    var accountsKey: String? = null
    var lifenetAccountId: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var arrivedRadiusInFeet: Int? = null
    var sipAddress: String? = null
    var videoCallsEnabled = true
    var liveStreamingEnabled = false
    var support = false
    var visible = true
    var enabled = true
    @Transient var registrationToken: String? = null
    @Transient var appVersion: String? = null
}

class Organization {
    var id = 0
    var name = ""
    var configId: String? = null
    var linkedOrganizationIds = listOf<Int>()
}

class Facility {
    var id = 0
    var name = ""
    var organizationId = 0
}

enum class Auth { NONE, EBRIDGE, CASE }

class Session(val account: Account, val kind: Auth, val expires: Long)

class Reply(val status: Int, val body: ByteArray, val type: String = "application/json; charset=utf-8")

/** Thrown by a handler to answer with [status] and [body] as JSON. */
class Fail(val status: Int, val body: Any) : RuntimeException()

class Req(val backend: Backend, val exchange: HttpExchange, val params: List<String>, val body: ByteArray, val caller: Account?) {
    val account: Account get() = caller!!

    inline fun <reified T> json(): T =
        backend.gson.fromJson<T>(String(body, Charsets.UTF_8), object : TypeToken<T>() {}.type)
            ?: throw Fail(400, backend.error(400, "Empty request body"))

    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

    val query: Map<String, String>
        get() = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
            .associate { decode(it.substringBefore('=')) to decode(it.substringAfter('=', "")) }
}

fun decode(s: String): String = URLDecoder.decode(s.replace("+", "%2B"), "UTF-8")

class Backend private constructor(seedFile: File) {
    val gson: Gson = GsonBuilder().disableHtmlEscaping().create()
    val seed: JsonObject = JsonParser.parseString(seedFile.readText()).asJsonObject
    val accounts = list<Account>("accounts")
    val organizations = list<Organization>("organizations")
    val facilities = list<Facility>("facilities")
    private val tokenLifetime = seed["tokenLifetimeSeconds"]?.asLong ?: 3600L
    private val sessions = HashMap<String, Session>()
    private val routes = ArrayList<Triple<String, Regex, Pair<Auth, (Req) -> Reply>>>()
    private val random = SecureRandom()
    private lateinit var server: HttpServer
    lateinit var url: String
    lateinit var accountsArea: AccountsArea
    lateinit var messages: MessagesArea
    lateinit var cases: CasesArea
    lateinit var records: RecordsArea
    lateinit var meetings: MeetingsArea

    inline fun <reified T> list(name: String): MutableList<T> =
        seed[name]?.let { gson.fromJson<List<T>>(it, object : TypeToken<List<T>>() {}.type).toMutableList() } ?: mutableListOf()

    fun route(method: String, path: String, auth: Auth, handler: (Req) -> Reply) {
        routes.add(Triple(method, Regex(path), auth to handler))
    }

    fun ok(value: Any?) = Reply(200, gson.toJson(value).toByteArray())

    fun error(code: Int, message: String?) = Error().also { it.code = code; it.message = message }

    /** The error object of a successful answer: code 0. */
    val none get() = error(0, null)

    /** Ends the call with [status] and {"error": {code, message}}. */
    fun fail(status: Int, message: String): Nothing = throw Fail(status, mapOf("error" to error(status, message)))

    fun stop() = server.stop(0)

    fun account(deviceId: Int?) = accounts.find { it.deviceId == deviceId }

    fun parentOf(account: Account) = accounts.find { it.username == account.parent }

    fun children(account: Account) = accounts.filter { it.parent == account.username }

    fun organization(id: Int?) = organizations.find { it.id == id }

    fun facility(id: Int?) = facilities.find { it.id == id }

    fun loginType(account: Account) = when {
        account.parent != null -> LoginType.Child
        children(account).isNotEmpty() -> LoginType.Parent
        else -> LoginType.Standard
    }

    /** Organizations whose data [account] may see: its own and those linked to it. */
    fun visibleOrganizations(account: Account) =
        setOf(account.organizationId) + organization(account.organizationId)?.linkedOrganizationIds.orEmpty()

    fun randomHex(bytes: Int) = ByteArray(bytes).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    fun randomDigits(count: Int) = (1..count).map { random.nextInt(10) }.joinToString("")

    /** A new session token: opaque for e-Bridge, JWT-shaped (roles, exp) for the case service. */
    fun newSession(account: Account, kind: Auth): Pair<String, Long> {
        val expires = Instant.now().epochSecond + tokenLifetime
        val token = if (kind == Auth.CASE) {
            val encoder = Base64.getEncoder().withoutPadding()
            val payload = JsonObject().apply {
                addProperty("sub", account.username)
                addProperty("deviceId", account.deviceId)
                add("roles", gson.toJsonTree(account.caseRoles))
                addProperty("exp", expires)
            }
            listOf("""{"alg":"none","typ":"JWT"}""", payload.toString())
                .joinToString(".") { encoder.encodeToString(it.toByteArray()) } + "." + randomHex(16)
        } else {
            randomHex(32)
        }
        sessions[token] = Session(account, kind, expires)
        return token to expires
    }

    private fun caller(exchange: HttpExchange, kind: Auth): Account {
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
        val session = sessions[token]
        if (session == null || session.kind != kind || session.expires < Instant.now().epochSecond) {
            throw Fail(401, mapOf("error" to error(401, "Unauthorized")))
        }
        return session.account
    }

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val path = exchange.requestURI.rawPath.let { if (it.length > 1) it.removeSuffix("/") else it }
            val body = exchange.requestBody.readBytes()
            val matches = routes.mapNotNull { route -> route.second.matchEntire(path)?.let { route to it } }
            val (route, match) = matches.find { it.first.first == exchange.requestMethod }
                ?: fail(if (matches.isEmpty()) 404 else 405, "No such call: ${exchange.requestMethod} $path")
            synchronized(this) {
                val (auth, handler) = route.third
                val caller = if (auth == Auth.NONE) null else caller(exchange, auth)
                handler(Req(this, exchange, match.groupValues.drop(1).map(::decode), body, caller))
            }
        } catch (e: Fail) {
            Reply(e.status, gson.toJson(e.body).toByteArray())
        } catch (e: Exception) {
            val malformed = e is JsonParseException || e is NullPointerException || e is IllegalStateException || e is NumberFormatException
            Reply(if (malformed) 400 else 500, gson.toJson(mapOf("error" to error(if (malformed) 400 else 500, e.toString()))).toByteArray())
        }
        exchange.responseHeaders.add("Content-Type", reply.type)
        exchange.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        exchange.responseBody.use { it.write(reply.body) }
    }

    companion object {
        private val isoMillis = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC)

        /** Server time as the program reads it: UTC with milliseconds. */
        fun iso(instant: Instant = Instant.now()): String = isoMillis.format(instant)

        fun parseTime(value: String?): Instant? = runCatching { Instant.parse(value) }.getOrNull()

        /** Starts a server on 127.0.0.1:[port] (0 picks a free port), seeded from [seedFile]. */
        fun start(port: Int, seedFile: File): Backend = Backend(seedFile).apply {
            server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            url = "http://127.0.0.1:${server.address.port}/"
            accountsArea = AccountsArea(this)
            messages = MessagesArea(this)
            cases = CasesArea(this)
            records = RecordsArea(this)
            meetings = MeetingsArea(this)
            // The service's own address answers, as the connection test asks of it
            route("GET", "/", Auth.NONE) { Reply(200, "e-Bridge service".toByteArray(), "text/plain") }
            server.createContext("/") { handle(it) }
            server.executor = Executors.newCachedThreadPool { r -> Thread(r, "backend").apply { isDaemon = true } }
            server.start()
        }
    }
}
