/*
 * Room DAO for notification acknowledge requests, with single-row insert, update and delete, plus
 * a count and a lookup by reference.
 */
package com.gd.local.dao.workflow

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.gd.model.entity.workflow.NotificationAcknowledgeRequest

@Dao
interface NotificationAcknowledgeRequestDao {

    @Insert
    fun insert(request: NotificationAcknowledgeRequest): Long

    @Update
    fun update(request: NotificationAcknowledgeRequest)

    /**
     * Returns the number of rows deleted.
     */
    @Delete
    fun delete(request: NotificationAcknowledgeRequest): Int

    /**
     * reference is a LIKE pattern, so % and _ in it act as wildcards.
     */
    @Query("select count(1) from notification_acknowledge_request where reference like :reference")
    fun countByReference(reference: String): Int

    /**
     * Exact match on both fields; null when no row matches.
     */
    @Query("select * from notification_acknowledge_request where event_id=:eventId and reference=:reference limit 1")
    fun getByEventAndReference(eventId: Long, reference: String): NotificationAcknowledgeRequest?
}
