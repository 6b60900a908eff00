package com.gd.local.dao.workflow

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.gd.model.entity.workflow.AttachmentEventDetail

import java.util.ArrayList

@Dao
interface AttachmentEventDetailDao {

    /**
     * Returns the new row id.
     */
    @Insert
    fun insert(detail: AttachmentEventDetail): Long

    /**
     * Null when the event has no detail row.
     */
    @Query("select * from attachment_event_detail where event_id=:eventId")
    fun getByEventId(eventId: Long): AttachmentEventDetail?

    @Query("select * from attachment_event_detail")
    fun getAll(): ArrayList<AttachmentEventDetail>

    /**
     * Plain insert: a key conflict aborts the batch.
     */
    @Insert
    fun insertAll(details: List<AttachmentEventDetail>)

    /**
     * Matches attachment_id, not the row id; an empty list returns nothing.
     */
    @Query("select * from attachment_event_detail where attachment_id in(:ids)")
    fun getAllByIds(ids: ArrayList<Long>): ArrayList<AttachmentEventDetail>

    /**
     * The row is matched by primary key.
     */
    @Update
    fun update(detail: AttachmentEventDetail)

    /**
     * Both event and name must match.
     */
    @Query("select * from attachment_event_detail where event_id=:eventId and name=:name")
    fun getAllByEventAndName(eventId: Long, name: String): ArrayList<AttachmentEventDetail>

    /**
     * Looks up by row id and returns at most one row.
     */
    @Query("select * from attachment_event_detail where id=:id limit 1")
    fun getById(id: Long): AttachmentEventDetail
}
