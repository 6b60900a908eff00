/*
 * Room entity for one destination row in table videoCallDestinations, carrying a videoCallId
 * column plus a type, a destination id and an SMS/email value.
 */
package com.gd.model.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = VideoCallDestination.TABLE_NAME)
class VideoCallDestination {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = ID)
    var id: Long = 0

    @ColumnInfo(name = VIDEO_CALL_ID)
    var videoCallId: Long = 0

    @ColumnInfo
    var type: Int? = null

    @ColumnInfo(name = DESTINATION_ID)
    var destinationId: String? = null

    /**
     * The column name matches SMS_EMAIL_VALUE.
     */
    @ColumnInfo
    var smsEmailValue: String? = null

    companion object {
        const val ID: String = "id"
        const val VIDEO_CALL_ID: String = "videoCallId"
        const val DESTINATION_ID: String = "destinationId"
        const val TABLE_NAME = "videoCallDestinations"
        const val SMS_EMAIL_VALUE = "smsEmailValue"
        const val DESTINATION_TYPE = "destinationType"
    }
}
