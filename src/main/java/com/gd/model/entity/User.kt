/*
 * Room entity for one row of table users, holding login state, username and password, flags, and
 * the login type and device. Companion constants spell every column name, and explicit accessors
 * sit beside the isLoggedIn property.
 */
package com.gd.model.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.gd.model.LoginType

@Entity(User.TABLE_NAME)
class User {
    @ColumnInfo(name = ID)
    @PrimaryKey
    var id: Long = 0

    @ColumnInfo
    var isLoggedIn: Int? = null

    @ColumnInfo(name = REMEMBER_PASSWORD)
    var rememberPassword: Boolean? = null

    @ColumnInfo(name = USERNAME)
    var username: String? = null

    @ColumnInfo
    var displayName: String? = null

    @ColumnInfo
    var password: String? = null

    @ColumnInfo
    var enabled: Boolean? = null

    @ColumnInfo
    var delete: Boolean? = null

    @ColumnInfo(name = LAST_LOGGED_IN_CHILD_USERNAME)
    var lastLoggedInChildUsername: String? = null

    @ColumnInfo(name = LOGIN_TYPE)
    var loginType: Int =  LoginType.Unknown.mask

    @ColumnInfo(name = DEVICE_ID)
    var deviceId: String = ""

    /**
     * Kotlin would name the getter isLoggedIn() and the setter setLoggedIn(); these two add the
     * get/set forms that use the full name.
     */
    @Ignore
    fun getIsLoggedIn(): Int? = isLoggedIn

    fun setIsLoggedIn(isLoggedIn: Int?) {
        this.isLoggedIn = isLoggedIn
    }


    companion object {
        const val ID = "id"
        const val IS_LOGGED_IN = "isLoggedIn"
        const val REMEMBER_PASSWORD = "rememberPassword"
        const val USERNAME = "userName"
        const val DISPLAY_NAME = "displayName"
        const val PASSWORD = "password"
        const val ENABLED = "enabled"
        const val DELETE = "delete"
        const val LAST_LOGGED_IN_CHILD_USERNAME = "lastLoggedInChildUsername"
        const val LOGIN_TYPE = "loginType"
        const val DEVICE_ID = "deviceId"
        const val TABLE_NAME = "users"
        const val TABLE_NAME_NEW = "users_new"
    }
}
