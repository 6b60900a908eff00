/*
 * Signs the stored parent or child user, or a single given account, in to the ebridge service and
 * applies the answer to users, settings and the token held by ServiceGenerator. The public
 * authenticate checks network and credentials, authenticateWithLock serialises attempts under
 * reAuthMutex, the private authenticate sends the request and retries it with growing delays, and
 * handleAuthenticateResponse stores the outcome. executeSignOnProcess wraps one sign-on in its own
 * mutex and a wake lock, then on success refreshes cached data, device registration and linked
 * accounts. The instance registers itself as ServiceGenerator's authenticator when created and
 * starts a sign-on at once; signOut clears the session and both tokens.
 */
package com.gd.ebridge.retrofitapi

import android.content.Context
import android.content.Intent
import android.os.PowerManager
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.gd.ebridge.application.MainApplication
import com.gd.ebridge.data.DataManager
import com.gd.ebridge.features.signalrhub.SignalrServiceHub
import com.gd.ebridge.helpers.AppStatus
import com.gd.ebridge.helpers.GdUtils
import com.gd.ebridge.retrofitapi.ebridge.EbridgeHelper
import com.gd.ebridge.retrofitapi.ebridge.SignOnInterface
import com.gd.local.Database
import com.gd.model.LoginType
import com.gd.model.ebridge.Credential
import com.gd.model.ebridge.request.GetSettingsRequest
import com.gd.model.ebridge.request.UpdateDeviceInfoRequest
import com.gd.model.ebridge.response.AuthenticateResponse
import com.gd.model.entity.User
import com.gd.remote.IAuthenticator
import com.gd.remote.ServiceGenerator
import com.gd.repository.ebridgeservice.DeviceRepository
import com.gd.repository.ebridgeservice.SettingsRepository
import com.gd.repository.utils.Resource
import com.gd.utils.appScope
import com.gd.utils.decrypt
import com.gd.utils.logDebug
import com.gd.utils.logErrorWithDefaults
import com.gd.utils.logInfo
import com.gd.utils.sharedpreferences.AppSettings
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson

import io.sentry.Sentry

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import org.acra.ACRA

import retrofit2.HttpException

class SignOnManager(
    private val ebridgeHelper: EbridgeHelper,
    private val userManager: UserManager,
    private val context: Context,
    private val dataManager: DataManager,
    private val database: Database,
    private val serviceGenerator: ServiceGenerator,
    private val settingsRepository: SettingsRepository,
    private val deviceRepository: DeviceRepository,
    private val appSettings: AppSettings
) : IAuthenticator {
    /**
     * Carries the sign-on status broadcasts and the open-login request inside the app process
     * only.
     */
    private val localBroadcastManager: LocalBroadcastManager =
        LocalBroadcastManager.getInstance(context)

    /**
     * Held for a whole executeSignOnProcess run; a second call while it is held returns at once
     * instead of queueing.
     */
    private val signOnProcessMutex = Mutex()
    /**
     * Held around one authentication including all its retries; reAuthenticateEbridgeService
     * treats a held lock as a sign-on already running and gives up rather than waiting.
     */
    private val reAuthMutex = Mutex()

    init {
        // Registers this manager with ServiceGenerator before the first sign-on starts; the launch
        // returns at once, so construction never waits for the network.
        serviceGenerator.authenticator = this
        appScope.launch {
            executeSignOnProcess()
        }
    }

    /**
     * Returns false straight away while another authentication holds reAuthMutex. Otherwise the
     * result is whether userManager.authenticateResponse holds a non-blank token, not the Boolean
     * authenticate returns; only a handled response with no user passed in replaces it, so an
     * attempt that ends early leaves the earlier response to be checked.
     */
    override suspend fun reAuthenticateEbridgeService(): Boolean {
        if (reAuthMutex.isLocked) {
            return false
        }

        // Signs on again and waits for it (the sign-on takes reAuthMutex itself), so the caller
        // retries with the new token.
        authenticate(null, false)

        val token = userManager.authenticateResponse?.token

        return !token.isNullOrBlank()
    }

    /**
     * Entry for every sign-on: with user null it reloads the parent from the database and signs in
     * whichever stored user targetsParentUser picks; with a user it checks only that account.
     * Offline or blank credentials return false before any request, with the reason sent to
     * signOnInterface.
     */
    suspend fun authenticate(
        signOnInterface: SignOnInterface?, isSignOnProcess: Boolean = false,
        user: User? = null, loggingInChild: Boolean = false
    ): Boolean {
        if (user == null) {
            userManager.loadParentFromDatabase()
        }

        val isNetworkConnection = AppStatus.isNetworkConnectionAvailable(context)

        if (!isNetworkConnection) {
            logErrorWithDefaults(SignOnManager::class.java, "No internet connection")
            signOnInterface?.onSignOnMessage("No internet connection")
        }

        if (!isNetworkConnection) {
            return false
        }

        // Only the stored user the request will actually use is checked, so a blank child does not
        // block a parent sign-on and the reverse.
        val isCredentialsEmpty = if (userManager.targetsParentUser()) {
            UserManager.isCredentialsEmpty(userManager.parentUser)
        } else {
            UserManager.isCredentialsEmpty(userManager.childUser)
        }

        // Example: a given user with a username but blank password fails here even when the stored
        // parent is complete; with user null only the stored target's credentials matter.
        if ((user == null && isCredentialsEmpty) || (user != null && (user.username.isNullOrBlank() || user.password.isNullOrBlank()))) {
            signOnInterface?.onSignOnMessage("Invalid username/password! (GD-3)")
            logInfo(SignOnManager::class.java, "Username or password is invalid.")

            return false
        }

        // A given user never runs as the sign-on process (user set and isSignOnProcess true gives
        // false), so only loggingInChild can still make handleAuthenticateResponse update the
        // stored parent or child.
        val isSignOnProcessParam = user == null && isSignOnProcess
        logInfo(
            SignOnManager::class.java,
            "Starting to create authenticate request. DeviceId: ${user?.deviceId}, " +
                    "loggingInChild: $loggingInChild, isSignOnProcess: $isSignOnProcess"
        )

        // retryCount starts at 0; the delays and the retry limit in the private authenticate count
        // from it.
        return authenticateWithLock(
            signOnInterface,
            isSignOnProcessParam,
            user,
            loggingInChild,
            0
        )
    }

    private suspend fun authenticateWithLock(
        signOnInterface: SignOnInterface?,
        isSignOnProcess: Boolean,
        user: User?,
        loggingInChild: Boolean,
        retryCount: Int
    ): Boolean { // only one authentication request runs at a time

        // The private authenticate recurses into itself, not through this method, so all retries
        // run inside this one lock; kotlinx Mutex is not reentrant, so a call back into this
        // method would suspend forever.
        reAuthMutex.withLock {
            return authenticate(
                signOnInterface,
                isSignOnProcess,
                user,
                loggingInChild,
                retryCount
            )
        }
    }

    /**
     * Sends one authenticate request and on failure calls itself after retryCount seconds while
     * retryCount is at most 4, so at most six requests with 0+1+2+3+4 = 10 seconds of waiting. The
     * response, the parsed error body or null goes to handleAuthenticateResponse, whose result is
     * returned.
     */
    private suspend fun authenticate(
        signOnInterface: SignOnInterface?,
        isSignOnProcess: Boolean,
        user: User?,
        loggingInChild: Boolean,
        retryCount: Int
    ): Boolean {
        val versionBefore = appSettings.appVersion

        // Until updateDeviceInfo stores 1133 as appVersion, every attempt, retries included,
        // empties the config and form template tables.
        if (versionBefore != 1133) {
            logInfo(
                SignOnManager::class.java,
                "Version code updated from $versionBefore to 1133"
            )

            database.getConfigDao().deleteAll()
            database.getFormTemplateDao().deleteAll()
        }

        logInfo(
            SignOnManager::class.java,
            "Sending authenticate request to server, retryCount: $retryCount."
        )

        val authenticateResponse = try {
            val username: String
            val password: String

            // Credential source in priority: an explicit user, otherwise the stored user picked by
            // targetsParentUser (the child once one has signed in under a parent), as checked above.
            if (user == null) {
                val storedUser = if (userManager.targetsParentUser()) {
                    userManager.parentUser
                } else {
                    userManager.childUser
                }

                username = storedUser?.username.orEmpty()
                password = storedUser?.password.orEmpty()
            } else {
                username = user.username.orEmpty()
                password = user.password.orEmpty()
            }

            // These returns leave the function from inside the try, so blank credentials end the
            // attempt without any retry.
            if (username.isBlank()) {
                logErrorWithDefaults(SignOnManager::class.java, "Username is null or empty")
                return false
            }

            if (password.isBlank()) {
                logErrorWithDefaults(SignOnManager::class.java, "Password is null or empty")
                return false
            }

            val authenticateRequest = Credential(username, password)
            // The result is used as an AuthenticateResponse, so a non-2xx answer surfaces as
            // Retrofit's HttpException and server refusals reach the catch below too.
            serviceGenerator.ebridgeService.authenticate(authenticateRequest)
        } catch (ex: Exception) {
            // invalid credentials are handled directly, other failures are retried with a growing delay
            val errorBody = ex.runCatching {
                // Only an HttpException has a body; any other exception, or a body that is not
                // valid JSON, gives null through runCatching.
                Gson().fromJson(
                    (this as? HttpException)?.response()?.errorBody()?.string(),
                    AuthenticateResponse::class.java
                )
            }.getOrNull()

            // Exact match on the first error's message; such a refusal is handled at once, since a
            // retry would only repeat it.
            val isInvalidPassword = errorBody?.errors?.firstOrNull()?.message == "Invalid username/password!"

            if (isInvalidPassword) {
                return handleAuthenticateResponse(
                    errorBody,
                    isSignOnProcess,
                    loggingInChild,
                    signOnInterface,
                    user
                )
            }

            logErrorWithDefaults(this::class.java, "Failed to send authenticate request to server")
            logDebug(SignOnManager::class.java, Log.getStackTraceString(ex))

            // On the second failure (retryCount 1) the stored parent's device is refreshed before
            // waiting, once per call chain.
            if (retryCount == 1) {
                val currentUser = userManager.parentUser

                userManager.refreshIfCurrentDevice(currentUser.deviceId.toString())
            }

            // Waits 0 seconds before the first retry, then 1, 2, 3 and 4. After the failure at
            // retryCount 5 the parsed body is handled, and a null body makes
            // handleAuthenticateResponse return false.
            if (retryCount <= 4) {
                delay(retryCount * 1000L)

                return authenticate(
                    signOnInterface, isSignOnProcess, user,
                    loggingInChild, retryCount + 1
                )
            }

            return handleAuthenticateResponse(
                errorBody,
                isSignOnProcess,
                loggingInChild,
                signOnInterface,
                user
            )
        }

        return handleAuthenticateResponse(
            authenticateResponse,
            isSignOnProcess,
            loggingInChild,
            signOnInterface,
            user
        )
    }

    /**
     * Wrapper for callers outside coroutines; it checks the given account only, never as the
     * sign-on process, and its outcome reaches the caller only through signOnInterface.
     */
    fun authenticate(signOnInterface: SignOnInterface?, user: User?) {
        appScope.launch {
            authenticate(signOnInterface, false, user, false)
        }
    }

    /**
     * Runs on Dispatchers.IO and is skipped, not queued, while another run holds
     * signOnProcessMutex. After a successful authenticate the follow-ups run in order: cached
     * data, the online broadcast, device services, case token, form templates, linked accounts,
     * and only then onSignOnComplete.
     */
    suspend fun executeSignOnProcess(signOnInterface: SignOnInterface? = null) =
        withContext(Dispatchers.IO) {
            if (signOnProcessMutex.isLocked) {
                return@withContext
            }

            signOnProcessMutex.withLock {
                var wakeLock: PowerManager.WakeLock? = null

                AppStatus.broadcastSignOn(localBroadcastManager, "Secure Messaging connecting...")

                val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager

                wakeLock = powerManager?.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK,
                    "eBridge:SignOnProcess"
                )
                // The lock releases itself after 120000 ms (two minutes), so a hang below cannot
                // keep the device awake indefinitely; the release further down covers the normal
                // case.
                wakeLock?.acquire(120000)

                try {
                    logInfo(javaClass, "Started sign on process.")

                    // With user null and isSignOnProcess true, handleAuthenticateResponse updates
                    // the stored session but does not call onSignOnComplete; that call comes at
                    // the end of this block.
                    val isAuthenticated = authenticate(signOnInterface, true)

                    if (isAuthenticated) {
                        // Relies on the token handleAuthenticateResponse has just stored; without
                        // one it returns at once.
                        updateCacheDataFromEbridgeService(this@SignOnManager)

                        AppStatus.broadcastSignOn(localBroadcastManager, "Secure Messaging online")

                        restartAppServices(this@SignOnManager)

                        dataManager.caseServiceApi.getAuthToken()
                        dataManager.checkServerForNewFormTemplates()
                        getLinkedAccounts()

                        signOnInterface?.onSignOnComplete()

                        logInfo(javaClass, "Sign on process success.")
                    } else {
                        AppStatus.broadcastSignOn(localBroadcastManager, "Secure Messaging offline")

                        // A failed sign-on refreshes the stored parent's device, the same step the
                        // retry loop takes on its second failure.
                        val currentUser = userManager.parentUser

                        userManager.refreshIfCurrentDevice(currentUser.deviceId.toString())
                    }
                } catch (ex: Exception) {
                    // Exceptions from the follow-up calls land here too, so a failure after
                    // authentication skips the remaining steps and onSignOnComplete but still
                    // reaches the wake lock release.
                    logErrorWithDefaults(javaClass, "Sign on process failed.")
                    logErrorWithDefaults(javaClass, "Enable debug log for more details.")
                    logDebug(javaClass, Log.getStackTraceString(ex))
                }

                // Kept outside the try above so the lock is released whether the sign-on
                // succeeded, failed or threw; isHeld covers the case where the timeout already
                // released it.
                try {
                    if (wakeLock != null && wakeLock.isHeld) {
                        wakeLock.release()
                    }
                } catch (ex: Exception) {
                    logDebug(javaClass, "Error when releasing wake lock.")
                    logDebug(javaClass, Log.getStackTraceString(ex))
                }
            }
        }

    /**
     * Skipped while no accounts key is stored; runCatching swallows any exception from the account
     * list request, so it never fails the sign-on.
     */
    suspend fun getLinkedAccounts() {
        if (appSettings.securitySettings.accountsKey.isBlank()) {
            return
        }

        logDebug(SignOnManager::class.java, "Get linked accounts.")

        runCatching {
            EbridgeHelper.getAccountList(ebridgeHelper)
        }
    }

    /**
     * Returns false for a null response and, during the sign-on process or a child login, for an
     * error whose passwordRuleErrorAction is null or "3", after asking the UI to open the login
     * screen. Every other case returns true, including an error with another action, so true means
     * a response was handled rather than accepted.
     */
    private fun handleAuthenticateResponse(
        authenticateResponse: AuthenticateResponse?,
        isSignOnProcess: Boolean,
        loggingInChild: Boolean,
        signOnInterface: SignOnInterface?,
        user: User?
    ): Boolean {
        if (authenticateResponse == null) {
            return false
        }

        val error = authenticateResponse.errors?.firstOrNull()

        val parent = userManager.parentUser

        if (error != null) {
            // The refusal's rules go on the stored user this attempt was for, as the credentials above.
            val attempted = if (userManager.targetsParentUser()) parent else userManager.childUser
            // With a given user the stored user is replaced by null, since that account's rules
            // are not the stored session's.
            UserManager.logPasswordRules(authenticateResponse, attempted.takeIf { user == null })

            val message = error.message

            if (message != null) {
                signOnInterface?.onSignOnMessage(message)
            }

            logErrorWithDefaults(SignOnManager::class.java, error.message.orEmpty())

            // Example: a sign-on process error with action "3" broadcasts openLoginActivity 1 and
            // stops; the same error with any other action carries on and still stores the response
            // below.
            if ((isSignOnProcess || loggingInChild) && (authenticateResponse.passwordRuleErrorAction == null || authenticateResponse.passwordRuleErrorAction == "3")) {
                localBroadcastManager.sendBroadcast(Intent().apply {
                    putExtra("openLoginActivity", 1)
                    action = "com.garvira.android.app.eNetClient.ui.broadcast.SignOnStatus"
                })

                return false
            }
        }

        if (user != null) {
            user.loginType = authenticateResponse.loginType ?: 0
        }

        if (user != null) {
            user.deviceId = authenticateResponse.deviceId?.toString().orEmpty()
        }

        // A user passed in is an account checked by itself (one added or edited under Accounts):
        // its answer sets only that user's fields, never the app's session or settings.
        if (user == null) {
            appSettings.liveStreaming.apply {
                enabled = authenticateResponse.isLiveStreamingEnabled
                save()
            }

            appSettings.fileTypes = authenticateResponse.allowedFileExtensionsAsRegex()
        }

        if (isSignOnProcess || loggingInChild) {
            // loginType is used as an index into LoginType's constants; null counts as 0, and an
            // index past the last constant falls back to Unknown.
            val loginType = enumValues<LoginType>().getOrNull(authenticateResponse.loginType ?: 0)
                ?: LoginType.Unknown

            // A parent or standard answer is applied only while the parent is the target, and a
            // child answer only while the child is; a type that does not match the target changes
            // no stored user.
            if ((loginType == LoginType.Parent || loginType == LoginType.Standard) && userManager.targetsParentUser()) {
                UserManager.applyAuthenticateResponse(parent, authenticateResponse, loginType)

                val existingUser = userManager.findUserByUsername(parent.username)

                // The stored row keeps deviceId encrypted; when its decrypted number differs from
                // the parent's new deviceId, or fails to decrypt, the row is deleted and inserted
                // again with the new value encrypted.
                if (existingUser != null && decrypt(existingUser.deviceId)
                        ?.toIntOrNull() != parent.deviceId
                ) {
                    userManager.database.getUserDao().delete(existingUser)
                    existingUser.deviceId = GdUtils.encryptText(parent.deviceId.toString())
                    userManager.database.getUserDao().insert(existingUser)
                }

                userManager.saveInternalUser(parent)
                UserManager.logPasswordRules(authenticateResponse, parent)

                // A successful parent sign-on unlocks the app.
                userManager.appSettings.apply {
                    appLocked = false
                    save()
                }

                // Tags later Sentry and ACRA error reports with the parent's device id and display
                // name.
                Sentry.setTag("parent_device_id", parent.deviceId.toString())
                Sentry.setTag("parent_display_name", parent.displayName.toString())

                ACRA.errorReporter.putCustomData("parent_device_id", parent.deviceId.toString())
                ACRA.errorReporter.putCustomData("parent_display_name", parent.displayName.toString())
            } else if (loginType == LoginType.Child && !userManager.targetsParentUser()) {
                // A child answer creates the in-memory child on first use, and the parent records
                // that child's username as the last one logged in.
                if (userManager.childUser == null) {
                    userManager.childUser = UserManager.InternalUser()
                }

                UserManager.applyAuthenticateResponse(
                    userManager.childUser!!,
                    authenticateResponse,
                    loginType
                )
                parent.lastLoggedInChildUsername = userManager.childUser?.username
                userManager.saveInternalUser(parent)
                UserManager.logPasswordRules(authenticateResponse, userManager.childUser!!)

                Sentry.setTag("child_device_id", userManager.childUser?.deviceId.toString())
                Sentry.setTag("child_display_name", userManager.childUser?.displayName.toString())

                ACRA.errorReporter.putCustomData("child_device_id", userManager.childUser?.deviceId.toString())
                ACRA.errorReporter.putCustomData("child_display_name", userManager.childUser?.displayName.toString())
            }
        }

        // Logged in successfully.
        val isSuccessfullyAuthenticated =
            loggingInChild || (!isSignOnProcess && (authenticateResponse.deviceId
                ?: 0) > 0)

        // Success is reported for any child login, and otherwise only outside the sign-on process
        // with deviceId above 0: an account check answered with deviceId 0 or none gets no
        // onSignOnComplete yet still returns true.
        if (isSuccessfullyAuthenticated) {
            signOnInterface?.onSignOnComplete()

            logInfo(SignOnManager::class.java, "Successfully authenticated with server.")
        }

        // The app's own sign-ons (no user passed in) store their response and token, even when
        // success was not reported above.
        if (user == null) {
            userManager.authenticateResponse = authenticateResponse

            val eBridgeToken = authenticateResponse.token

            // The token is written to ServiceGenerator only when it changed; a null token replaces
            // a stored one.
            if (serviceGenerator.ebridgeToken != eBridgeToken) {
                serviceGenerator.ebridgeToken = eBridgeToken
            }
        }

        return true
    }

    /**
     * Non-suspending entry to the sign-on process; a call while one is running is dropped by
     * executeSignOnProcess.
     */
    fun startSignOnProcess() {
        appScope.launch {
            executeSignOnProcess()
        }
    }

    /**
     * Sends device info with no registration id while the session is still set, detaches the
     * destination observer, and clears both service tokens only when clearSession reports it
     * cleared the session.
     */
    fun signOut() {
        appScope.launch(Dispatchers.IO) {
            updateDeviceInfo(null)

            val destinationHelper = userManager.destinationHelper

            destinationHelper.removeDestinationObserver()
            destinationHelper.cachedUserId = 0

            if (userManager.clearSession(true)) {
                userManager.cachedDisplayName = null

                if (serviceGenerator.caseToken != null) {
                    serviceGenerator.caseToken = null
                }

                if (serviceGenerator.ebridgeToken != null) {
                    serviceGenerator.ebridgeToken = null
                }
            }
        }
    }

    companion object {
        /**
         * The Firebase token is fetched in its own coroutine, so the two MainApplication calls at
         * the end run straight away without waiting for it.
         */
        fun restartAppServices(signOnManager: SignOnManager) {
            appScope.launch(Dispatchers.IO) {
                // If task.result throws, the continuation resumes with null, so updateDeviceInfo is
                // skipped for this sign-on.
                val token = suspendCoroutine<String?> {
                    FirebaseMessaging.getInstance()
                        .token
                        .addOnCompleteListener { task ->
                            try {
                                it.resume(task.result)
                            } catch (ex: Exception) {
                                logErrorWithDefaults(
                                    signOnManager::class.java,
                                    "Failed to get registration token from Firebase."
                                )
                                logDebug(SignOnManager::class.java, Log.getStackTraceString(ex))
                                it.resume(null)
                            }
                        }
                }

                // With a token, updateDeviceInfo also stores it with appVersion 1133, which stops
                // authenticate from clearing the config and form template tables.
                if (token != null) {
                    signOnManager.updateDeviceInfo(token)
                }
            }

            (signOnManager.context.applicationContext as? MainApplication)?.syncCachedItems()
            (signOnManager.context.applicationContext as? MainApplication)?.getListOfPendingMessages()
        }

        /**
         * Returns at once without a stored ebridge token. Destination list errors are swallowed,
         * and the map access token is read through getCachedSettings before getSettings is
         * requested for the parent's deviceId.
         */
        suspend fun updateCacheDataFromEbridgeService(signOnManager: SignOnManager) {
            val ebridgeToken = signOnManager.serviceGenerator.ebridgeToken

            if (ebridgeToken.isNullOrBlank()) {
                return
            }

            logDebug(SignOnManager::class.java, "Ebridge Service authenticated")

            runCatching {
                signOnManager.ebridgeHelper.getDestinationList(null)
            }

            logInfo(SignOnManager::class.java, "Getting SDK credentials from server.")

            val sdkCredentials = signOnManager.settingsRepository.getCachedSettings()
                .data

            // Only a non-blank token replaces SignalrServiceHub.mapboxToken, so a missing one
            // keeps the earlier value.
            if (!sdkCredentials?.mapBoxSettings?.accessToken.isNullOrBlank()) {
                SignalrServiceHub.mapboxToken =
                    sdkCredentials?.mapBoxSettings?.accessToken.toString()
            }

            logInfo(SignOnManager::class.java, "Getting settings from server.")

            val request = GetSettingsRequest(signOnManager.userManager.parentUser.deviceId)

            signOnManager.settingsRepository.getSettings(request)
        }
    }

    /**
     * Offline it only broadcasts the status and sends nothing. A non-null registrationId is saved
     * with appVersion 1133 before the request, even if the request then fails; null, as signOut
     * passes, leaves both unchanged. Server errors are only logged at debug level.
     */
    suspend fun updateDeviceInfo(registrationId: String?) {
        if (!AppStatus.isNetworkConnectionAvailable(context)) {
            AppStatus.broadcastSignOn(localBroadcastManager, "No internet connection")

            return
        }

        if (registrationId != null) {
            appSettings.registrationId = registrationId
            appSettings.appVersion = 1133
            appSettings.save()
        }

        val request = UpdateDeviceInfoRequest("11.18.0.6", registrationId)

        logInfo(SignOnManager::class.java, "Sending updated device info to server.")

        val responseLayer = deviceRepository.updateDeviceInfo(request)

        if (responseLayer.status == Resource.Status.ERROR) {
            logDebug(
                javaClass,
                "Failed to update device info on server.",
                responseLayer.error
            )
        }
    }
}
