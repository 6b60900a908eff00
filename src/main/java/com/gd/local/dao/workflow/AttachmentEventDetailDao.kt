package com.gd.local.dao.workflow

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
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
    @Query("SELECT * FROM attachmentEventDetails WHERE caseEventId = :eventId")
    fun getByEventId(eventId: Long): AttachmentEventDetail?

    @Query("select * from attachmentEventDetails")
    fun getAll(): ArrayList<AttachmentEventDetail>

    /**
     * Updates each detail by id; one whose update breaks a constraint is skipped.
     */
    @Update(onConflict = OnConflictStrategy.IGNORE)
    fun updateAll(details: List<AttachmentEventDetail>)

    /**
     * Matches fileId, not the row id; an empty list returns nothing.
     */
    @Query("SELECT * FROM attachmentEventDetails WHERE fileId IN (:fileIds)")
    fun getByFileIds(fileIds: ArrayList<Long>): ArrayList<AttachmentEventDetail>

    /**
     * The row is matched by primary key.
     */
    @Update
    fun update(detail: AttachmentEventDetail)

    /**
     * The case's details of this control, ordered by fileId.
     */
    @Query("SELECT ae.id, ae.caseEventId, ae.controlName, ae.fileId, ae.fileName, ae.folderPath, ae.localFilePath FROM attachmentEventDetails as ae INNER JOIN caseEvents as ce ON ae.caseEventId = ce.id WHERE ce.serverCaseId = :serverCaseId AND ae.controlName = :controlName ORDER BY ae.fileId")
    fun getByControlName(serverCaseId: Long, controlName: String?): ArrayList<AttachmentEventDetail>

    /**
     * Looks up by row id and returns at most one row.
     */
    @Query("SELECT * FROM attachmentEventDetails WHERE id = :id")
    fun getById(id: Long): AttachmentEventDetail
}
