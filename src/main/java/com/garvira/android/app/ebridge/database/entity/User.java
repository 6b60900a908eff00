/*
 * Keeps one user's login record: a device id, a display name, a username, a password and three
 * Integer flags, with no XML binding. encryptAllFields and decryptAllFields rewrite the four
 * strings through the GdUtils helpers and leave the id and the Integer fields alone. deviceId
 * starts as an empty string, and encryptAllFields substitutes an empty string if the helper
 * returns null, so the encrypt step never leaves that field null.
 */
package com.garvira.android.app.ebridge.database.entity;

import com.garvira.android.app.ebridge.helpers.GdUtils;

import kotlin.e.b.f;
import kotlin.e.b.i;

public final class User {
    public static final Companion Companion = new Companion(null);
    public static final String DEVICE_ID = "deviceId";
    public static final String DISPLAY_NAME = "displayName";
    public static final String ENABLED = "enabled";
    public static final String ID = "id";
    public static final String IS_LOGGED_IN = "isLoggedIn";
    public static final String PASSWORD = "password";
    public static final String REMEMBER_PASSWORD = "rememberPassword";
    public static final String TABLE_NAME = "users";
    public static final String TABLE_NAME_NEW = "users_new";
    public static final String USERNAME = "userName";
    /**
     * Starts as an empty string, while displayName, username and password start as null.
     */
    private String deviceId = "";
    /**
     * enabled, rememberPassword and isLoggedIn are boxed Integers, so each can be null as well as
     * any int value; nothing in this class limits their range.
     */
    private Integer enabled;
    private String displayName;
    private String username;
    private String password;
    private Integer rememberPassword;
    private Integer isLoggedIn;
    private long id;

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    public final void setDeviceId(String deviceId) {
        i.g(deviceId, "<set-?>");
        this.deviceId = deviceId;
    }

    public final Integer getEnabled() {
        return this.enabled;
    }

    public final void setEnabled(Integer enabled) {
        this.enabled = enabled;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public final String getUsername() {
        return this.username;
    }

    public final void setUsername(String username) {
        this.username = username;
    }

    public final String getPassword() {
        return this.password;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final Integer getRememberPassword() {
        return this.rememberPassword;
    }

    public final void setRememberPassword(Integer rememberPassword) {
        this.rememberPassword = rememberPassword;
    }

    /**
     * isLoggedIn() and getIsLoggedIn() read the same field, and setLoggedIn and setIsLoggedIn
     * write it, so every pair of these getters returns the same value.
     */
    public final Integer isLoggedIn() {
        return this.isLoggedIn;
    }

    public final void setLoggedIn(Integer isLoggedIn) {
        this.isLoggedIn = isLoggedIn;
    }

    public final void setIsLoggedIn(Integer isLoggedIn) {
        this.isLoggedIn = isLoggedIn;
    }

    public final Integer getIsLoggedIn() {
        return this.isLoggedIn;
    }

    public final void decryptAllFields() {
        // The decrypted device id is stored directly; unlike encryptAllFields, no empty-string
        // substitution happens here.
        String decryptString = GdUtils.decryptString(this.deviceId);
        i.f(decryptString, "GdUtils.decryptString(deviceId)");
        this.deviceId = decryptString;
        this.displayName = GdUtils.decryptString(this.displayName);
        this.username = GdUtils.decryptString(this.username);
        this.password = GdUtils.decryptString(this.password);
    }

    public final void encryptAllFields() {
        // A null result from the helper is replaced with an empty string, so deviceId stays
        // non-null; the other three fields take the helper's result as it is, null included.
        String encryptStringV1 = GdUtils.encryptStringV1(this.deviceId);
        if (encryptStringV1 == null) {
            encryptStringV1 = "";
        }
        this.deviceId = encryptStringV1;
        this.displayName = GdUtils.encryptStringV1(this.displayName);
        this.username = GdUtils.encryptStringV1(this.username);
        this.password = GdUtils.encryptStringV1(this.password);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(f marker) {
            this();
        }
    }
}
