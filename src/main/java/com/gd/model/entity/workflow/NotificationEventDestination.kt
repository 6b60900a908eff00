/*
 * Room row linking one device id to a notification event detail.
 */
package com.gd.model.entity.workflow

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = NotificationEventDestination.TABLE_NAME)
class NotificationEventDestination {

    companion object {
        const val TABLE_NAME = "notificationEventDestinations"
        const val ID = "id"
        const val DEVICE_ID = "deviceId"
        const val NOTIFICATION_EVENT_DETAIL_ID = "notificationEventDetailId"
    }

    @PrimaryKey
    @ColumnInfo(name = ID)
    var id: Long = 0

    /**
     * Stored as a nullable Int, while the row ids here are Long.
     */
    @ColumnInfo(name = DEVICE_ID)
    var deviceId: Int? = null

    /**
     * Parent detail id, with no foreign key declared, so Room does not check it.
     */
    @ColumnInfo(name = NOTIFICATION_EVENT_DETAIL_ID)
    var notificationEventDetailId: Long? = null

}
