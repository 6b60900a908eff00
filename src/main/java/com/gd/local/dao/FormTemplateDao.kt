package com.gd.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.gd.model.entity.FormTemplate

import java.util.ArrayList

@Dao
interface FormTemplateDao {
    /**
     * REPLACE deletes a row with a clashing key and inserts the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg templates: FormTemplate)

    /**
     * Same REPLACE rule as insert, applied to each template in the list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(templates: List<FormTemplate>)

    @Query("select * from form_template")
    fun getAll(): ArrayList<FormTemplate>

    /**
     * Only templates with status 1 are returned.
     */
    @Query("select * from form_template where status=1")
    fun getAllActive(): ArrayList<FormTemplate>

    /**
     * Null when no template has this name.
     */
    @Query("select * from form_template where name=:name")
    fun getByName(name: String): FormTemplate?

    @Update
    fun update(vararg templates: FormTemplate)

    /**
     * Clears the table.
     */
    @Query("delete from form_template")
    fun deleteAll()
}
