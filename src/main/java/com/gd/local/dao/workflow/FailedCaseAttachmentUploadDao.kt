/*
 * Room DAO that keeps a list of failed case attachment uploads: insert records one, getAll reads
 * them all, deleteByFileId drops one file's records, and clear drops every record.
 */
package com.gd.local.dao.workflow

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.gd.model.entity.workflow.FailedCaseAttachmentUpload

import java.util.ArrayList

@Dao
interface FailedCaseAttachmentUploadDao {
    @Insert
    fun insert(upload: FailedCaseAttachmentUpload)

    @Query("select * from failedCaseAttachmentUpload")
    fun getAll(): ArrayList<FailedCaseAttachmentUpload>

    @Query("DELETE FROM failedCaseAttachmentUpload")
    fun clear()

    /**
     * Matches the file id, not the row id.
     */
    @Query("DELETE FROM failedCaseAttachmentUpload WHERE fileId = :fileId")
    fun deleteByFileId(fileId: Long)
}
