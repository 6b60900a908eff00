/*
 * Defines one Room row that links a device id to a video call event detail through its
 * videoCallEventDetailId column. Both links are nullable, so a row can exist without either.
 */
package com.gd.model.entity.workflow

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = VideoCallEventDestination.TABLE_NAME)
class VideoCallEventDestination {

    @ColumnInfo(name = VIDEO_CALL_EVENT_DETAIL_ID)
    var videoCallEventDetailId: Long? = null

    @PrimaryKey
    @ColumnInfo(name = ID)
    var id: Long = 0

    @ColumnInfo(name = DEVICE_ID)
    var deviceId: Int? = null

    companion object {
        const val TABLE_NAME = "videoCallEventDestinations"

        const val ID = "id"
        const val VIDEO_CALL_EVENT_DETAIL_ID = "videoCallEventDetailId"
        const val DEVICE_ID = "deviceId"
    }
}
