package com.gd.local.dao.workflow

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.gd.model.entity.workflow.CaseTemplateContent

@Dao
interface CaseTemplateContentDao {

    /**
     * Returns the new row id.
     */
    @Insert
    fun insert(content: CaseTemplateContent): Long

    /**
     * Looks up by primary key.
     */
    @Query("select * from case_template_content where id=:id")
    fun getById(id: Long): CaseTemplateContent

    /**
     * Type and name must both match; null when none does.
     */
    @Query("select * from case_template_content where type=:type and name=:name limit 1")
    fun getByKey(type: Int, name: String): CaseTemplateContent?
}
