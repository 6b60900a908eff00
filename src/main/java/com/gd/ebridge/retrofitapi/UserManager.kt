/*
 * Holds the in-memory session for a parent user and an optional child user, and stores users
 * through the user DAO, encrypting rows on write and decrypting them on read. Credential setters
 * go to the parent until a parent with the Parent login type has authenticated; after that they go
 * to a child that is created on demand. Whether login is allowed, nagged or prevented depends on
 * the password rule action that logPasswordRules stores on the current user and
 * consumeErrorMessage clears. Saving first looks up a row by username, which also deletes
 * duplicate and blank-username rows, then inserts, updates or replaces that row by device id.
 * Clearing the session resets only the child when one exists, otherwise it resets the parent and
 * the cached config and removes crash-report tags.
 */
package com.gd.ebridge.retrofitapi

import android.content.Context
import com.gd.ebridge.application.MainApplication
import com.gd.ebridge.data.SharedPreferencesHelper
import com.gd.ebridge.features.messenger.DestinationHelper
import com.gd.ebridge.helpers.AppStatus
import com.gd.local.Database
import com.gd.model.LoginType
import com.gd.model.ebridge.response.AuthenticateResponse
import com.gd.model.entity.Config
import com.gd.model.entity.Destination
import com.gd.model.entity.User
import com.gd.remote.decrypt
import com.gd.remote.encrypt
import com.gd.utils.logDebug
import com.gd.utils.logInfo
import com.gd.utils.sharedpreferences.AppSettings
import io.sentry.Sentry
import org.acra.ACRA

class UserManager(
    val database: Database,
    val sharedPreferences: SharedPreferencesHelper,
    private val context: Context,
    val appSettings: AppSettings
) {
    /**
     * Must be assigned before toUser or applyDestinationDisplayName runs, and before
     * loadParentFromDatabase finds a stored user, because they use it directly;
     * hasDestinationHelper lets callers check first.
     */
    lateinit var destinationHelper: DestinationHelper
    val hasDestinationHelper get() = ::destinationHelper.isInitialized

    /**
     * Mutable state for one account. A device id of 0 or a false hasAuthenticated means the
     * account is not logged in, as isParentLoggedIn checks.
     */
    class InternalUser {
        var userId: Long = 0

        var username: String? = null

        var password: String? = null
        var deviceId: Int = 0

        var loginType = LoginType.Unknown
        var hasAuthenticated = false

        var caseRoles: MutableList<Any?> = mutableListOf()

        var childDevices: MutableList<Any?> = mutableListOf()
        var enabled = true

        var displayName: String? = null
        var rememberPassword = true
        var loggedIn = false

        var errorMessage: String? = null

        /**
         * Compared as a string: "2" means nag and "3" means prevent login. It is set by
         * logPasswordRules and reset by consumeErrorMessage.
         */
        var passwordRuleErrorAction: String? = null

        var timeToPasswordExpiration: String? = null

        var lastLoggedInChildUsername: String? = null
    }

    /**
     * Never replaced, so clearSession resets its fields one by one instead.
     */
    val parentUser = InternalUser()
    /**
     * Non-null only while a child is being set up or is logged in; the setters create it when they
     * first target the child.
     */
    var childUser: InternalUser? = null

    /** The logged-in child when there is one, else the parent. */
    val currentUser: InternalUser
        get() = childUser ?: parentUser

    val isParentLoginType
        get() = parentUser.loginType == LoginType.Parent
    var authenticateResponse: AuthenticateResponse? = null
    var config: Config? = null

    var isNewerConfigAvailable: Boolean = false
    var cachedDisplayName: String? = null

    /** The case service token of the parent, reused until it expires. */
    var caseToken: String? = null

    /**
     * If a child exists, only the child is cleared and false is returned. Otherwise the parent,
     * config, response and cached name are reset and true is returned. With clearDatabase the
     * DAO's clearCurrent is also called.
     */
    fun clearSession(clearDatabase: Boolean): Boolean {
        var loggedOut = false
        if (childUser == null) {
            if (clearDatabase) {
                database.getUserDao().clearCurrent()
            }
            parentUser.userId = 0
            parentUser.username = null
            parentUser.password = null
            parentUser.deviceId = 0
            // Reset to Standard, not Unknown, so after logout isParentLoginType is false and the
            // setters target the parent again.
            parentUser.loginType = LoginType.Standard
            parentUser.hasAuthenticated = false
            parentUser.caseRoles.clear()
            parentUser.childDevices.clear()
            parentUser.enabled = true
            parentUser.displayName = null
            parentUser.rememberPassword = true
            parentUser.loggedIn = false
            parentUser.deviceId = 0
            parentUser.loginType = LoginType.Standard
            parentUser.hasAuthenticated = false
            parentUser.caseRoles.clear()
            parentUser.childDevices.clear()
            parentUser.enabled = true
            config = null
            authenticateResponse = null
            cachedDisplayName = null
            isNewerConfigAvailable = false
            childUser = null
            // Remove the parent tags from crash reporting.
            Sentry.removeTag("parent_device_id")
            Sentry.removeTag("parent_display_name")
            ACRA.errorReporter.removeCustomData("parent_device_id")
            ACRA.errorReporter.removeCustomData("parent_display_name")
            loggedOut = true
        } else {
            clearChildUser()
        }
        return loggedOut
    }

    /**
     * Leaves the parent session as it is; if the parent is still an authenticated Parent type, the
     * next setter call creates a fresh child.
     */
    fun clearChildUser() {
        // Remove the child tags from crash reporting.
        Sentry.removeTag("child_device_id")
        Sentry.removeTag("child_display_name")
        ACRA.errorReporter.removeCustomData("child_device_id")
        ACRA.errorReporter.removeCustomData("child_display_name")
        childUser = null
    }

    /**
     * Only this exact username, already trimmed, switches the flag-secure setting off, sets the
     * log level to ALL, unlocks admin and reconfigures logging; any other name changes nothing.
     */
    private fun applyDebugSettings(username: String) {
        if ("googletest" == username) {
            sharedPreferences.preferences.edit().putBoolean("EnableFlagSecure", false).apply()
            sharedPreferences.putString("logLevel", "ALL")
            MainApplication.adminUnlocked = true
            AppStatus.configureLogs(context)
        }
    }

    /**
     * If a Parent-type parent is already authenticated, the password goes to the child, which is
     * created if it is missing; otherwise it goes to the parent.
     */
    fun setPassword(password: String) {
        if (targetsParentUser()) {
            parentUser.password = password
        } else {
            if (childUser == null) {
                childUser = InternalUser()
            }
            childUser!!.password = password
        }
    }

    fun setUsername(username: String) {
        // Trimmed before both the debug check and storage, so a name with surrounding spaces still
        // matches.
        val trimmedUsername = username.trim()
        applyDebugSettings(trimmedUsername)
        if (targetsParentUser()) {
            parentUser.username = trimmedUsername
        } else {
            if (childUser == null) {
                childUser = InternalUser()
            }
            childUser!!.username = trimmedUsername
        }
    }

    /**
     * Gives an empty string rather than null when the target has no username, or when the child is
     * targeted but not yet created.
     */
    val targetUsername: String
        get() = if (targetsParentUser()) {
            parentUser.username ?: ""
        } else if (childUser != null) {
            childUser!!.username ?: ""
        } else {
            ""
        }
    val parentUsername: String
        get() = parentUser.username ?: ""

    /**
     * A parent loaded by loadParentFromDatabase gets a device id but keeps hasAuthenticated false,
     * so it does not count as logged in until applyAuthenticateResponse runs.
     */
    fun isParentLoggedIn(): Boolean {
        return parentUser.deviceId != 0 && parentUser.hasAuthenticated
    }

    /**
     * Authenticated parent: login is allowed unless the current user's rule action is "3", and for
     * the Parent type only once a child has also authenticated with a nonzero device id.
     * Unauthenticated Parent type: never allowed. Otherwise a nonblank stored username and
     * password are required. For example, an authenticated Standard parent whose action is "2" is
     * allowed.
     */
    fun isLoginAllowed(): Boolean {
        if (isParentLoggedIn()) {
            return if (!isLoginPrevented && (!isParentLoginType ||
                    (childUser != null && childUser!!.deviceId != 0 && childUser!!.hasAuthenticated))
            ) {
                true
            } else {
                false
            }
        } else if (isParentLoginType) {
            return false
        }
        return !parentUsername.isNullOrBlank() && !parentUser.password.orEmpty().isBlank()
    }

    /**
     * Check the setting for nagging login.
     */
    fun isNagging(): Boolean {
        // Uses the child's action whenever a child object exists, even if that child has not
        // authenticated yet.
        val nagging = if (childUser != null) {
            childUser!!.passwordRuleErrorAction == "2"
        } else {
            parentUser.passwordRuleErrorAction == "2"
        }
        if (nagging) {
            logInfo(UserManager::class.java, "Nagging login.", null)
        }
        return nagging
    }

    /**
     * Check for error message from last login.
     */
    fun consumeErrorMessage(): String? {
        // Resetting the rule action here also ends nagging and prevention until logPasswordRules
        // stores new rules.
        val user = if (childUser != null) childUser else parentUser
        val errorMessage: String? = user!!.errorMessage
        user.errorMessage = null
        user.passwordRuleErrorAction = null
        user.timeToPasswordExpiration = null
        return errorMessage
    }

    /**
     * The parent user is targeted when no parent is logged in or the login type is not parent.
     */
    fun targetsParentUser(): Boolean {
        // For example, an authenticated parent with the Parent type makes the setters target the
        // child, while an authenticated Standard parent keeps them on the parent.
        return if (!isParentLoggedIn()) {
            true
        } else {
            !isParentLoginType
        }
    }

    fun loadParentFromDatabase() {
        // Returns early when a parent device id is already in memory, so a live session is not
        // overwritten.
        if (parentUser.deviceId != 0) return
        logInfo(
            UserManager::class.java,
            "Initializing logged in parent user from database.",
            null
        )
        database.getUserDao().deleteAll()
        // Load parent username.
        val user: User? = database.getUserDao().getCurrent()
        if (user != null) { // Decrypt.
            // Stored rows are encrypted, so the fields are only readable after this.
            user.decrypt()
            // Resets the in-memory state without touching the stored rows; if a child is present
            // only the child is dropped, but the parent fields are overwritten below either way.
            clearSession(false)
            applyDebugSettings(user.username.toString())
            parentUser.userId = user.id
            // A missing or non-numeric stored device id becomes 0.
            parentUser.deviceId = user.deviceId?.toIntOrNull() ?: 0
            parentUser.enabled = user.enabled == true
            parentUser.username = user.username
            parentUser.displayName = user.displayName
            parentUser.password = user.password
            parentUser.rememberPassword = user.rememberPassword == true
            // The stored number is used as an index into LoginType.values(); an index out of range
            // gives Unknown.
            parentUser.loginType = LoginType.values().getOrNull(user.loginType) ?: LoginType.Unknown
            parentUser.lastLoggedInChildUsername = user.lastLoggedInChildUsername
            parentUser.loggedIn = user.isLoggedIn == 1
            // The device id was set just above, so it always matches and cached destinations are
            // reloaded, which needs destinationHelper.
            refreshIfCurrentDevice(parentUser.deviceId.toString())
        }
    }

    /**
     * Makes the same child-first choice as isNagging but checks for "3", and logs every time it
     * returns true.
     */
    val isLoginPrevented: Boolean
        get() {
            val preventLogin = if (childUser != null) {
                childUser!!.passwordRuleErrorAction == "3"
            } else {
                parentUser.passwordRuleErrorAction == "3"
            }
            if (preventLogin) {
                logInfo(UserManager::class.java, "Preventing login.", null)
            }
            return preventLogin
        }

    /**
     * Marks the user logged in and calls clearCurrent. If no row has this username, a new row is
     * inserted. If a row has the same device id, that row is updated and keeps its id. If the
     * device id differs, the old row is deleted and a new one inserted. The row id is written back
     * to user.userId.
     */
    fun saveInternalUser(user: InternalUser) {
        val existingDbUser = findUserByUsername(user.username)
        user.loggedIn = true
        database.getUserDao().clearCurrent()
        if (existingDbUser == null) {
            user.userId = database.getUserDao().insert(toUser(user, false))
        } else if (existingDbUser.deviceId == user.deviceId.toString()) {
            user.userId = existingDbUser.id
            database.getUserDao().update(toUser(user, true))
        } else {
            database.getUserDao().delete(existingDbUser)
            user.userId = database.getUserDao().insert(toUser(user, false))
        }
    }

    /**
     * Makes the same three-way choice as saveInternalUser, but for a User that is already built;
     * clearCurrent runs only when isLoggedIn is 1.
     */
    fun saveUser(user: User) {
        logInfo(
            UserManager::class.java,
            "Saving user into database, displayName: ${user.displayName}, deviceId: ${user.deviceId}",
            null
        )
        user.username = user.username?.trim()
        val existingDbUser: User? = findUserByUsername(user.username)
        val loggedInUser = user.isLoggedIn == 1
        if (loggedInUser) {
            database.getUserDao().clearCurrent()
        }
        if (existingDbUser == null) {
            // Encrypted only for the write and decrypted straight after, so the caller's object
            // stays readable and carries its new id.
            user.encrypt()
            user.id = database.getUserDao().insert(user)
            user.decrypt()
        } else if (existingDbUser.deviceId != user.deviceId) {
            database.getUserDao().delete(existingDbUser)
            user.encrypt()
            user.id = database.getUserDao().insert(user)
            user.decrypt()
        } else {
            logInfo(
                UserManager::class.java,
                "Saving user ${user.displayName} into database.",
                null
            )
            user.id = existingDbUser.id
            user.encrypt()
            database.getUserDao().update(user)
            user.decrypt()
        }
    }

    /**
     * Use the destination's display name, else the user's own, else the username.
     */
    fun applyDestinationDisplayName(user: User) {
        // The destination name wins, then a nonblank own name, then the username, which may itself
        // be null.
        val destination: Destination? =
            destinationHelper.findDestinationByDeviceId(user.deviceId)
        user.displayName = destination?.displayName
            ?: user.displayName.takeIf { displayName -> displayName.isNullOrBlank().not() }
                ?: user.username
    }

    fun findUserByUsername(username: String?): User? {
        // Decrypts every row in memory and returns the first one whose nonblank username matches,
        // so a null or blank argument always returns null. As a side effect it deletes other
        // matches and all blank-username rows. For example, rows A("x"), B("x") and C(blank)
        // return A and delete B and C.
        val allUsers: List<User> = database.getUserDao().getAll()
        allUsers.forEach { user: User -> user.decrypt() }
        val matchingUsers: MutableList<User> = allUsers.filter { user: User ->
            user.username.isNullOrBlank().not() &&
                    user.username == username
        }.toMutableList()
        val foundUser: User? = if (matchingUsers.isNotEmpty()) matchingUsers[0] else null
        if (matchingUsers.size > 1) {
            matchingUsers.removeAt(0)
            database.getUserDao().delete(*matchingUsers.toTypedArray())
        }
        // Delete all users with null/blank username.
        val blankUsers: List<User> = allUsers.filter { user: User ->
            user.username.isNullOrBlank()
        }
        if (blankUsers.isNotEmpty()) {
            database.getUserDao().delete(*blankUsers.toTypedArray())
        }
        return foundUser
    }

    fun refreshIfCurrentDevice(deviceId: String) {
        val parentDeviceId = parentUser.deviceId
        // A non-numeric id gives null, which never equals the parent's Int id, so nothing is
        // reloaded.
        val intDeviceId = deviceId.toIntOrNull()
        if (parentDeviceId == intDeviceId) {
            destinationHelper.loadCachedDestinations()
        }
    }

    /**
     * Convert internal user to storable user.
     */
    fun toUser(userModel: InternalUser, canUpdate: Boolean): User {
        // Without canUpdate the id stays at User's default, so the DAO insert gives the row a new
        // one.
        val user = User()
        if (canUpdate) {
            user.id = userModel.userId
        }
        user.deviceId = userModel.deviceId.toString()
        user.enabled = userModel.enabled
        // Uses the same name priority as applyDestinationDisplayName but looks the destination up
        // by Int id. The chosen name is also written back to userModel, so memory and storage
        // agree.
        val destination: Destination? =
            destinationHelper.findDestinationByIntId(userModel.deviceId)
        val displayName = destination?.displayName ?: userModel.displayName
            .takeIf { displayName -> displayName.isNullOrBlank().not() }
                ?: userModel.username
        userModel.displayName = displayName
        user.displayName = displayName
        user.username = userModel.username
        user.password = userModel.password
        user.rememberPassword = userModel.rememberPassword
        user.loginType = userModel.loginType.mask
        user.lastLoggedInChildUsername = userModel.lastLoggedInChildUsername
        user.isLoggedIn = if (userModel.loggedIn) 1 else 0
        // The returned object is already encrypted and is meant to go straight to the DAO, not to
        // be read.
        user.encrypt()
        return user
    }

    companion object {
        /**
         * Credentials are empty when the user, its username or its password is missing or blank.
         */
        @JvmStatic
        fun isCredentialsEmpty(internalUser: InternalUser?): Boolean {
            return internalUser?.username.isNullOrBlank() || internalUser?.password.isNullOrBlank()
        }

        /**
         * Store the password rule errors of the response on the user and log them.
         */
        @JvmStatic
        fun logPasswordRules(
            responseBody: AuthenticateResponse,
            internalUser: InternalUser?
        ) {
            // All three fields are overwritten on every call, so a response with no errors sets
            // the stored message back to null.
            if (internalUser != null) {
                internalUser.errorMessage =
                    responseBody.errors.firstOrNull()?.message
            }
            if (internalUser != null) {
                internalUser.passwordRuleErrorAction =
                    responseBody.passwordRuleErrorAction
            }
            if (internalUser != null) {
                internalUser.timeToPasswordExpiration =
                    responseBody.timeToPasswordExpirationInSeconds
            }
            // Logging happens only for a nonblank message, and reaching this branch means
            // internalUser is non-null, which the !! below relies on.
            if (internalUser?.errorMessage.isNullOrBlank().not()) {
                logDebug(
                    UserManager::class.java,
                    "Password rule for user: " + internalUser!!.username,
                    null
                )
                logDebug(
                    UserManager::class.java,
                    "Password rule error action (ignore=1, nag=2, prevent=3): " +
                            internalUser.passwordRuleErrorAction,
                    null
                )
                logDebug(
                    UserManager::class.java,
                    "Password rule error message: " + internalUser.errorMessage,
                    null
                )
                logDebug(
                    UserManager::class.java,
                    "Time to password expiration in seconds: " +
                            internalUser.timeToPasswordExpiration,
                    null
                )
            }
        }

        /**
         * The response must be non-null whenever the user is. A missing deviceId becomes 0, which
         * leaves isParentLoggedIn false even though hasAuthenticated is set. Roles and child
         * devices are replaced with new mutable lists built from the response.
         */
        @JvmStatic
        fun applyAuthenticateResponse(
            internalUser: InternalUser?,
            authenticateResponse: AuthenticateResponse?,
            loginType: LoginType
        ) {
            if (internalUser != null) {
                internalUser.deviceId = authenticateResponse!!.deviceId ?: 0
                internalUser.caseRoles = authenticateResponse.caseRoles.toMutableList()
                internalUser.childDevices = authenticateResponse.childDevices.toMutableList()
                internalUser.hasAuthenticated = true
                internalUser.loginType = loginType
            }
        }
    }
}
