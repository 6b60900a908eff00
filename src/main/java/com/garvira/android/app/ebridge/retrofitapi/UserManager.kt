/*
 * Keeps the session state for a parent account and an optional child account, and persists the
 * parent in encrypted form to the database's user table. The private parentNotLoggedIn check
 * routes credentials. Until the parent is authenticated with a Parent login type, setters and most
 * getters act on parentUser. After that they act on childUser, which is created when first needed.
 * setAuthenticatedV2User applies a server authentication response to one of the two users.
 * serverChange, signOut and initializeLoggedInParentUserFromDatabase clear or restore this state,
 * and all of them share the same InternalUser instances.
 */
package com.garvira.android.app.ebridge.retrofitapi

import android.content.Context

import com.garvira.android.app.ebridge.annotation.ApplicationContext
import com.garvira.android.app.ebridge.application.MainApplication
import com.garvira.android.app.ebridge.data.SharedPreferencesHelper
import com.garvira.android.app.ebridge.database.Database
import com.garvira.android.app.ebridge.database.entity.Config
import com.garvira.android.app.ebridge.database.entity.Role
import com.garvira.android.app.ebridge.database.entity.User
import com.garvira.android.app.ebridge.features.messenger.models.ChildDevice
import com.garvira.android.app.ebridge.helpers.AppStatus
import com.garvira.android.app.ebridge.helpers.GdUtils
import com.garvira.android.app.ebridge.retrofitapi.soap.model.response.AuthenticateResponseBody

import java.util.ArrayList

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * parentUser lives as long as this manager; childUser is either null or a single InternalUser that
 * signOut and serverChange drop.
 */
class UserManager(private val database: Database,
                  private val sharedPreferencesHelper: SharedPreferencesHelper,
                  @ApplicationContext private val context: Context)
{
    /**
     * Cleared by serverChange; nothing in this class sets it to a non-null value.
     */
    var authorizationToken: String? = null
    private var config: Config? = null
    /**
     * Reset to false by serverChange together with the token and the config.
     */
    var wasConfigUpdated: Boolean = false
        get()
        {
            return field
        }
        set(wasConfigUpdated)
        {
            field = wasConfigUpdated
        }

    fun getConfig(): Config?
    {
        return this.config
    }

    fun setConfig(config: Config?)
    {
        this.config = config
    }

    /**
     * In-memory user model. The fields above the Not persisted marker are copied to a User entity
     * by getUserEntity. The fields below it come only from the server response.
     */
    class InternalUser
    {
        // Clears identity and credentials, then calls serverChange, so one call also wipes
        // everything the server supplied.
        fun reset()
        {
            id = 0
            username = null
            password = null
            serverChange()
            displayName = null
            rememberPassword = false
            isLoggedIn = false
        }

        // Clears only server-derived state. Username, password, displayName and rememberPassword
        // survive, so the same credentials can be sent to another server. validPassword ends up
        // false here even though its initial value is true.
        fun serverChange()
        {
            deviceId = 0
            loginType = LoginType.Standard
            isLocked = true
            exist = false
            validPassword = false
            authenticated = false
            roles.clear()
            childDevices.clear()
            enabled = false
        }

        // Called by getPasswordErrorMessage so that a password rule message is handed out only
        // once.
        fun clearPasswordError()
        {
            passwordRuleErrorMessage = null
            passwordRuleErrorAction = null
            timeToPasswordExpirationInSeconds = null
        }

        var id: Long = 0
        var deviceId = 0
        var username: String? = null
        var displayName: String? = null
        var enabled = false
        var password: String? = null
        var rememberPassword = false
        var isLoggedIn = false
        var passwordRuleErrorAction: String? = null
        var passwordRuleErrorMessage: String? = null
        var timeToPasswordExpirationInSeconds: String? = null

        //Not persisted
        var loginType: LoginType = LoginType.Standard
        // Starts locked; only setUser, copying isDeviceLocked from a response, can unlock it.
        var isLocked = true
        var validPassword = true
        var authenticated = false
        var roles: MutableList<Role> = ArrayList()
        var childDevices: MutableList<ChildDevice> = ArrayList()
        var exist = false
    }

    private val parentUser: InternalUser
    private var childUser: InternalUser?
    private val gdLog: Logger = LoggerFactory.getLogger(UserManager::class.java)

    /**
     * Matches only the exact trimmed name googletest. It writes two preferences, keeps the admin
     * timer alive and reconfigures logging. It is reached from the username setter and from the
     * database restore.
     */
    private fun configureGoogleTestUser(username : String)
    {
        if ("googletest" == username)
        {
            sharedPreferencesHelper.put(SHARED_PREFERENCES_ENABLE_FLAG_SECURE, false)
            sharedPreferencesHelper.put(SHARED_PREFERENCES_LOG_LEVEL, "All")
            MainApplication.setAdminTimerAlive(true)
            AppStatus.configureLogs(context)
        }
    }
    /**
     * The getter always reads the parent, even after a child name has been set; the setter trims
     * and routes through parentNotLoggedIn.
     */
    var username : String
        get()
        {
            // The elvis return exits the getter with an empty string when no name is stored.
            return parentUser.username ?: return ""
        }
        set(value)
        {
            val username = value.trim()

            configureGoogleTestUser(username)

            if (parentNotLoggedIn())
            {
                parentUser.username = username
            }
            else
            {
                // A child user is created on demand, so setting a name after a Parent login starts
                // a child session.
                if (null == childUser)
                {
                    childUser = InternalUser()
                }
                childUser?.username = username
            }
        }

    /**
     * Unlike username, the password is stored untrimmed.
     */
    var password : String
        get()
        {
            return parentUser.password ?: return ""
        }
        set(value)
        {
            if (parentNotLoggedIn())
            {
                parentUser.password = value
            }
            else
            {
                if (null == childUser)
                {
                    childUser = InternalUser()
                }
                childUser?.password = value
            }
        }

    /**
     * Once the parent is logged in and no child exists yet, the value is dropped because childUser
     * is null.
     */
    fun setEnabled(enabled: Boolean)
    {
        if (parentNotLoggedIn())
        {
            parentUser.enabled = enabled
        }
        else
        {
           childUser?.enabled = enabled
        }
    }

    /**
     * Reads and writes the current user; it yields false when the parent is logged in but no child
     * exists.
     */
    var rememberPassword : Boolean
        get()
        {
            return if (parentNotLoggedIn())
                parentUser.rememberPassword
            else if (null != childUser)
            {
                childUser?.rememberPassword ?: false
            }
            else false
        }
        set(rememberPassword)
        {
            if (parentNotLoggedIn())
            {
                parentUser.rememberPassword = rememberPassword
            }
            else
            {
                childUser?.rememberPassword = rememberPassword
            }
        }

    /**
     * Despite the name, this returns the parent's name until the parent is logged in as Parent.
     * After that it returns the child's name, or an empty string.
     */
    val childUsername : String
        get()
        {
            return if (parentNotLoggedIn())
                parentUser.username ?: return ""
            else
            {
                val childName = childUser?.username
                if (childName != null)
                    return childName
                else
                    ""
            }
        }

    val childPassword : String
        get()
        {
            return if (parentNotLoggedIn())
                parentUser.password ?: return ""
            else
                childUser?.password ?: return ""
        }

    /**
     * Always the parent's roles; childRoles is the routed variant.
     */
    val roles : List<Role>
        get()
        {
            return parentUser.roles
        }

    val childRoles : List<Role>
        get()
        {
            return if (parentNotLoggedIn())
                parentUser.roles
            else
                childUser?.roles ?: ArrayList()
        }

    /**
     * Set by saveUserIntoDatabase or the database restore, and 0 after reset; deleteConfig keys on
     * it.
     */
    val userId : Long
        get()
        {
            return parentUser.id
        }
    val isValidUsernameAndPassword : Boolean
        get()
        {
            // True only when the current user has both a non-blank username and a non-blank
            // password; a missing child gives false.
            return !if (parentNotLoggedIn())
                isUsernameOrPasswordNullOrBlank(parentUser)
            else
                isUsernameOrPasswordNullOrBlank(childUser)
        }

    /**
     * True for a null user or for any null or blank field. For example, username bob with password
     * of two spaces gives true.
     */
    private fun isUsernameOrPasswordNullOrBlank(user: InternalUser?): Boolean
    {
        return ! (user?.username?.isNotBlank() == true && user?.password?.isNotBlank() == true)
    }

    val encryptedUsername : String?
        get()
        {
            return if (parentNotLoggedIn())
                getEncryptedUsername(true)
            else
                getEncryptedUsername(false)
        }


    private fun getEncryptedUsername(parent: Boolean = true) : String?
    {
        return if (parent)
                GdUtils.encryptStringV1(parentUser.username)
            else
                GdUtils.encryptStringV1(childUser?.username)
    }

    val encryptedPassword : String?
        get()
        {
            // The plain password is chosen the same way as the username, so both encrypted values
            // always belong to the same user.
            val password = if (parentNotLoggedIn())
                parentUser.password
            else
                childUser?.password
            return GdUtils.encryptStringV1(password)
        }

    /**
     * True unless the parent is both authenticated and of Parent type. After a Standard login this
     * stays true, so credentials keep going to parentUser.
     */
    private fun parentNotLoggedIn(): Boolean
    {
        return !isParentAuthenticated() || !canHaveChildren()
    }

    private fun parentLoggedIn(): Boolean
    {
        return !parentNotLoggedIn()
    }

    private fun isParentAuthenticated(): Boolean
    {
        // Both conditions are needed. setUser sets authenticated to true even when the device id
        // fails to parse to 0, and serverChange clears both.
        return parentUser.deviceId != 0 && parentUser.authenticated
    }

    var isLoggedIn : Boolean
        get()
        {
            // An authenticated parent is logged in when password rule action 3 is absent and
            // either the type is not Parent or an authenticated child with a device id exists.
            // Without a server login, stored non-blank credentials count as logged in.
            return if (isParentAuthenticated())
            {
                if (preventLogin())
                {
                    false
                }
                else if (canHaveChildren())
                {
                    if (childUser != null && childUser?.deviceId != 0)
                        childUser?.authenticated == true
                    else
                        false
                }
                else true
            }
            else username.isNotBlank() && password.isNotBlank()
        }
        set(loggedIn)
        {
            // The setter only stores the flag, which getUserEntity persists; the getter above
            // never reads it.
            if (parentNotLoggedIn())
            {
                parentUser.isLoggedIn = loggedIn
            }
            else
            {
                childUser?.isLoggedIn = loggedIn
            }
        }
    val encryptedParentDeviceId : String?
        get()
        {
            // Non-Parent logins report an encrypted zero instead of the real device id.
            return if (parentUser.loginType == LoginType.Parent)
                encryptedDeviceId
            else
                GdUtils.encryptStringV1("0")
        }
    val deviceId : Int
        get()
        {
            return parentUser.deviceId
        }
    private val encryptedDeviceId : String?
        get()
        {
            return GdUtils.encryptStringV1(parentUser.deviceId.toString())
        }
    val childDeviceId : Int
        get()
        {
            // 0 when no child session exists.
            return childUser?.deviceId ?: 0
        }

    fun setAuthenticatedV2User(responseBody: AuthenticateResponseBody)
    {
        //ONLY MODIFY/OVERWRITE PROPERTIES HERE IF VALID!!!
        val types = LoginType.values()
        // The response carries the login type as text and is treated as an index into
        // LoginType.values(). Null or non-numeric text becomes index 0, which is whatever constant
        // comes first. A number outside the range, such as -1, becomes null and then Standard.
        val loginType = responseBody.loginType
        val intValue = if (loginType != null && loginType.toIntOrNull()!=null)
        {
            loginType.toInt()
        }
        else
        {
            0
        }
        var enumLoginType = if (intValue >= 0 && intValue <= (types.size - 1))
        {
            types[intValue]
        }
        else
        {
            null
        }
        if (null == enumLoginType)
            enumLoginType = LoginType.Standard
        // The parent branch runs only while no Parent login is active. setUser must run first
        // because the database steps read the new device id, and the secure message sign-out
        // preference is reset to false afterwards.
        if ((enumLoginType == LoginType.Parent || enumLoginType == LoginType.Standard) && parentNotLoggedIn())
        {
            setUser(parentUser, responseBody, enumLoginType)
            updateUserDeviceIdInDatabase(parentUser)
            saveUserIntoDatabase(parentUser)
            setPasswordErrorMessage(responseBody, parentUser)
            sharedPreferencesHelper.put(SHARED_PREFERENCES_SECURE_MESSAGE_SIGN_OUT, false)
        }
        else if (enumLoginType == LoginType.Child && parentLoggedIn())
        {
            if (childUser == null)
                childUser = InternalUser()

            setUser(childUser, responseBody, enumLoginType)
            setPasswordErrorMessage(responseBody, childUser)

            //DON'T SAVE CHILD USER INTO DATABASE HERE.
        }
        else
        {
            // Any other combination marks the response as unauthenticated, for example a Child
            // response without a parent login, or a second Parent response while one is active.
            responseBody.isAuthenticated = false
        }
    }

    /**
     * Copies all three fields even when they are null, which replaces any earlier values. Logging
     * happens only for a non-blank message, and the action codes follow the scheme in the log
     * text.
     */
    private fun setPasswordErrorMessage(body: AuthenticateResponseBody, user: InternalUser?)
    {
        user?.passwordRuleErrorMessage = body.passwordRuleErrorMessage
        user?.passwordRuleErrorAction = body.passwordRuleErrorAction
        user?.timeToPasswordExpirationInSeconds = body.timeToPasswordExpirationInSeconds
        val message = user?.passwordRuleErrorMessage
        if (user != null && message != null && message.isNotBlank())
        {
            gdLog.debug("Password rule for user: ${user.username}")
            gdLog.debug("Password rule error action (ignore=1, nag=2, prevent=3): ${user.passwordRuleErrorAction}")
            gdLog.debug("Password rule error message: ${user.passwordRuleErrorMessage}")
            gdLog.debug("Time to password expiration in seconds: ${user.timeToPasswordExpirationInSeconds}")
        }
    }

    fun getPasswordErrorMessage() : String?
    {
        // A child session takes precedence. Reading clears the fields, so a second call returns
        // null until the next response.
        val user = childUser ?: parentUser
        val message = user.passwordRuleErrorMessage
        user.clearPasswordError()
        return message
    }

    /**
     * Does nothing when the username cannot be encrypted or has no stored row. Otherwise a row
     * whose decrypted device id is unparseable or differs, for example 12 against a new 15, is
     * deleted and reinserted with the encrypted new id.
     */
    private fun updateUserDeviceIdInDatabase(user: InternalUser)
    {
        val username = GdUtils.encryptStringV1(user.username) ?: return
        val dbUser = database.users().getUserByUsername(username) ?: return
        val decryptedDeviceId = GdUtils.decryptString(dbUser.deviceId)

        val userEntityDeviceId = decryptedDeviceId.toIntOrNull()
        val userModelDeviceId = user.deviceId
        if (userEntityDeviceId == null || userEntityDeviceId != userModelDeviceId)
        {
            database.users().deleteUser(dbUser)
            val deviceId = GdUtils.encryptStringV1(user.deviceId.toString()) ?: ""
            dbUser.deviceId = deviceId
            database.users().insertUser(dbUser)
        }
    }

    private fun setUser(user: InternalUser?, body: AuthenticateResponseBody, loginType: LoginType)
    {
        // An unparseable device id becomes 0, which keeps isParentAuthenticated false even though
        // authenticated is set just below.
        user?.deviceId = body.deviceId.toIntOrNull() ?: 0
        user?.isLocked = body.isDeviceLocked
        user?.exist = body.userExists
        user?.validPassword = body.validPassword
        // The response's role and child device lists are assigned directly; no copy is made here.
        user?.roles = body.roles
        user?.childDevices = body.childDevices
        user?.authenticated = true
        user?.loginType = loginType
    }

    /**
     * The logged-in flag is first cleared from every stored row. A new user is inserted. An
     * existing row, decrypted for comparison, is replaced when its device id differs, and
     * otherwise updated in place keeping its id. Because updateUserDeviceIdInDatabase has already
     * rewritten the stored device id, the update branch is the one normally taken.
     */
    private fun saveUserIntoDatabase(user: InternalUser)
    {
        val userNameEncrypted : String = GdUtils.encryptStringV1(user.username) ?: return
        val existingUser = database.users().getUserByUsername(userNameEncrypted)
        existingUser?.decryptAllFields()
        //clear any currently loggedIn user from db, since another user is now logging in
        clearLoggedInUserFromDatabase()
        if (existingUser == null)
        {
            user.id = database.users().insertUser(getUserEntity(user, User()))
        }
        else
        {
            if (existingUser.deviceId != user.deviceId.toString())
            {
                database.users().deleteUser(existingUser)
                user.id = database.users().insertUser(getUserEntity(user, User()))
            }
            else
            {
                user.id = existingUser.id
                database.users().updateUser(getUserEntity(user, existingUser))
            }
        }
    }

    /**
     * Public variant for a caller's entity: the username is trimmed and other rows lose their
     * logged-in flag only when this user is flagged as logged in (1). Each write encrypts the
     * entity first and decrypts it afterwards, so the caller keeps plain text.
     */
    fun saveUserIntoDatabase(user: User)
    {
        user.username = user.username?.trim()
        val userNameEncrypted : String = GdUtils.encryptStringV1(user.username) ?: return
        val existingUser = database.users().getUserByUsername(userNameEncrypted)
        existingUser?.decryptAllFields()
        //clear any currently loggedIn user from db, since another user is now logging in
        if (user.isLoggedIn == 1)
            clearLoggedInUserFromDatabase()
        if (existingUser == null)
        {
            //user entity objects saved into database must be encrypted first since this is what's stored, not plain text
            user.encryptAllFields()
            user.id = database.users().insertUser(user)
            //decrypt again so callers keep working with plain text
            user.decryptAllFields()
        }
        else
        {
            // Both sides are plain text here, because existingUser was decrypted and user is not
            // yet encrypted.
            if (existingUser?.deviceId != user?.deviceId)
            {
                database.users().deleteUser(existingUser)
                user.encryptAllFields()
                user.id = database.users().insertUser(user)
                user.decryptAllFields()
            }
            else
            {
                user.id = existingUser!!.id
                user.encryptAllFields()
                database.users().updateUser(user)
                user.decryptAllFields()
            }
        }
    }

    private fun clearLoggedInUserFromDatabase()
    {
        database.users().clearLoggedInUser()
    }

    /**
     * Booleans are stored as 1 or 0 and the display name is filled in first. The entity is
     * encrypted in place, so a passed-in existingUser goes back to encrypted form before the
     * update.
     */
    private fun getUserEntity(user: InternalUser, entity: User): User
    {
        entity.deviceId = user.deviceId.toString()
        entity.enabled = if (user.enabled) 1 else 0
        setDisplayName(user)
        entity.displayName = user.displayName
        entity.username = user.username
        entity.password = user.password
        entity.rememberPassword = if (user.rememberPassword) 1 else 0
        entity.isLoggedIn = if (user.isLoggedIn) 1 else 0
        entity.encryptAllFields()
        return entity
    }

    /**
     * Only fills a missing or blank name. It uses the destination's device name for this device id
     * and falls back to the username.
     */
    private fun setDisplayName(user: InternalUser)
    {
        if (user.displayName?.isNotBlank() != true)
            user.displayName = database.destinations().getDestination(user.deviceId.toString())?.deviceName ?: user.username
    }

    fun setDisplayName(user: User)
    {
        if (user.displayName?.isNotBlank() != true)
            user.displayName = database.destinations().getDestination(user.deviceId)?.deviceName ?: user.username
    }

    /**
     * Does nothing when a device id is already set or no stored row is flagged as logged in. The
     * row is decrypted, and all state is cleared before the fields are copied. authenticated stays
     * false, so isLoggedIn then rests on the restored credentials.
     */
    fun initializeLoggedInParentUserFromDatabase()
    {
        if (0 != parentUser.deviceId) return
        val loggedInUser = database.users().getLoggedIn() ?: return
        loggedInUser.decryptAllFields()
        parentUser.reset()
        serverChange()
        configureGoogleTestUser(loggedInUser.username.toString())
        parentUser.id = loggedInUser.id
        parentUser.deviceId = loggedInUser.deviceId.toIntOrNull() ?: 0
        parentUser.enabled = if (loggedInUser.enabled == 1) true else false
        parentUser.username = loggedInUser.username
        parentUser.displayName = loggedInUser.displayName
        parentUser.password = loggedInUser.password
        parentUser.rememberPassword = if (loggedInUser.rememberPassword == 1) true else false
        parentUser.isLoggedIn = if (loggedInUser.isLoggedIn == 1) true else false
    }


    /**
     * Works in two stages. With a child present, only the child is dropped and the call returns
     * false. Otherwise the parent is signed out, its logged-in flag is cleared in the database,
     * and the call returns true.
     */
    fun signOut(): Boolean
    {
        if (childUser == null)
        {
            clearLoggedInUserFromDatabase()
            parentUser.reset()
            serverChange()
            return true
        }
        else
        {
            childUser = null
            return false
        }
    }

    /**
     * Parent credentials survive, but server state, config, token, the update flag and any child
     * session are cleared.
     */
    fun serverChange()
    {
        parentUser.serverChange()
        setConfig(null)
        authorizationToken = null
        wasConfigUpdated = false
        childUser = null
    }

    /**
     * Each row is decrypted in place before it is returned, so callers get plain-text entities.
     */
    fun getUsers(countDisabledUsers : Boolean) : List<User>
    {
        val users : MutableList<User> = ArrayList()
        if (countDisabledUsers)
        {
            for (u in database.users().getUsers())
            {
                u.decryptAllFields()
                users.add(u)
            }
        }
        else
        {
            for (u in database.users().getNonDisabledUsers())
            {
                u.decryptAllFields()
                users.add(u)
            }
        }
        return users
    }

    /**
     * Unlike getUsers, the row is returned as stored, without decryption, and the name is not
     * trimmed before it is encrypted for the lookup.
     */
    fun getUserByUsername(username : String?) : User?
    {
        if (null == username) return null
        return database.users().getUserByUsername(GdUtils.encryptStringV1(username))
    }

    fun delete(user: User) : Boolean
    {
        // True when at least one row was removed.
        return database.users().deleteUser(user) > 0
    }

    fun canHaveChildren(): Boolean
    {
        return parentUser.loginType == LoginType.Parent
    }

    val parentDisplayName : String
        get()
        {
            // The secondary device name of the parent's destination wins, then the display name,
            // then the literal Login.
            return database.destinations().getDestination(parentUser.deviceId.toString())?.secondDeviceName ?: parentUser.displayName ?: "Login"
        }
    fun preventLogin(): Boolean
    {
        // When a child exists, only the child's action counts, even if it is null; action 3 blocks
        // login in the isLoggedIn getter.
        return if (childUser != null)
            "3" == childUser?.passwordRuleErrorAction
        else
            "3" == parentUser.passwordRuleErrorAction
    }
    fun nagLogin(): Boolean
    {
        // Same precedence as preventLogin, testing for action 2.
        return if (childUser != null)
            "2" == childUser?.passwordRuleErrorAction
        else
            "2" == parentUser.passwordRuleErrorAction
    }

    fun deleteConfig(): Int
    {
        // Removes the config stored under the parent's database id.
        return database.configs().deleteConfig(userId)
    }

    /**
     * Preference keys written through sharedPreferencesHelper by the test user setup and by parent
     * authentication.
     */
    companion object
    {
        const val SHARED_PREFERENCES_LOG_LEVEL = "logLevel"
        const val SHARED_PREFERENCES_ENABLE_FLAG_SECURE = "EnableFlagSecure"
        const val SHARED_PREFERENCES_SECURE_MESSAGE_SIGN_OUT = "AppLocked"
    }

    init
    {
        // parentUser has no initializer, so it must be assigned here before any routing method
        // runs.
        parentUser = InternalUser()
        childUser = null
    }
}
