package com.gd.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.gd.model.entity.Attachment

import java.util.ArrayList

@Dao
interface AttachmentDao {

    /**
     * Plain insert: a key conflict aborts the whole batch.
     */
    @Insert
    fun insertAll(attachments: List<Attachment>)

    @Query("select * from attachment")
    fun getAll(): ArrayList<Attachment>

    @Update
    fun updateAll(attachments: ArrayList<Attachment>)

    /**
     * Changes only the path column of that one row.
     */
    @Query("update attachment set path=:path where id=:id")
    fun updatePath(id: Long, path: String)

    /**
     * Rows are matched by primary key; other field values are ignored.
     */
    @Delete
    fun deleteAll(attachments: List<Attachment>)

    @Query("select * from attachment where case_id=:caseId")
    fun getByCaseId(caseId: Long): ArrayList<Attachment>

    @Insert
    fun insert(attachment: Attachment): Long

    /**
     * An attachment not yet tied to a case counts as unsent.
     */
    @Query("select * from attachment where case_id is null")
    fun getAllUnsent(): ArrayList<Attachment>

}
