package com.gd.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.gd.model.entity.FormTemplate

import java.util.ArrayList

@Dao
interface FormTemplateDao {
    /**
     * Deletes the given templates, matched by id.
     */
    @Delete
    fun delete(vararg templates: FormTemplate)

    /**
     * Updates each template by id; one whose update breaks a constraint is skipped.
     */
    @Update(onConflict = OnConflictStrategy.IGNORE)
    fun updateAll(templates: List<FormTemplate>)

    @Query("select * from formTemplates")
    fun getAll(): ArrayList<FormTemplate>

    /**
     * Only templates with status 1 are returned.
     */
    @Query("select * from formTemplates where status=1")
    fun getAllActive(): ArrayList<FormTemplate>

    /**
     * Null when neither guid nor path matches the LIKE pattern.
     */
    @Query("SELECT * FROM formTemplates WHERE guid LIKE :guid OR path LIKE :guid")
    fun findByGuid(guid: String): FormTemplate?

    /**
     * REPLACE deletes a row with a clashing key and inserts the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsert(vararg templates: FormTemplate)

    /**
     * Clears the table.
     */
    @Query("delete from formTemplates")
    fun deleteAll()
}
