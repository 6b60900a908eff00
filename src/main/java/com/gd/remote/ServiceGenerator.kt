/*
 * Builds Retrofit services for the case and ebridge backends on top of the shared httpClient, each
 * with an interceptor that stamps every request with a bearer token and a User-Agent. The lateinit
 * fields must be set before either generate method runs, or Kotlin throws
 * UninitializedPropertyAccessException. The interceptors read caseToken, ebridgeToken, userAgent
 * and buildVersion at request time, so changing them later affects the next request without
 * rebuilding a service. userAgent is built only in generateCaseService, so ebridge requests carry
 * no User-Agent until that has run. The two log-level methods set loggingInterceptor's level from
 * this class's SLF4J logger.
 */
package com.gd.remote

import com.gd.model.entity.Destination
import com.gd.model.helper.JsonHelper
import com.gd.model.helper.deserializer.DestinationDeserializer
import com.gd.remote.caseservice.CaseService
import com.gd.remote.ebridgeservice.EbridgeService
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ServiceGenerator {

  lateinit var ebridgeBaseUrl: String
  lateinit var caseBaseUrl: String
  lateinit var appVersion: String
  lateinit var osVersion: String
  lateinit var platform: String
  lateinit var httpClient: OkHttpClient
  lateinit var caseService: CaseService
  /**
   * Null or blank means case requests go out without an Authorization header.
   */
  var caseToken: String? = null
  lateinit var ebridgeService: EbridgeService
  /**
   * Read afresh for the first try and again for the retry after a 401, so a value set during
   * re-authentication is used by the retry.
   */
  var ebridgeToken: String? = null
  var loggingInterceptor: HttpLoggingInterceptor? = null
  var userAgent: String? = null
  var buildVersion: String? = null
  var authenticator: IAuthenticator? = null

  fun generateCaseService(): CaseService {
    // For example platform P, osVersion 13 and appVersion 2.1 give Android-P(13) 2.1.
    userAgent = "Android-$platform($osVersion) $appVersion"
    val gsonBuilder = JsonHelper.caseGson()
    val retrofitBuilder: Retrofit.Builder = Retrofit.Builder().addConverterFactory(GsonConverterFactory.create(gsonBuilder))
      .baseUrl(caseBaseUrl)

    // newBuilder shares httpClient's connection pool and interceptors, and the interceptor added
    // here runs after those already on it.
    val client = httpClient.newBuilder()
      .addInterceptor { chain: Interceptor.Chain -> chain.proceed(addAuthHeaders(chain, caseToken)) }
      .build()
    caseService = retrofitBuilder.client(client).build().create(
      CaseService::class.java
    )
    return caseService
  }

  fun generateEbridgeService(): EbridgeService {
    val gson: Gson = GsonBuilder().serializeNulls()
      .registerTypeAdapter(Destination::class.java, DestinationDeserializer()).create()
    val retrofitBuilder: Retrofit.Builder =
      Retrofit.Builder().addConverterFactory(GsonConverterFactory.create(gson)).baseUrl(ebridgeBaseUrl)

    val client = httpClient.newBuilder().addInterceptor { chain: Interceptor.Chain ->
      var response = chain.proceed(addAuthHeaders(chain, ebridgeToken))
      // On a 401, a retry happens only if reAuthenticateEbridgeService() returns true. A null authenticator means
      // no retry. A second 401 is returned as is.
      if (response.code == 401) {
          // runBlocking holds the OkHttp call thread until the suspending re-authentication
          // finishes.
          if (runBlocking { authenticator?.reAuthenticateEbridgeService() } == true) {
            // Close the bad response so it doesn't leak...
            runCatching { response.close() }

            // Try that call again but now with a new Authorization header...
            response = chain.proceed( addAuthHeaders(chain, ebridgeToken))
          }
      }

      response
    }
      .build()
    ebridgeService = retrofitBuilder.client(client).build().create(EbridgeService::class.java)
    return ebridgeService
  }

  fun updateLogLevel() {
    val logger: Logger = LoggerFactory.getLogger(ServiceGenerator::class.java)

    // BODY is chosen when debug or trace is on, NONE otherwise.
    if (!logger.isTraceEnabled && !logger.isDebugEnabled) {
      loggingInterceptor?.level = HttpLoggingInterceptor.Level.NONE
    } else {
      loggingInterceptor?.level = HttpLoggingInterceptor.Level.BODY
    }
  }

  /**
   * Example: buildSystem 0, buildType 3 in desktop mode gives "?-3 "; buildSystem 5 outside
   * desktop mode gives "5 "; the trailing space separates it from userAgent in the header.
   */
  fun setBuildVersion(buildSystem: Int, buildType: Int, isOsInDesktopMode: Boolean) {
    buildVersion = if (buildSystem == 0) {
      "?"
    } else {
      buildSystem.toString()
    }

    val type = when (buildType) {
      0 -> {
        "?"
      }
      else -> {
        buildType.toString()
      }
    }
    buildVersion = if (isOsInDesktopMode) {
      "$buildVersion-$type "
    } else {
      "$buildVersion "
    }
  }

  /**
   * Sets the current log level on the http logger.
   * If current log level is trace it will set the log level to HEADERS.
   * If current log level is not trace, it will set the log level to NONE.
   */
  fun setTraceLogLevel() {
    // Whichever of this and updateLogLevel runs last decides the level.
    loggingInterceptor?.level = if (LoggerFactory.getLogger(ServiceGenerator::class.java).isTraceEnabled) {
      HttpLoggingInterceptor.Level.HEADERS
    } else {
      HttpLoggingInterceptor.Level.NONE
    }
  }

  private fun addAuthHeaders(chain: Interceptor.Chain, token: String?): Request {
    val request = chain.request().newBuilder()

    // header() replaces any Authorization value the request already had.
    if (token?.isNotBlank() == true) {
      request.header("Authorization", "Bearer $token")
    }

    // The header is buildVersion followed directly by userAgent, e.g. "5 Android-P(13) 2.1"; a
    // null or blank userAgent sets no User-Agent here.
    userAgent?.let {
      if(it.isNotBlank()) {
        request.header(
          "User-Agent",
          "$buildVersion$it"
        )
      }
    }

    return request.build()
  }
}
