/*
 * Room entity for one row of table videoCalls. Room ignores its destinations list, so the
 * VideoCallDestination rows are read and written separately.
 */
package com.gd.model.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = VideoCall.TABLE_NAME)
class VideoCall {
    @ColumnInfo
    @PrimaryKey
    var id: Long = 0

    @ColumnInfo(name = CALL_TYPE)
    var callType: Int? = null

    @ColumnInfo(name = ACTION_BUTTON_ID)
    var actionButtonId: Long = 0

    @Ignore
    var destinations: List<VideoCallDestination> = listOf()

    companion object {
        const val ID: String = "id"
        const val CALL_TYPE: String = "callType"
        const val ACTION_BUTTON_ID: String = "actionButtonId"
        const val TABLE_NAME = "videoCalls"
    }
}
