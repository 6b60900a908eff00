/*
 * Signs the user on to the server and then runs the setup work that depends on a successful login.
 * Creating the manager starts a sign-on at once, and a mutex lets only one sign-on run at a time.
 * Each sign-on holds a partial wake lock while it checks the network, validates credentials and
 * calls authenticateV2Async. On success it fetches settings, destinations, messenger state, case
 * infos and form templates in that order, then notifies the optional SignOnInterface. Sign-out
 * removes the registration token and then signs out locally and on the server.
 */
package com.garvira.android.app.ebridge.retrofitapi

import android.content.Context
import android.os.PowerManager
import android.util.Log
import com.garvira.android.app.ebridge.annotation.ApplicationContext
import com.garvira.android.app.ebridge.application.MainApplication
import com.garvira.android.app.ebridge.data.DataManager
import com.garvira.android.app.ebridge.database.entity.User
import com.garvira.android.app.ebridge.helpers.AppStatus
import com.garvira.android.app.ebridge.helpers.Destinations
import com.garvira.android.app.ebridge.helpers.DeleteOldMessagesFromDatabase
import com.garvira.android.app.ebridge.retrofitapi.soap.EbridgeSoap
import com.garvira.android.app.ebridge.retrofitapi.soap.SignOnInterface
import com.garvira.android.app.ebridge.utils.Ktx
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Handles logging a user into ebridge server.
 */
class SignOnManager(
    private val ebridgeSoap: EbridgeSoap,
    private val userManager: UserManager,
    @ApplicationContext private val context: Context,
    private val dataManager: DataManager
) {

    /**
     * Error texts passed to SignOnInterface.onError; the first three show the user the same text
     * and differ only in the bracketed code.
     */
    companion object {
        const val AUTHENTICATION_FAILURE = "Invalid username/password! (GD-3)"
        const val USER_DOES_NOT_EXIST = "Invalid username/password! (GD-4)"
        const val INVALID_PASSWORD = "Invalid username/password! (GD-5)"
        const val USER_LOCKED = "User Locked Out! (GD-6)"
        const val PASSWORD_ACTION_IGNORE = "1"
        const val PASSWORD_ACTION_NAG = "2"
        const val PASSWORD_ACTION_PREVENT_LOGIN = "3"
    }

    private val gdLog: Logger = LoggerFactory.getLogger(SignOnManager::class.java)

    /**
     * Shared by every sign-on call, so at most one sign-on body runs at any moment.
     */
    private val signOnLock = Mutex()

    init {
        // Starts a background sign-on as soon as the manager is built; no callback is attached to
        // this run.
        executeSignOnProcess()
    }

    /**
     * Execute on sign on process action in sequence, such as authenticating first, and then retrieving form templates.
     */
    fun executeSignOnProcess(soi: SignOnInterface? = null) = Ktx.launch {
        // Awaiting keeps the launched job alive until the whole sign-on sequence has finished.
        executeSignOnProcessAsync(soi).await()
    }

    /**
     * Execute on sign on process action in sequence, such as authenticating first, and then retrieving form templates.
     */
    fun executeSignOnProcessAsync(soi: SignOnInterface? = null) = Ktx.async {
        // A call that finds a sign-on already running returns at once instead of queuing behind
        // it. The check and withLock are separate steps, so a call that passes the check just as
        // another takes the lock waits for it inside withLock.
        if (signOnLock.isLocked) return@async

        signOnLock.withLock {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
            val wakeLock = powerManager?.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "eBridge:SignOnProcess")
            val MINUTE_TIMEOUT: Long = 60000
            // 2 * 60000 gives 120000 ms, so the wake lock lets go after two minutes even if the
            // release below is never reached.
            wakeLock?.acquire(2 * MINUTE_TIMEOUT)
            try {
                gdLog.info("Started sign on process.")
                // The user is null here, so authenticateAsync loads the logged-in parent user and
                // passes isSignOnProcess on as true.
                val authenticateSuccess = authenticateAsync(soi, isSignOnProcess = true).await()
                if (authenticateSuccess) {
                    ebridgeSoap.getLiveStreamingSetting()

                    Destinations.getSingletonInstance(context)
                        .getDestinationListFromServer(dataManager, null)

                    setupMessenger()

                    // load case infos asynchronously
                    Ktx.launch { dataManager.getCaseInfos() }

                    dataManager.checkServerForNewFormTemplates()
                    // If any step above throws, onSuccess is skipped, and the catch below sends
                    // soi onError instead.
                    soi?.onSuccess()
                } else {
                    // In case of failed authentication
                    wakeLock?.release()
                    // soi gets no call on this path; the network and credential checks report
                    // their own errors through it before returning false.
                    return@withLock
                }
            } catch (exception: Exception) {
                gdLog.error("Sign on process failed.")
                gdLog.error("Enable debug log for more details.")
                gdLog.debug(Log.getStackTraceString(exception))
                // The exception stops here, so the wake lock release below still runs after a
                // failure.
                soi?.onError("Sign on process failed.")
            }
            try {
                // isHeld guards against releasing a lock whose two-minute timeout has already
                // expired.
                if (wakeLock != null && wakeLock.isHeld) {
                    wakeLock.release()
                }
            } catch (exception: Exception) {
                gdLog.debug("Error when releasing wake lock.")
                gdLog.debug(Log.getStackTraceString(exception))
            }
        }
    }

    /**
     * The messenger steps run only when messaging is enabled, but the device info update is always
     * sent.
     */
    internal fun setupMessenger() {
        if (dataManager.isMessengerEnabled()) {
            sendRegistrationToken()

            // Resend failed messages before requesting the pending ones.
            val app = (context as? MainApplication)
            app?.retrySendingFailedMessages()
            // Get list of pending messages
            (context as? MainApplication)?.getListOfPendingMessages()
            deleteOldMessages()
        }
        // Update device info on the server
        ebridgeSoap.sendUpdateDeviceInfo()
    }

    fun authenticateAsync(
        soi: SignOnInterface? = null,
        isSignOnProcess: Boolean = false,
        user: User? = null,
        loggingInChild: Boolean = false
    ) = Ktx.async {
        if (!isNetworkAvailable(soi)) {
            return@async false
        }

        // Without an explicit user, the stored parent user is loaded so the credential check below
        // has data to test.
        if (user == null) {
            userManager.initializeLoggedInParentUserFromDatabase()
        }

        if (!isValidUsernameAndPassword(soi, user)) {
            return@async false
        }
        // Authenticate the username and password.
        gdLog.info("Starting to create authenticate request.")
        // isSignOnProcess is forwarded as true only for the parent user; a call with an explicit
        // user always sends false.
        ebridgeSoap.authenticateV2Async(
            soi,
            isSignOnProcess = user == null && isSignOnProcess,
            user = user,
            loggingInChild
        ).await()
    }

    private fun isValidUsernameAndPassword(soi: SignOnInterface?, user: User? = null): Boolean {
        // && binds tighter than ||, so this passes either when no user is given and userManager
        // holds valid credentials, or when the given user has a non-blank username and password.
        // For example, a user with username "a" and a blank password fails and gets
        // AUTHENTICATION_FAILURE.
        if (user == null && userManager.isValidUsernameAndPassword() || user?.username.isNullOrBlank() == false && user?.password.isNullOrBlank() == false) {
            return true
        }
        soi?.onError(AUTHENTICATION_FAILURE)
        return false
    }

    private fun isNetworkAvailable(soi: SignOnInterface?): Boolean {
        if (!AppStatus.isNetworkConnectionAvailable(context)) {
            gdLog.error("No internet connection")
            soi?.onError("No internet connection")
            return false
        }
        return true
    }

    /**
     * Get registration token via firebase and send it to the server.
     */
    private fun sendRegistrationToken() {
        try {
            val regID = FirebaseInstanceId.getInstance()
            // The token arrives later on the listener, after this method has returned, so errors
            // there need their own catch.
            regID.instanceId.addOnCompleteListener OnCompleteListener@{ task: Task<InstanceIdResult> ->
                try {
                    val registrationToken = task.getResult()?.token
                    (context as? MainApplication)?.sendRegistrationTokenToServer(registrationToken)
                } catch (exception: Exception) {
                    gdLog.error("Failed to get registration token from Firebase.")
                    gdLog.debug(Log.getStackTraceString(exception))
                }
            }
        } catch (exception: Exception) {
            gdLog.error("Failed to get registration token from Firebase.")
            gdLog.debug(Log.getStackTraceString(exception))
        }
    }

    /** Starts the timers that delete old messages from the database. */
    private fun deleteOldMessages() = Ktx.launch {
        val deleteOldMessageFromDatabase = DeleteOldMessagesFromDatabase(context)
        deleteOldMessageFromDatabase.startTimer(1)
        deleteOldMessageFromDatabase.startTimer(0)
    }

    /**
     * The token removal request goes out first, and the server sign-out runs only when the local
     * sign-out returns true.
     */
    fun signOut() = Ktx.launch {
        (context as? MainApplication)?.sendRemoveRegistrationTokenFromServer()
        val signedOut = userManager.signOut()
        if (signedOut) {
            ebridgeSoap.signOut()
        }
    }
}
