/*
 * Holds the signed-in account's state in a lazily created shared instance and maps users to and
 * from the local users table, while separate instances built by the list and lookup methods carry
 * single rows. Names, passwords and device ids are kept as plain text in memory, encrypted with
 * GdUtils before they are stored, and decrypted when rows are read back.
 * initializeCurrentLoggedInUser fills the shared instance, either by migrating legacy preferences
 * into the table or by loading the row flagged as logged in, and then loads the config row by
 * userId. oldUserName remembers the name a row was loaded under, so saves and deletes can find
 * that row after a rename.
 */
package com.garvira.android.app.eNetMessenger.models.eNet;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.preference.PreferenceManager;

import com.garvira.android.app.eNetMessenger.data.DataManager;
import com.garvira.android.app.eNetMessenger.data.MyDatabase;
import com.garvira.android.app.eNetMessenger.database.entity.Config;
import com.garvira.android.app.eNetMessenger.database.entity.Role;
import com.garvira.android.app.eNetMessenger.helpers.Destinations;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
import com.garvira.android.app.eNetMessenger.interfaces.AuthenticateUserListener;
import com.garvira.android.app.eNetMessenger.models.devices.ENET_DEVICE;
import com.garvira.android.app.eNetMessenger.models.encryption.Crypto;
import com.garvira.android.app.eNetMessenger.models.serverCalls.AuthenticateUser;

import java.util.ArrayList;
import java.util.List;

public class User {
    /**
     * Backing field for getInstance; stays null until the first call creates it.
     */
    private static User ourInstance;
    private String privateKey;
    private String publicKey;
    /**
     * Config row for userId with its fields already decrypted; set by checkConfigVersion, and null
     * when no row exists.
     */
    public Config config;
    public boolean wasConfigUpdated = false;

    public String getDeviceConfigVersion() {
        return mDeviceConfigVersion;
    }

    public void setDeviceConfigVersion(String mDeviceConfigVersion) {
        this.mDeviceConfigVersion = mDeviceConfigVersion;
    }

    public String getDeviceConfigId() {
        return mDeviceConfigId;
    }

    public void setDeviceConfigId(String mDeviceConfigId) {
        this.mDeviceConfigId = mDeviceConfigId;
    }

    private int authenticationError;
    private boolean isAuthenticated;

    public String authorizationToken = null;
    public boolean isGdAdmin = false;

    /**
     * Null until a device id is set. getDeviceId hides the null as an empty string, but
     * authenticateUser and setDisplayName test the raw field.
     */
    private String mDeviceId = null;
    /**
     * Both config markers default to "0", and checkConfigVersion resets them to "0" when the user
     * has no config row.
     */
    private String mDeviceConfigVersion = "0";
    private String mDeviceConfigId = "0";
    private boolean enabled = true;
    private String displayName = "";
    private String userName = "";
    private String password = "";
    /**
     * Name the stored row is keyed under. setUserName fills it only while it is empty, so a rename
     * keeps the old key: setUserName("ann") then setUserName("bob") leaves oldUserName "ann", and
     * saveUserIntoDatabase updates the row found under "ann".
     */
    private String oldUserName = "";
    private boolean rememberPassword = false;
    private boolean currentLoggedInUser = false;
    /**
     * Taken from the Crypto singleton each time an instance is constructed, including the
     * instances built for database rows.
     */
    private String encryptionKey = Crypto.getSingletonInstance().getEncryptionKey();
    private String aliasName = "";
    /**
     * Row id of the logged-in user, set from the Room entity on load and after each save. It is 0
     * until then, and checkConfigVersion uses it as its lookup key.
     */
    private long userId;
    /**
     * Null until setRoles is called.
     */
    private List<Role> roles = null;

    public String getDeviceId() {
        return mDeviceId == null ? "" : mDeviceId;
    }

    public void setDeviceId(String mDeviceId) {
        this.mDeviceId = mDeviceId;
    }

    private void setUserId(long id){
        this.userId = id;
    }

    public boolean isAuthenticated() {
        return isAuthenticated;
    }

    public void setAuthenticated(boolean authenticated) {
        isAuthenticated = authenticated;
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
        return enabled;
    }

    public void setUserEnabled(boolean userEnabled) {
        this.enabled = userEnabled;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Only fills an empty display name; a name already set is kept. When a device matching
     * mDeviceId is found, its secondary id is used, otherwise the user name, so setUserName must
     * run first for the fallback to carry a value.
     */
    public void setDisplayName(Destinations destinations) {
        if (!GdUtils.isEmpty(this.displayName))
            return;

        if (mDeviceId == null) {
            this.displayName = this.getUserName();
        }
        ENET_DEVICE device = destinations.findDeviceById(mDeviceId);
        if (device != null) {
            this.displayName = device.getSecondaryDeviceId();
        } else {
            this.displayName = this.getUserName();
        }
    }

    /**
     * An empty argument falls back to the current user name, which is why the row readers call
     * setUserName before this setter.
     */
    public void setDisplayName(String displayName){
        this.displayName = GdUtils.isEmpty(displayName) ? this.getUserName() : displayName;
    }

    public String getPassword() {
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

    /**
     * Creates the shared instance on the first call and returns the same one afterwards; callers
     * that need separate users construct them directly.
     */
    public static User getInstance() {
        if (ourInstance == null) {
            ourInstance = new User();
        }
        return ourInstance;
    }

    /**
     * Skips the server call only when a device id is present but the user name is empty; with no
     * device id, the call proceeds even for an empty name. The inner listener forwards each result
     * to the caller's listener and drops it when that listener is null, so callers may pass null.
     */
    public synchronized void authenticateUser(final Context context, final AuthenticateUserListener authenticateUserListener, final DataManager mDataManager) {
        if (mDeviceId != null && !"".equals(mDeviceId)) {
            if("".equals(this.getUserName()))
                return;
        }
        AuthenticateUser authenticateUser = new AuthenticateUser();

        authenticateUser.authenticate(context, this, new AuthenticateUserListener() {
            @Override
            public void onUserAuthenticated() {
                if (authenticateUserListener != null) {
                    authenticateUserListener.onUserAuthenticated();
                }
            }

            @Override
            public void onUserAuthenticationFailed(int errorCode) {
                if (authenticateUserListener != null) {
                    authenticateUserListener.onUserAuthenticationFailed(errorCode);
                }
            }
        }, mDataManager);
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Reads every user row, or only rows whose enabled column is 1, into new instances. Text
     * columns are decrypted, and a flag column counts as true only when its string value is "1".
     * Returns an empty list when no rows match, and the cursor is closed either way.
     */
    public List<User> getUsersList(MyDatabase myDatabase, boolean includeDisabled) {
        User user;
        Cursor cursor;
        if (includeDisabled)
            cursor = myDatabase.getReadableDatabase().query("SELECT * FROM users", null);
        else
            cursor = myDatabase.getReadableDatabase().query("SELECT * FROM users WHERE enabled=1", null);
        List<User> users = new ArrayList<>();

        if (cursor.moveToFirst()) {

            while (!cursor.isAfterLast()) {
                // Each row gets its own instance, so loading the list leaves the shared instance
                // untouched.
                user = new User();
                user.setDeviceId(GdUtils.decryptString(cursor.getString(cursor.getColumnIndex("deviceId"))));
                user.setUserEnabled("1".equals(cursor.getString(cursor.getColumnIndex("enabled"))));
                user.setUserName(GdUtils.decryptString(cursor.getString(cursor.getColumnIndex("userName"))));
                user.setDisplayName(GdUtils.decryptString(cursor.getString(cursor.getColumnIndex("displayName"))));
                user.setPassword(GdUtils.decryptString(cursor.getString(cursor.getColumnIndex("password"))));
                user.setRememberPassword("1".equals(cursor.getString(cursor.getColumnIndex("rememberPassword"))));
                user.setCurrentLoggedInUser("1".equals(cursor.getString(cursor.getColumnIndex("isLoggedIn"))));
                users.add(user);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return users;
    }

    public User() {

    }

    public void setUserName(String userName) {
        // An empty name passed while oldUserName is empty leaves it empty, so the next non-empty
        // name becomes the key.
        if ("".equals(oldUserName))
            this.oldUserName = userName;
        this.userName = userName;
    }

    /**
     * Returns the stored row for userName as a new instance, or null when the name is null or no
     * row matches. It also overwrites this instance's oldUserName, so calling it on the shared
     * instance changes which row a later save or delete targets.
     */
    public User getUserByUserName(String userName, MyDatabase myDatabase) {

        User u = null;
        if (userName != null) {
            this.oldUserName = userName;
            // Turns the plain name into the stored username value, which the query then matches
            // against the userName column.
            String mUserName = checkIfUserExistsOnDevice(myDatabase);
            String args[] = {mUserName};
            Cursor cursor = myDatabase.getReadableDatabase().query("SELECT * FROM users WHERE userName=?", args);
            if (cursor.moveToFirst()) {
                u = new User();
                u.setDeviceId(GdUtils.decryptString(cursor.getString(cursor.getColumnIndex("deviceId"))));
                u.setUserEnabled("1".equals(cursor.getString(cursor.getColumnIndex("enabled"))));
                u.setUserName(GdUtils.decryptString(cursor.getString(cursor.getColumnIndex("userName"))));
                u.setDisplayName(GdUtils.decryptString(cursor.getString(cursor.getColumnIndex("displayName"))));
                u.setPassword(GdUtils.decryptString(cursor.getString(cursor.getColumnIndex("password"))));
                u.setRememberPassword("1".equals(cursor.getString(cursor.getColumnIndex("rememberPassword"))));
                u.setCurrentLoggedInUser("1".equals(cursor.getString(cursor.getColumnIndex("isLoggedIn"))));
            }
            cursor.close();
        }
        return u;
    }

    /**
     * When the default preferences still hold a "username" key, the old preference-based login is
     * copied into the users table as the logged-in user; otherwise the Room row flagged as logged
     * in is loaded. Both paths end with checkConfigVersion, except when no logged-in row exists,
     * where the method returns early and leaves config unchanged.
     */
    public void initializeCurrentLoggedInUser(Context context) {

        //Check for old preferences.
        boolean migrateModeStopLossPreferences = PreferenceManager.getDefaultSharedPreferences(context).contains("username");
        if (migrateModeStopLossPreferences) {
            SharedPreferences user = PreferenceManager.getDefaultSharedPreferences(context);
            this.setDeviceId(user.getString("DeviceId", ""));
            this.setUserEnabled(true);
            this.setUserName(GdUtils.decryptString(user.getString("username", "")));
            // Pins the row key to the migrated name, so the save below looks up this user rather
            // than any earlier name.
            this.oldUserName = this.getUserName();
            this.setDisplayName(Destinations.getSingletonInstance(context));
            this.setPassword(GdUtils.decryptString(user.getString("password", "")));
            this.setRememberPassword(true);
            this.setCurrentLoggedInUser(true);
            // The legacy keys are removed only after the save succeeds, so a failed save leaves
            // them in place and the migration runs again on the next call.
            if(this.saveUserIntoDatabase(MyDatabase.getSingletonInstance(context))){
                user.edit().remove("username").apply();
                user.edit().remove("password").apply();
                user.edit().remove("DeviceId").apply();
            }
        } else {
            com.garvira.android.app.eNetMessenger.database.entity.User user = MyDatabase.getSingletonInstance(context).getRoomDatabase().users().getLoggedIn();
            if(user == null){
                return;
            }
            // userId must be set before checkConfigVersion, which loads the config by it.
            userId = user.getId();
            this.setDeviceId(GdUtils.decryptString(user.getDeviceId()));
            // Room stores flags as nullable integers; null or any value other than 1 counts as
            // false.
            this.setUserEnabled(user.getEnabled() != null && user.getEnabled() == 1);
            this.setUserName(GdUtils.decryptString(user.getUsername()));
            this.oldUserName = this.getUserName();
            this.setDisplayName(GdUtils.decryptString(user.getDisplayName()));
            this.setPassword(GdUtils.decryptString(user.getPassword()));
            this.setRememberPassword(user.getRememberPassword() != null && user.getRememberPassword() == 1);
            this.setCurrentLoggedInUser(user.getIsLoggedIn() != null && user.getIsLoggedIn() == 1);
        }

        checkConfigVersion(MyDatabase.getSingletonInstance(context));
    }

    /**
     * Loads the config row for userId, decrypts it in place, and copies its id and version into
     * the device config fields. With no row, both fields fall back to "0" and config becomes null.
     */
    private void checkConfigVersion(MyDatabase db){
        com.garvira.android.app.eNetMessenger.database.entity.Config config;

        config = db.getRoomDatabase().configs().getConfig(userId);
        if(config != null) {
            config.decryptAllFields();
            this.config = config;
            mDeviceConfigId = config.getConfigId();
            mDeviceConfigVersion = config.getVersion();
        } else {
            this.config = null;
            mDeviceConfigId = "0";
            mDeviceConfigVersion = "0";
        }
    }

    public long getUserId(){
        return this.userId;
    }

    /**
     * Deletes rows whose userName equals the stored form of oldUserName, and returns true only
     * when at least one row was removed.
     */
    public boolean delete(MyDatabase mDb) {
        String mUserName = checkIfUserExistsOnDevice(mDb);
        String[] args = {mUserName};
        return mDb.getWritableDatabase().delete("users", "userName=?", args) > 0;
    }

    /**
     * Finds this user's row by the V1-encrypted user name and does nothing if there is none. The
     * incoming id is decrypted and re-encrypted with encryptStringV1 so it can be compared in its
     * stored form, and only a different id causes a rewrite.
     */
    public void updateUserDeviceId(String newDeviceId, Context context){
        com.garvira.android.app.eNetMessenger.database.entity.User u = MyDatabase
                .getSingletonInstance(context)
                .getRoomDatabase()
                .users()
                .getUserByUsername(GdUtils.encryptStringV1(this.userName));
        if(u == null)
            return;

        newDeviceId = GdUtils.decryptString(newDeviceId);
        newDeviceId = GdUtils.encryptStringV1(newDeviceId);
        if(!newDeviceId.equals(u.getDeviceId())){
            // The row is deleted and inserted again with the new id instead of being updated in
            // place. Afterwards the shared instance is reloaded from the database, which replaces
            // its in-memory fields.
            MyDatabase.getSingletonInstance(context)
                    .getRoomDatabase()
                    .users()
                    .deleteUser(u);
            u.setDeviceId(newDeviceId);
            MyDatabase.getSingletonInstance(context)
                    .getRoomDatabase()
                    .users()
                    .insertUser(u);
            User.getInstance().initializeCurrentLoggedInUser(context);
        }
    }

    /**
     * Writes this user to the users table and returns whether the insert or update touched a row.
     * An existing row, found through oldUserName, is updated in place when its stored device id
     * equals the V2-encrypted mDeviceId, or deleted and reinserted when it differs. A user with no
     * row is inserted through the raw table with CONFLICT_REPLACE.
     */
    public boolean saveUserIntoDatabase(MyDatabase myDatabase) {
        boolean success;

        String mUserName = checkIfUserExistsOnDevice(myDatabase);

        // Clears isLoggedIn on every row first, so that after this write the saved row is the only
        // one flagged.
        if (isCurrentLoggedInUser())
            resetCurrentLoggedInUserFlag(myDatabase);

        // Built on every call but used only by the insert branch below.
        ContentValues userContentValues = getUserContentValues();

        if (mUserName != null) {
            com.garvira.android.app.eNetMessenger.database.entity.User u = myDatabase
                    .getRoomDatabase()
                    .users()
                    .getUserByUsername(mUserName);
            // Returns false here without writing this user, although the logged-in flags may
            // already have been cleared above.
            if(u == null)
                return false;

            boolean isNewDevice = !u.getDeviceId().equals(GdUtils.encryptStringV2(mDeviceId));

            if(isNewDevice)
                myDatabase.getRoomDatabase().users().deleteUser(u);

            u.setDeviceId(GdUtils.encryptStringV2(mDeviceId));
            u.setEnabled(enabled ? 1 : 0);
            u.setDisplayName( GdUtils.encryptStringV2(this.displayName));
            u.setUsername(GdUtils.encryptStringV2(this.userName));
            u.setPassword(GdUtils.encryptStringV2(this.password));
            u.setRememberPassword(rememberPassword ? 1 : 0);
            u.setIsLoggedIn(currentLoggedInUser ? 1 : 0);

            if(isNewDevice){
                success = myDatabase.getRoomDatabase().users().insertUser(u) > 0;
            }
            else
                success = myDatabase.getRoomDatabase().users().updateUser(u) > 0;
        } else {
            success = myDatabase.getWritableDatabase().insert("users", SQLiteDatabase.CONFLICT_REPLACE, userContentValues) > 0;
        }

        // Refreshes userId from whichever row is now flagged as logged in; if no row is, userId
        // keeps its previous value.
        com.garvira.android.app.eNetMessenger.database.entity.User u = myDatabase
                .getRoomDatabase()
                .users()
                .getLoggedIn();

        if(u != null)
            userId = u.getId();

        return success;
    }

    /**
     * Returns the stored username value of the row keyed by the V1-encrypted oldUserName, or null
     * when no row matches. Callers pass the result back unchanged as the stored key.
     */
    private String checkIfUserExistsOnDevice(MyDatabase myDatabase) {

        com.garvira.android.app.eNetMessenger.database.entity.User u = myDatabase
                .getRoomDatabase()
                .users()
                .getUserByUsername(GdUtils.encryptStringV1(this.oldUserName));
        return u == null
                ? null
                : u.getUsername();
    }

    public boolean isCurrentLoggedInUser() {
        return currentLoggedInUser;
    }

    public void setCurrentLoggedInUser(boolean currentLoggedInUser) {
        this.currentLoggedInUser = currentLoggedInUser;
    }

    /**
     * Clears the logged-in flag on every row in the table, not just this user's.
     */
    public void resetCurrentLoggedInUserFlag(MyDatabase myDatabase) {
        myDatabase.getWritableDatabase().execSQL("UPDATE users SET isLoggedIn=0");
    }

    /**
     * Column names and 1/0 flags match what getUsersList reads back, where a flag is true only for
     * "1"; text values are encrypted with encryptStringV2.
     */
    private ContentValues getUserContentValues() {

        ContentValues userContentValues = new ContentValues();
        userContentValues.put("deviceId", GdUtils.encryptStringV2(this.mDeviceId));
        userContentValues.put("enabled", enabled ? 1 : 0);
        userContentValues.put("displayName", GdUtils.encryptStringV2(this.displayName));
        userContentValues.put("userName", GdUtils.encryptStringV2(this.userName));
        userContentValues.put("password", GdUtils.encryptStringV2(this.password));
        userContentValues.put("rememberPassword", rememberPassword ? 1 : 0);
        userContentValues.put("isLoggedIn", currentLoggedInUser ? 1 : 0);

        return userContentValues;
    }

    public List<Role> getRoles() {
        return roles;
    }

    public void setRoles(List<Role> roles) {
        this.roles = roles;
    }
}
