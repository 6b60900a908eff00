/*
 * Room DAO for message attachments: insert, update and delete rows, list a message's rows by
 * rowNumber, clear one row before storing it again, and list the rows that still have no case_id.
 */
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

    @Insert
    fun insertAll(attachments: List<Attachment>)

    @Query("select * from attachment")
    fun getAll(): ArrayList<Attachment>

    @Update
    fun updateAll(attachments: ArrayList<Attachment>)

    /**
     * Removes the stored copy of one row of a message, so it can be stored again.
     */
    @Query("DELETE FROM attachments WHERE messageId = :messageId AND rowNumber = :rowNumber")
    fun deleteDuplicate(messageId: Long, rowNumber: String?)

    /**
     * Rows are matched by primary key.
     */
    @Delete
    fun delete(attachments: List<Attachment>)

    @Query("SELECT * FROM attachments WHERE messageId = :messageId ORDER BY rowNumber ASC")
    fun findByMessageId(messageId: Long): ArrayList<Attachment>

    /**
     * Returns the new row id.
     */
    @Insert
    fun insert(attachment: Attachment): Long

    /**
     * A row counts as unsent while its case_id is null.
     */
    @Query("select * from attachment where case_id is null")
    fun getAllUnsent(): ArrayList<Attachment>

}
