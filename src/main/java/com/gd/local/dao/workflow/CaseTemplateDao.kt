package com.gd.local.dao.workflow

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.gd.model.entity.workflow.CaseTemplateEntity

@Dao
interface CaseTemplateDao {
    /**
     * The template of an action button; null when it has none.
     */
    @Query("SELECT * FROM caseTemplates WHERE actionButtonId = :actionButtonId")
    fun getByActionButtonId(actionButtonId: Long): CaseTemplateEntity?

    /**
     * Returns the new row id.
     */
    @Insert
    fun insert(template: CaseTemplateEntity): Long

    /**
     * Clears every template.
     */
    @Query("DELETE FROM caseTemplates")
    fun clear()
}
