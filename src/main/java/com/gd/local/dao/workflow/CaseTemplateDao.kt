package com.gd.local.dao.workflow

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.gd.model.entity.workflow.CaseTemplateEntity

@Dao
interface CaseTemplateDao {
    /**
     * Looks up by primary key.
     */
    @Query("select * from case_template where id=:id")
    fun getById(id: Long): CaseTemplateEntity

    /**
     * Returns the new row id.
     */
    @Insert
    fun insert(template: CaseTemplateEntity): Long

    /**
     * Clears every template.
     */
    @Query("delete from case_template")
    fun deleteAll()
}
