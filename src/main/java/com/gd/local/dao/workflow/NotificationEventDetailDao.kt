package com.gd.local.dao.workflow

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.gd.model.entity.workflow.NotificationEventDetail

@Dao
interface NotificationEventDetailDao {
    /**
     * Type, event and key must all match; null when none does.
     */
    @Query("select * from notification_event_detail where type=:type and event_id=:eventId and key=:key limit 1")
    fun getByEventId(type: Int, eventId: Long, key: String): NotificationEventDetail?

    @Query("select * from notification_event_detail where id=:id")
    fun getById(id: Long): NotificationEventDetail?

    @Insert
    fun insert(detail: NotificationEventDetail): Long
}
