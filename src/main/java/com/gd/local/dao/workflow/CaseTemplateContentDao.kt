/*
 * Room DAO that stores case template contents and looks them up either by row id or by guid plus
 * revision; insert returns the new row id.
 */
package com.gd.local.dao.workflow

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.gd.model.entity.workflow.CaseTemplateContent

@Dao
interface CaseTemplateContentDao {

    @Insert
    fun insert(content: CaseTemplateContent): Long

    /**
     * Matches the row id; null when absent.
     */
    @Query("SELECT * FROM caseTemplateContents WHERE id = :templateId")
    fun getByTemplateId(templateId: Long): CaseTemplateContent?

    /**
     * Guid and revision must both match; null when none does.
     */
    @Query("SELECT * FROM caseTemplateContents WHERE guid = :guid AND revision = :revision")
    fun getByIdAndGuid(revision: Int, guid: String): CaseTemplateContent?
}
