/*
 * Room DAO for the name/value properties of quick message screens: it stores them, lists one
 * screen's properties, and collects the form template guids they name.
 */
package com.gd.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.gd.model.entity.QuickMessageScreenProperty

import java.util.ArrayList

@Dao
interface QuickMessageScreenPropertyDao {
    /**
     * An unknown screenId yields an empty list.
     */
    @Query("select * from quick_message_screen_property where screen_id=:screenId")
    fun getAllByScreenId(screenId: Long): ArrayList<QuickMessageScreenProperty>

    /**
     * Returns the new row id.
     */
    @Insert
    fun insert(property: QuickMessageScreenProperty): Long

    /**
     * Returns each distinct form template guid the screen properties name.
     */
    @Query("SELECT value FROM quickMessageScreenProperties WHERE name='FormTemplateGuid' GROUP BY value")
    fun getFormTemplateGuids(): ArrayList<String>
}
