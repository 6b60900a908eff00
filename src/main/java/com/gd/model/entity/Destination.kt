/*
 * Room entity for one destination row, where @ColumnInfo fields are stored columns and @Ignore
 * fields exist only in memory. Yes/no flags are kept as nullable Ints. Roles live in memory as a
 * list and are persisted through caseRoles as one "|"-joined string. Call setRolesToCaseRoles
 * before writing so the column matches the list, and assign caseRolesToRoles() to roles after
 * reading, since Room does not fill it.
 */
package com.gd.model.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity
class Destination{
    /**
     * Table and column name strings kept beside the entity so code outside it can use the same
     * spellings.
     */
    companion object{
        const val TABLE_NAME = "destinations"
        const val TABLE_NAME_NEW = "destinations_new"
        const val ID = "id"
        const val IS_DESTINATION_FAVORITE = "isDestinationFavorite"
        const val IS_VIDEO_CONTACT_FAVORITE = "isVideoContactFavorite"
        const val IS_DESTINATION_CHECKED = "isDestinationChecked"
        const val VIDEO_FACILITY_COLLAPSED = "videoFacilityCollapsed"
        const val MESSAGE_FACILITY_COLLAPSED = "facilityCollapsed"
        const val LATITUDE = "latitude"
        const val LONGITUDE = "longitude"
        const val IS_SIP_ENABLED = "isSipEnabled"
        const val SIP_ADDRESS = "sipAddress"
        const val DEVICE_ID = "deviceId"
        const val SECOND_DEVICE_NAME = "secondDeviceName"
        const val DEVICE_NAME = "deviceName"
        const val USER_DEVICE_ID = "userDeviceId"
        const val FACILITY_NAME = "facilityName"
        const val FACILITY_ID = "facilityId"
        const val ORGANIZATION_ID = "organizationId"
        const val ORGANIZATION_NAME = "organizationName"
        const val IS_VISIBLE_DESTINATION = "isVisibleDestination"
        const val DEVICE_TYPE = "deviceType"
        const val ARRIVED_RADIUS_IN_FEET = "arrivedRadiusInFeet"
        const val LOGIN_TYPE = "loginType"
        const val ROLES = "roles"
    }

    @PrimaryKey
    @ColumnInfo
    var id: Int = 0

    @ColumnInfo
    var videoCallsEnabled: Int? = null

    @ColumnInfo
    var sipAddress: String? = null

    @ColumnInfo
    var isVideoContactFavorite: Int? = null

    /**
     * Kotlin names the generated setter of an is-prefixed property setVideoContactFavorite, so
     * this adds a setIsVideoContactFavorite form; both write the same field.
     */
    fun setIsVideoContactFavorite(isVideoContactFavorite: Int?) {
        this.isVideoContactFavorite = isVideoContactFavorite
    }

    /**
     * Ignored fields are not columns, so a row read by Room leaves them at their defaults.
     */
    @Ignore
    var liveStreamingEnabled: String? = null

    @ColumnInfo
    var deviceId: String? = null

    @ColumnInfo
    var userDeviceId: String? = null

    @ColumnInfo
    var isVisibleDestination: Int? = null

    /**
     * The default null lets a caller clear the flag with no argument.
     */
    fun setIsVisibleDestination(isVisibleDestination: Int? = null) {
        this.isVisibleDestination = isVisibleDestination
    }

    @ColumnInfo
    var deviceName: String? = null

    @ColumnInfo
    var latitude: String? = null

    @ColumnInfo
    var longitude: String? = null

    @ColumnInfo
    var displayName: String? = null

    @ColumnInfo
    var deviceType: String? = null

    @ColumnInfo
    var arrivedRadiusInFeet: String? = null

    @ColumnInfo
    var isDestinationFavorite: Int? = null

    fun setIsDestinationFavorite(isDestinationFavorite: Int?) {
        this.isDestinationFavorite = isDestinationFavorite
    }

    @ColumnInfo
    var isDestinationChecked: Int? = null

    fun setIsDestinationChecked(isDestinationChecked: Int?) {
        this.isDestinationChecked = isDestinationChecked
    }

    @ColumnInfo
    var organizationId: Int? = null

    @ColumnInfo
    var organizationName: String? = null

    @ColumnInfo
    var facilityId: String? = null

    @ColumnInfo
    var videoFacilityCollapsed: Int? = null

    @ColumnInfo
    var messageFacilityCollapsed: Int? = null

    @ColumnInfo
    var facilityName: String? = null

    @ColumnInfo
    var loginType: Int? = null

    /**
     * In-memory text form; only the Int loginType is persisted.
     */
    @Ignore
    var loginTypeString: String? = null

    // Roles stored in the database as a single "|"-separated string
    @ColumnInfo
    var caseRoles: String? = null

    /**
     * Stays an empty list after a load until the caller assigns it from caseRolesToRoles.
     */
    @Ignore
    var roles: List<String> = mutableListOf()

    @Ignore
    var userId: Long? = null

    @Ignore
    var visibleDestination: Boolean? = null

    @Ignore
    var organizationIdString: String? = null

    @Ignore
    var username: String? = null

    /**
     * "a|b" gives [a, b] and null gives an empty list; roles itself is left unchanged.
     */
    fun caseRolesToRoles(): List<String> {
        return caseRoles?.split("|")?.toMutableList() ?: mutableListOf()
    }

    /**
     * [a, b] becomes "a|b"; an empty list stores an empty string rather than null.
     */
    fun setRolesToCaseRoles() {
        caseRoles = roles.joinToString("|")
    }

    /**
     * True only when both coordinates are non-null and not blank; the text is not parsed, so any
     * non-blank value counts.
     */
    fun hasTracking(): Boolean = !longitude.isNullOrBlank() && !latitude.isNullOrBlank()

}
