/*
 * Holds one user's values as a mutable bean, with the table name and column names kept as string
 * constants next to the fields. Fields are read and written only through getters and setters. No
 * logic links one field to another, so callers may fill and read them in any order.
 */
package com.garvira.android.app.eNetMessenger.database.entity;

/**
 * Bean for User entity
 */
public final class User {
    public static final String TABLE_NAME = "users";
    public static final String ID = "id";
    public static final String DEVICE_ID = "deviceId";
    public static final String ENABLED = "enabled";
    public static final String DISPLAY_NAME = "displayName";
    public static final String USERNAME = "userName";
    public static final String PASSWORD = "password";
    public static final String REMEMBER_PASSWORD = "rememberPassword";
    public static final String IS_LOGGED_IN = "isLoggedIn";
    public static final String TABLE_NAME_NEW = "users_new";
    public static final Companion Companion = new Companion();

    /**
     * id is a primitive long, so an unset user reads as 0 rather than null.
     */
    private long id;
    /**
     * deviceId starts as an empty string, so getDeviceId returns non-null until setDeviceId(null)
     * is called.
     */
    private String deviceId = "";
    /**
     * The Integer flags enabled, rememberPassword and isLoggedIn stay null until set, so callers
     * that unbox them must handle null.
     */
    private Integer enabled;
    private String displayName;
    private String username;
    private String password;
    private Integer rememberPassword;
    private Integer isLoggedIn;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Integer getEnabled() {
        return enabled;
    }

    public void setEnabled(Integer enabled) {
        this.enabled = enabled;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Integer getRememberPassword() {
        return rememberPassword;
    }

    public void setRememberPassword(Integer rememberPassword) {
        this.rememberPassword = rememberPassword;
    }

    /**
     * isLoggedIn and getIsLoggedIn return the same field, and setLoggedIn and setIsLoggedIn both
     * write it, so either pair gives the same result.
     */
    public Integer isLoggedIn() {
        return isLoggedIn;
    }

    public void setLoggedIn(Integer loggedIn) {
        isLoggedIn = loggedIn;
    }

    public void setIsLoggedIn(Integer isLoggedIn) {
        this.isLoggedIn = isLoggedIn;
    }

    public Integer getIsLoggedIn() {
        return isLoggedIn;
    }

    /**
     * The private constructor means only this class can create a Companion; the static Companion
     * field holds the instance, which carries no members.
     */
    public static final class Companion {
        private Companion() {}
    }
}
