/*
 * Runs a JDK HttpServer on a loopback port and points a ServiceGenerator's e-Bridge and case base
 * URLs at it. The tests call the device and settings repositories through runBlocking. Each path
 * answers from a fixed list of replies while every request's Authorization header is recorded.
 * This lets the tests check the token sent, the single retry after a 401, and how a fetched
 * setting is stored.
 */
package com.gd.repository

import android.app.Application
import android.content.Context
import com.gd.model.ebridge.request.GetDevicesRequest
import com.gd.model.ebridge.request.GetSettingsRequest
import com.gd.remote.IAuthenticator
import com.gd.remote.ServiceGenerator
import com.gd.repository.ebridgeservice.DeviceRepositoryImpl
import com.gd.repository.ebridgeservice.SettingsRepositoryImpl
import com.gd.repository.utils.Resource
import com.gd.utils.sharedpreferences.AppSettings
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.net.InetAddress
import java.net.InetSocketAddress

/** The program's repositories against a local HTTP server that answers like the e-Bridge service. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkClientsTest {
    private lateinit var server: HttpServer
    private lateinit var generator: ServiceGenerator
    private val authorizations = mutableListOf<String?>()

    @Before
    fun start() {
        // Port 0 lets the system choose a free port, and the base URL is built from the address
        // actually bound.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.start()
        val base = "http://${server.address.hostString}:${server.address.port}/"
        generator = ServiceGenerator().apply {
            ebridgeBaseUrl = base
            caseBaseUrl = base
            appVersion = "11.18.0.6"
            osVersion = "35"
            platform = "test"
            httpClient = OkHttpClient()
            ebridgeToken = "token-1"
            // The service is generated last, once the URLs, client and token are set.
            generateEbridgeService()
        }
    }

    @After
    fun stop() {
        server.stop(0)
    }

    /**
     * Serves the replies in order, one per request, and repeats the last once they run out. With
     * 401 then 200, the first call gets 401 and every later call gets 200. Each request's
     * Authorization header, or null if it has none, is recorded before the reply is sent.
     */
    private fun answer(path: String, vararg replies: Pair<Int, String>) {
        var call = 0
        server.createContext(path) { exchange: HttpExchange ->
            authorizations += exchange.requestHeaders.getFirst("Authorization")
            val (code, body) = replies[minOf(call++, replies.size - 1)]
            val bytes = body.toByteArray()
            // For an empty body the length passed is 0, which this server treats as a chunked
            // reply. The empty write then ends that reply.
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    @Test
    fun devicesAreFetchedWithTheToken() {
        answer("/api/devices/v1/get-devices", 200 to """{"devices":[{"id":7,"name":"Unit 7","displayName":"Unit Seven","type":0}]}""")

        val resource = runBlocking { DeviceRepositoryImpl(generator).getDevices(GetDevicesRequest()) }

        assertEquals(Resource.Status.SUCCESS, resource.status)
        // The numeric id 7 comes back as the string "7", and displayName, not name, is the value
        // kept.
        assertEquals("7", resource.data!!.single().deviceId)
        assertEquals("Unit Seven", resource.data!!.single().displayName)
        assertEquals(listOf<String?>("Bearer token-1"), authorizations)
    }

    @Test
    fun unauthorizedCallIsRetriedWithTheNewToken() {
        answer("/api/devices/v1/get-devices", 401 to "", 200 to """{"devices":[]}""")
        // The authenticator only swaps the token and reports success. The test expects exactly one
        // repeat of the call, so two headers are recorded, the old token first.
        generator.authenticator = object : IAuthenticator {
            override suspend fun reAuthenticateEbridgeService(): Boolean {
                generator.ebridgeToken = "token-2"
                return true
            }
        }

        val resource = runBlocking { DeviceRepositoryImpl(generator).getDevices(GetDevicesRequest()) }

        assertEquals(Resource.Status.SUCCESS, resource.status)
        assertEquals(listOf<String?>("Bearer token-1", "Bearer token-2"), authorizations)
    }

    @Test
    fun fetchedSettingsAreStoredInMilliseconds() {
        answer(
            "/api/settings/v1/get-settings",
            200 to """{"settings":[{"name":"delete-sent-messages-time","value":"60","source":"device"}]}"""
        )
        val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)
        val appSettings = AppSettings(preferences)

        val resource = runBlocking { SettingsRepositoryImpl(generator, appSettings).getSettings(GetSettingsRequest(7)) }

        assertEquals(Resource.Status.SUCCESS, resource.status)
        // The value "60" must be stored as 60_000, that is, scaled by 1000 into milliseconds.
        assertEquals(60_000L, appSettings.messagesSettings.deleteSentMessagesTime)
    }
}
