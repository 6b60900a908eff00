package com.gd.local.dao.callHistory

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.gd.model.entity.callhistory.CallLog

import java.util.ArrayList

@Dao
interface CallLogDao {
    /**
     * Returns the new row id, which updateStatus and updateDuration use.
     */
    @Insert
    fun insert(callLog: CallLog): Long

    /**
     * One row per meeting of the user, newest first.
     */
    @Query("SELECT * FROM call_log WHERE userId = :userId GROUP BY meeting_id ORDER BY created_time DESC")
    fun getCallLogs(userId: Long): DataSource.Factory<Int, CallLog>

    /**
     * Changes only the call type of the meeting's rows.
     */
    @Query("UPDATE call_log SET call_type = :callType WHERE meeting_id = :meetingId")
    fun updateStatus(callType: Int, meetingId: Long)

    /**
     * Returns the meeting's rows in no set order.
     */
    @Query("SELECT * FROM call_log WHERE meeting_id = :meetingId")
    fun getHistoryByMeetingId(meetingId: Long): ArrayList<CallLog>

    /**
     * Removes the user's rows created at or before createdTime, and those with no meeting.
     */
    @Query("DELETE FROM call_log WHERE userId = :userId AND (meeting_id = 0 OR created_time <= :createdTime)")
    fun deleteOlderThan(createdTime: Long, userId: Long)

    /**
     * A meeting with no rows deletes nothing.
     */
    @Query("DELETE FROM call_log WHERE meeting_id = :meetingId")
    fun deleteByMeetingId(meetingId: Long)

    @Query("delete from call_log")
    fun deleteAll()
}
