/*
 * Represents one user account and mirrors it into a local "users" table, passing every stored
 * string through the GdUtils encrypt and decrypt helpers. A single shared instance from
 * getInstance holds the current logged-in user. initializeCurrentLoggedInUser fills that instance
 * in one of two ways: from default shared preferences, which it then moves into the database, or
 * from the Room row flagged as logged in. After either path it loads the matching Config through
 * checkConfigVersion, keyed by userId. Saving and deleting find the stored row through
 * oldUserName, so renames can be matched to the existing row. authenticateUser hands the actual
 * sign-in to AuthenticateUser.
 */
package com.garvira.android.app.ebridge.models.eNet;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.preference.PreferenceManager;

import com.garvira.android.app.ebridge.data.DataManager;
import com.garvira.android.app.ebridge.data.MyDatabase;
import com.garvira.android.app.ebridge.database.entity.Config;
import com.garvira.android.app.ebridge.database.entity.Role;
import com.garvira.android.app.ebridge.helpers.Destinations;
import com.garvira.android.app.ebridge.helpers.GdUtils;
import com.garvira.android.app.ebridge.interfaces.AuthenticateUserListener;
import com.garvira.android.app.ebridge.models.devices.ENET_DEVICE;
import com.garvira.android.app.ebridge.models.encryption.Crypto;
import com.garvira.android.app.ebridge.models.serverCalls.AuthenticateUser;

import java.util.ArrayList;
import java.util.List;

public class User {
    private long userId;
    /**
     * Both config fields start at "0", and checkConfigVersion resets them to "0" whenever no
     * Config row exists for userId.
     */
    private String deviceConfigVersion = "0";
    private String deviceConfigId = "0";
    public Config config;

    public boolean wasConfigUpdated = false;
    public String authorizationToken = null;
    public boolean isGdAdmin = false;

    /**
     * Preference key holding the encrypted password; initializeCurrentLoggedInUser removes it once
     * the user is saved to the database.
     */
    private static final String PREFERENCE_ENCRYPTED_PASS = "password";

    private String deviceId = null;
    private boolean isAuthenticated;
    private int authenticationError;
    private boolean userEnabled = true;
    private String displayName = "";
    private String userName = "";
    private String password = null;
    /**
     * Name used to locate the stored row. setUserName fills it only while it is still "", and
     * getUserByUserName and initializeCurrentLoggedInUser overwrite it directly, so a rename keeps
     * pointing at the old row until it is saved.
     */
    private String oldUserName = "";
    private boolean rememberPassword = false;
    private boolean currentLoggedInUser = false;
    /**
     * Read from the Crypto singleton when the object is constructed, so each User keeps the key
     * that was current at that moment.
     */
    private String encryptionKey = Crypto.getSingletonInstance().getEncryptionKey();
    private String privateKey;
    private String publicKey;
    private String aliasName = "";
    private List<Role> roles = null;

    public String getDeviceConfigVersion() {
        return deviceConfigVersion;
    }

    public void setDeviceConfigVersion(String deviceConfigVersion) {
        this.deviceConfigVersion = deviceConfigVersion;
    }

    public String getDeviceConfigId() {
        return deviceConfigId;
    }

    public void setDeviceConfigId(String deviceConfigId) {
        this.deviceConfigId = deviceConfigId;
    }

    /**
     * Returns "" in place of null, but the field itself stays null; setDisplayName(Destinations)
     * and getUserContentValues read the raw field.
     */
    public String getDeviceId() {
        if (deviceId == null) {
            return "";
        }
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public boolean isAuthenticated() {
        return isAuthenticated;
    }

    public void setAuthenticated(boolean authenticated) {
        this.isAuthenticated = authenticated;
    }

    public String getEncryptionKey() {
        return encryptionKey;
    }

    public void setEncryptionKey(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    public int getAuthenticationError() {
        return authenticationError;
    }

    public void setAuthenticationError(int authenticationError) {
        this.authenticationError = authenticationError;
    }

    public boolean isUserEnabled() {
        return userEnabled;
    }

    public void setUserEnabled(boolean userEnabled) {
        this.userEnabled = userEnabled;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        // When GdUtils.isEmpty reports the argument empty, userName is used instead, so userName
        // must already be set. For example, with userName "ann" and an empty display name,
        // displayName becomes "ann".
        this.displayName = GdUtils.isEmpty(displayName) ? this.getUserName() : displayName;
    }

    public String getPassword() {
        // Only the getter maps null to ""; saving encrypts the raw field.
        if (this.password == null)
        {
            return "";
        }
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isRememberPassword() {
        return rememberPassword;
    }

    public void setRememberPassword(boolean rememberPassword) {
        this.rememberPassword = rememberPassword;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public synchronized void authenticateUser(Context context, final AuthenticateUserListener authenticateUserListener, DataManager dataManager) {
        // A user that has a device id but an empty user name is skipped: nothing is called and the
        // listener gets no callback.
        if (this.deviceId != null && !"".equals(this.deviceId) && "".equals(getUserName())) {
            return;
        }
        // The wrapper forwards both callbacks and tolerates a null listener; synchronized
        // serialises calls on this instance.
        new AuthenticateUser().authenticate(context, this, new AuthenticateUserListener() {
            @Override
            public void onUserAuthenticated() {
                if (authenticateUserListener != null) authenticateUserListener.onUserAuthenticated();
            }

            @Override
            public void onUserAuthenticationFailed(int position) {
                if (authenticateUserListener != null) authenticateUserListener.onUserAuthenticationFailed(position);
            }
        }, dataManager);
    }


    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {

        // oldUserName is captured only on the first non-empty assignment. For example,
        // setUserName("a") followed by setUserName("b") leaves oldUserName "a" and userName "b".
        if ("".equals(oldUserName)) {
            oldUserName = userName;
        }

        this.userName = userName;
    }



    public List<User> getUsersList(MyDatabase myDatabase, boolean showDisabled) {
        Cursor dr;

        // With showDisabled true every row is returned; otherwise only rows with enabled=1.
        if (showDisabled) {
            dr = myDatabase.getReadableDatabase().query("SELECT * FROM users", null);
        } else {
            dr = myDatabase.getReadableDatabase().query("SELECT * FROM users WHERE enabled=1", null);
        }

        List<User> usersList = new ArrayList<>();

        // Each row becomes a new User with decrypted columns, and userName is set before
        // displayName so the fallback works. An empty result gives an empty list, and the cursor
        // is closed either way.
        if (dr.moveToFirst()) {
            while (!dr.isAfterLast()) {
                User user = new User();
                user.setDeviceId(GdUtils.decryptString(dr.getString(dr.getColumnIndex("deviceId"))));
                user.setUserEnabled("1".equals(dr.getString(dr.getColumnIndex("enabled"))));
                user.setUserName(GdUtils.decryptString(dr.getString(dr.getColumnIndex("userName"))));
                user.setDisplayName(GdUtils.decryptString(dr.getString(dr.getColumnIndex("displayName"))));
                user.setPassword(GdUtils.decryptString(dr.getString(dr.getColumnIndex("password"))));
                user.setRememberPassword("1".equals(dr.getString(dr.getColumnIndex("rememberPassword"))));
                user.setCurrentLoggedInUser("1".equals(dr.getString(dr.getColumnIndex("isLoggedIn"))));
                usersList.add(user);
                dr.moveToNext();
            }
        }

        dr.close();

        return usersList;
    }


    public User getUserByUserName(String userName, MyDatabase myDatabase) {
        if (userName == null) {
            return null;
        }

        // Setting oldUserName lets checkIfUserExistsOnDevice find the row and return its stored,
        // encrypted username, which is then matched exactly in the raw query. When no row matches,
        // null is returned.
        this.oldUserName = userName;
        User user = null;
        String encryptedUserName = checkIfUserExistsOnDevice(myDatabase);

        Cursor dr = myDatabase.getReadableDatabase().query("SELECT * FROM users WHERE userName=?", new String[]{encryptedUserName});

        if (dr.moveToFirst()) {
            user = new User();
            user.setDeviceId(GdUtils.decryptString(dr.getString(dr.getColumnIndex("deviceId"))));
            user.setUserEnabled("1".equals(dr.getString(dr.getColumnIndex("enabled"))));
            user.setUserName(GdUtils.decryptString(dr.getString(dr.getColumnIndex("userName"))));
            user.setDisplayName(GdUtils.decryptString(dr.getString(dr.getColumnIndex("displayName"))));
            user.setPassword(GdUtils.decryptString(dr.getString(dr.getColumnIndex("password"))));
            user.setRememberPassword("1".equals(dr.getString(dr.getColumnIndex("rememberPassword"))));
            user.setCurrentLoggedInUser("1".equals(dr.getString(dr.getColumnIndex("isLoggedIn"))));
        }

        dr.close();

        return user;

    }

    public void updateUserDeviceId(String deviceId, Context context) {
        // Looks up the row by the V1-encrypted current userName and does nothing when no row
        // exists.
        com.garvira.android.app.ebridge.database.entity.User dr = MyDatabase.getSingletonInstance(context).getRoomDatabase().users().getUserByUsername(GdUtils.encryptStringV1(this.userName));

        if (dr == null) {
            return;
        }

        // The incoming id is decrypted and then re-encrypted with V1 before the comparison, so
        // callers pass it already encrypted.
        String newDeviceId = GdUtils.encryptStringV1(GdUtils.decryptString(deviceId));

        // Only when the id differs, the row is deleted and reinserted with the new id instead of
        // being updated. The shared instance is then reloaded so its fields reflect what is
        // stored.
        if (!newDeviceId.equals(dr.getDeviceId())) {
            MyDatabase.getSingletonInstance(context).getRoomDatabase().users().deleteUser(dr);

            dr.setDeviceId(newDeviceId);

            MyDatabase.getSingletonInstance(context).getRoomDatabase().users().insertUser(dr);

            User.getInstance().initializeCurrentLoggedInUser(context);
        }

    }


    /**
     * Loads current logged in user's data from app shared preferences, or from the database
     * if no user is stored in the preferences.
     *
     * @param context application context
     */
    public void initializeCurrentLoggedInUser(Context context) {

        // A "username" entry in preferences takes priority over the database. The values read here
        // are saved as a new database row.
        if (PreferenceManager.getDefaultSharedPreferences(context).contains("username")) {

            SharedPreferences topPrefs = PreferenceManager.getDefaultSharedPreferences(context);

            this.setDeviceId(topPrefs.getString("DeviceId", ""));
            this.setUserEnabled(true);
            this.setUserName(GdUtils.decryptString(topPrefs.getString("username", "")));
            this.oldUserName = this.getUserName();
            // This overload fills displayName only while it is still empty, deriving it from the
            // matching device or from userName.
            this.setDisplayName(Destinations.getSingletonInstance(context));
            this.setPassword(GdUtils.decryptString(topPrefs.getString(PREFERENCE_ENCRYPTED_PASS, "")));
            this.setRememberPassword(true);
            this.setCurrentLoggedInUser(true);
            // The preference keys are removed only after a successful save, so a failed save is
            // tried again on the next call.
            if (this.saveUserIntoDatabase(MyDatabase.getSingletonInstance(context))) {
                topPrefs.edit().remove("username").apply();
                topPrefs.edit().remove(PREFERENCE_ENCRYPTED_PASS).apply();
                topPrefs.edit().remove("DeviceId").apply();
            }

        } else {
            // When no row is flagged as logged in, the method returns before checkConfigVersion,
            // so the config fields keep their previous values.
            com.garvira.android.app.ebridge.database.entity.User user = MyDatabase.getSingletonInstance(context).getRoomDatabase().users().getLoggedIn();

            if (user == null) {
                return;
            }

            // userId must be set before checkConfigVersion, which looks up the config by it.
            // Nullable integer flags count as true only when equal to 1.
            this.setUserId(user.getId());
            this.setDeviceId(GdUtils.decryptString(user.getDeviceId()));
            this.setUserEnabled((user.getEnabled() != null && user.getEnabled() == 1));
            this.setUserName(GdUtils.decryptString(user.getUsername()));
            this.oldUserName = this.getUserName();
            this.setDisplayName(GdUtils.decryptString(user.getDisplayName()));
            this.setPassword(GdUtils.decryptString(user.getPassword()));
            this.setRememberPassword((user.getRememberPassword() != null && user.getRememberPassword() == 1));
            this.setCurrentLoggedInUser((user.getIsLoggedIn() != null && user.getIsLoggedIn() == 1));
        }

        // On the preferences path, userId was set by saveUserIntoDatabase from the logged-in row.
        this.checkConfigVersion(MyDatabase.getSingletonInstance(context));

    }

    private static User ourInstance;

    /**
     * Created lazily on first call; later calls return the same object.
     */
    public static User getInstance() {
        if (ourInstance == null)
            ourInstance = new User();

        return ourInstance;
    }


    public void setDisplayName(Destinations allDestinations) {

        // Keeps an existing display name. Otherwise it uses the secondary id of the device
        // matching deviceId, or userName when no device is found.
        if (!GdUtils.isEmpty(this.displayName)) {
            return;
        }

        if (this.deviceId == null) {
            this.displayName = this.getUserName();
        }

        ENET_DEVICE device = allDestinations.findDeviceById(this.deviceId);

        if (device != null) {
            this.displayName = device.getSecondaryDeviceId();
        } else {
            this.displayName = this.getUserName();
        }

    }

    /**
     * Save single user into database
     *
     * @return {@code true} Saving user was successful, otherwise {@code false}
     */
    public boolean saveUserIntoDatabase(MyDatabase database) {

        // This local shadows the field and holds the stored, encrypted username, or null when no
        // row exists yet.
        String oldUserName = this.checkIfUserExistsOnDevice(database);

        // Clears the flag on every row first, so the row written below is the one left with
        // isLoggedIn=1.
        if (this.isCurrentLoggedInUser()) {
            this.resetCurrentLoggedInUserFlag(database);
        }

        ContentValues cv = this.getUserContentValues();

        long insertedRowId;

        // For an existing row, a device id that differs from the V2 encryption of deviceId causes
        // a delete followed by an insert; a matching id is updated in place. Every column is
        // re-encrypted with V2 either way.
        if (oldUserName != null) {
            com.garvira.android.app.ebridge.database.entity.User user = database.getRoomDatabase().users().getUserByUsername(oldUserName);

            // Returns false without writing; by this point the logged-in flags may already have
            // been cleared.
            if (user == null) return false;

            boolean equalsDeviceId = user.getDeviceId().equals(GdUtils.encryptStringV2(this.deviceId));

            if (!equalsDeviceId)
                database.getRoomDatabase().users().deleteUser(user);

            user.setDeviceId(GdUtils.encryptStringV2(this.deviceId));
            user.setEnabled(this.userEnabled ? 1 : 0);
            user.setDisplayName(GdUtils.encryptStringV2(this.displayName));
            user.setUsername(GdUtils.encryptStringV2(this.userName));
            user.setPassword(GdUtils.encryptStringV2(this.password));
            user.setRememberPassword(this.rememberPassword ? 1 : 0);
            user.setIsLoggedIn(this.currentLoggedInUser ? 1 : 0);

            if (equalsDeviceId) {
                insertedRowId = database.getRoomDatabase().users().updateUser(user);
            } else {
                insertedRowId = database.getRoomDatabase().users().insertUser(user);
            }
        } else {
            // New user: the content values are inserted with CONFLICT_REPLACE, so a row that
            // conflicts on a constraint is replaced.
            insertedRowId = database.getWritableDatabase().insert("users", SQLiteDatabase.CONFLICT_REPLACE, cv);
        }

        // userId is taken from whichever row is flagged as logged in. If this user was not
        // flagged, that can be another user's id.
        com.garvira.android.app.ebridge.database.entity.User loggedUser = database.getRoomDatabase().users().getLoggedIn();
        if (loggedUser != null) this.setUserId(loggedUser.getId());

        // Success means the insert or update call that ran returned a positive value.
        return insertedRowId > 0;
    }

    /**
     * Helper method.
     * Checks if user exists on device and returns users login name.
     *
     * @return users login name
     */
    private String checkIfUserExistsOnDevice(MyDatabase database) {
        // The lookup key is the V1 encryption of oldUserName. The stored username column is
        // returned so callers can match it exactly in raw SQL.
        com.garvira.android.app.ebridge.database.entity.User user = database.getRoomDatabase().users().getUserByUsername(GdUtils.encryptStringV1(this.oldUserName));

        if (user == null) return null;

        return user.getUsername();
    }

    /**
     * @return userId
     */
    public long getUserId() {
        return userId;
    }

    /**
     * Setter userId
     *
     * @param userId userId
     */
    private void setUserId(long userId) {
        this.userId = userId;
    }



    /**
     * Remove user from database.
     *
     * @return {@code true} if user was successfully removed, otherwise {@code false}
     */
    public boolean delete(MyDatabase database) {

        // Get user's login name
        String encryptedOldUserName = this.checkIfUserExistsOnDevice(database);

        // Deletes by the stored username form and returns false when no row was removed.
        return database.getWritableDatabase().delete("users", "userName=?",
                new String[]{encryptedOldUserName}) > 0;
    }

    /**
     * User should be already saved into database before calling this method.
     */
    private void checkConfigVersion(MyDatabase database) {
        // Uses userId as the key, so it must run after userId is set. The config fields are
        // decrypted in place before being copied into this object.
        Config config = database.getRoomDatabase().configs().getConfig(this.userId);

        if (config != null) {
            config.decryptAllFields();
            this.config = config;
            this.deviceConfigId = config.getConfigId();
            this.deviceConfigVersion = config.getVersion();
        } else {
            this.config = null;
            this.deviceConfigId = "0";
            this.deviceConfigVersion = "0";
        }

    }


    /**
     * @return {@code true} if user is logged in, otherwise {@code false}
     */
    public boolean isCurrentLoggedInUser() {
        return currentLoggedInUser;
    }

    /**
     * Set this flag to {@code true} if user will be also a current logged in user.
     * Important - be sure to only be one user account as a current logged in user.
     *
     * @param currentLoggedInUser whether this user is the current logged in user
     */
    public void setCurrentLoggedInUser(boolean currentLoggedInUser) {
        this.currentLoggedInUser = currentLoggedInUser;
    }

    /**
     * Reset flag 'is current logged in user' of all stored users in database.
     */
    public void resetCurrentLoggedInUserFlag(MyDatabase database) {
        // Clears the flag on every row, including this user's own row.
        String sql = "UPDATE users SET isLoggedIn=0";
        database.getWritableDatabase().execSQL(sql);
    }


    /**
     * Provide mapping between table users and current value for object.
     *
     * @return content values for table users from current object
     */
    private ContentValues getUserContentValues() {
        // All strings go through encryptStringV2, and booleans are stored as 1 or 0, matching the
        // "1".equals checks used when reading.
        ContentValues cv = new ContentValues();

        cv.put("deviceId", GdUtils.encryptStringV2(this.deviceId));
        cv.put("enabled", this.userEnabled ? 1 : 0);
        cv.put("displayName", GdUtils.encryptStringV2(this.displayName));
        cv.put("userName", GdUtils.encryptStringV2(this.userName));
        cv.put("password", GdUtils.encryptStringV2(this.password));
        cv.put("rememberPassword", this.rememberPassword ? 1 : 0);
        cv.put("isLoggedIn", this.currentLoggedInUser ? 1 : 0);

        return cv;
    }

    public List<Role> getRoles() {
        return roles;
    }

    public void setRoles(List<Role> roles) {
        this.roles = roles;
    }
}
