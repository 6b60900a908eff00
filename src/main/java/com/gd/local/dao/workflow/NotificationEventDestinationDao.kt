/*
 * Room DAO that stores the destinations of notification events and lists every row whose event_id
 * matches; insert returns the new row id.
 */
package com.gd.local.dao.workflow

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.gd.model.entity.workflow.NotificationEventDestination

import java.util.ArrayList

@Dao
interface NotificationEventDestinationDao {
    @Query("select * from notification_event_destination where event_id=:eventId")
    fun getAllByEventId(eventId: Long): ArrayList<NotificationEventDestination>

    @Insert
    fun insert(destination: NotificationEventDestination): Long
}
