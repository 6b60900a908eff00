/*
 * Builds the Retrofit SOAP API on an OkHttp client that logs traffic, adds Host and Authorization
 * headers, and retries a request once after re-authenticating on a 401. The init block must build
 * okHttpClient before generateGdServerApi, which passes that client to Retrofit. The 401 path
 * calls ebridgeSoap, so setEbridgeSoap must run before any request can get a 401; otherwise the
 * lateinit read throws. Token changes through setSecureMessengerToken apply to later requests
 * without rebuilding the client.
 */
package com.garvira.android.app.ebridge.retrofitapi.soap

import com.garvira.android.app.ebridge.models.AppSettings

import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import org.simpleframework.xml.convert.AnnotationStrategy
import org.simpleframework.xml.core.Persister
import org.slf4j.Logger
import org.slf4j.LoggerFactory

import retrofit2.Retrofit
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

class ServiceGenerator(private val appSettings: AppSettings) {
    private val gdLog: Logger = LoggerFactory.getLogger(ServiceGenerator::class.java)
    private lateinit var ebridgeSoap: EbridgeSoap
    private lateinit var okHttpClient: OkHttpClient
    private var baseUrl = appSettings.factorySettings.serverAddress
    /**
     * Overwritten during init by generateGdServerApi, so requests carry the host taken from
     * serverAddress.
     */
    private var host: String = "service-host.example"
    private lateinit var loggingInterceptor : HttpLoggingInterceptor

    var gdServerApi: GdServerApi
        private set
    private var secureMessengerToken: String? = null

    private var stringBuilder = StringBuilder()

    /**
     * One buffer per thread keeps log lines from calls on different threads from mixing before
     * they are traced as one block.
     */
    private val logBuffer = object : ThreadLocal<StringBuilder>() {
        override fun initialValue(): StringBuilder = StringBuilder()
    }

    init {
        gdServerApi =
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .build()
                    .create(GdServerApi::class.java)

        generateOkHttpClient()
        generateGdServerApi()
    }

    //Builds the client with logging, timeouts and re-authentication when the server answers 401
    private fun generateOkHttpClient() {
        okHttpClient = OkHttpClient.Builder()
            .addInterceptor(generateLoggingInterceptor())
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor {
                val request = it.generateRequestWithAuthorizationHeader()
                val response = it.proceed(request)

                // The && short-circuits, so authenticateV2 runs only on a 401. If it returns
                // false, the 401 response is returned as is.
                return@addInterceptor if (response.code() == HTTP_UNAUTHORIZED &&
                    ebridgeSoap.authenticateV2(forceAuthenticationRequest = true)
                ) {

                    // The first response is closed before the chain proceeds again. Any error from
                    // closing is ignored.
                    response.closeResponse()
                    gdLog.debug("User re-authenticated")
                    // This retry goes only to later interceptors, so a second 401 is returned
                    // without another attempt.
                    it.proceed(it.generateRequestWithAuthorizationHeader())
                } else {
                    response
                }
            }
            .build()
    }

    private fun Response.closeResponse() {
        try {
            close()
        } catch (ex: Exception) {}
    }

    /**
     * Reads secureMessengerToken on each call, so the retry uses whatever token is set at that
     * moment. A null or blank token means no Authorization header.
     */
    private fun Interceptor.Chain.generateRequestWithAuthorizationHeader(): Request {
        val authenticatedRequest = request().newBuilder()

        authenticatedRequest.header(
            "HOST",
            host
        )

        secureMessengerToken
            ?.takeIf { it.isNotBlank() }
            ?.let {
                authenticatedRequest.header(
                    AUTHORIZATION,
                    it
                )
            }

        return authenticatedRequest.build()
    }

    private fun generateLoggingInterceptor(): HttpLoggingInterceptor {
        loggingInterceptor = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
            override fun log(message: String) {
                val buffer = logBuffer.get()
                // The interceptor calls log once per line. Lines collect until the "END HTTP"
                // line, then go out as one trace entry and the buffer is cleared.
                if (message.contains("END HTTP", false)) {
                    buffer.append(message)
                    gdLog.trace(buffer.toString())
                    buffer.setLength(0)
                } else {
                    buffer.append(message).append("\n")
                }
            }
        })

        resetLogLevel()

        return loggingInterceptor
    }

    /**
     * Stays in effect until resetLogLevel re-reads the settings.
     */
    fun setLogLevel(level: HttpLoggingInterceptor.Level){
        loggingInterceptor.level = level
    }

    fun resetLogLevel(){
        // The match is case-sensitive: "Debug" gives BODY, while "debug" or "Info" gives NONE.
        loggingInterceptor.level = when(appSettings.factorySettings.logLevel){
            "All", "Trace", "Debug" -> HttpLoggingInterceptor.Level.BODY
            else -> HttpLoggingInterceptor.Level.NONE
        }
    }

    fun generateGdServerApi() {
        // Re-reads serverAddress, so calling this after a settings change points the API at the
        // new server. The existing okHttpClient is kept.
        baseUrl = appSettings.factorySettings.serverAddress
        generateHost(baseUrl)

        gdServerApi = Retrofit.Builder()
            .addConverterFactory(
                SimpleXmlConverterFactory.create(
                    Persister(
                        AnnotationStrategy()
                    )
                )
            )
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .build()
            .create(GdServerApi::class.java)
    }

    private fun generateHost(url: String) {
        host = url
            .replace("https://", "")
            .replace("http://", "")
    }

    fun setSecureMessengerToken(secureMessengerToken: String?) {
        this.secureMessengerToken = secureMessengerToken
    }

    fun setEbridgeSoap(newEbridgeSoap: EbridgeSoap) {
        // Only the first EbridgeSoap is kept; later calls are ignored.
        if (!::ebridgeSoap.isInitialized){
            ebridgeSoap = newEbridgeSoap
        }
    }

    companion object {
        private const val AUTHORIZATION = "Authorization"
    }
}
