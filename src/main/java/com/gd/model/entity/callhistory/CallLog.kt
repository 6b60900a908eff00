/*
 * Room entity for the call_log table, with one row per call event keyed by id, holding the user,
 * device, meeting, type codes, creation time and a viewed flag. Fields marked @Ignore (call time
 * text, duration, destination and history) exist only in memory and are never read from or written
 * to the table.
 */
package com.gd.model.entity.callhistory

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.gd.model.ebridge.callHistory.CallEventTypes
import com.gd.model.ebridge.callHistory.CallTypes
import com.gd.model.entity.Destination

@Entity(tableName = CallLog.TABLE_NAME)
class CallLog {
    companion object {
        const val TABLE_NAME = "call_log"
        const val TABLE_NAME_NEW = "call_log_new"

        const val ID = "id"
        const val USER_ID = "userId"
        const val MEETING_ID = "meeting_id"
        const val DEVICE_ID = "device_id"
        const val CALL_TYPE = "call_type"
        const val CALL_EVENT_TYPE = "call_event_type"
        const val CREATED_TIME = "created_time"
        const val VIEWED = "viewed"
    }

    @PrimaryKey
    @ColumnInfo(name = ID)
    var id: Long = 0

    @Ignore
    var callTimeString: String? = null

    @Ignore
    var duration: String? = null

    @ColumnInfo(name = USER_ID)
    var userId: Long = 0

    @ColumnInfo(name = DEVICE_ID)
    var deviceId: Int = 0

    @Ignore
    var destination: Destination? = null

    @ColumnInfo(name = MEETING_ID)
    var meetingId: Long = 0

    /**
     * Stored as a plain integer that defaults to the mask of CallEventTypes.Unknown, so a row
     * built without an event type still carries a defined code; callType below follows the same
     * pattern with CallTypes.
     */
    @ColumnInfo(name = CALL_EVENT_TYPE)
    var callEventType: Int = CallEventTypes.Unknown.mask

    @ColumnInfo(name = CALL_TYPE)
    var callType: Int = CallTypes.Unknown.mask

    @Ignore
    var history: List<CallLog> = ArrayList()

    @ColumnInfo(name = CREATED_TIME)
    var createdTime: Long = 0

    @ColumnInfo(name = VIEWED)
    var viewed: Int = 0
}
