/*
 * Room DAO for action buttons kept as a tree per config: top-level buttons have no
 * parent_action_button_id, and getChildren reads one level below a given button.
 */
package com.gd.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.gd.model.entity.ActionButton

import java.util.ArrayList

@Dao
interface ActionButtonDao {

    /**
     * Returns the new row id.
     */
    @Insert
    fun insert(actionButton: ActionButton): Long

    @Query("SELECT * FROM actionButtons WHERE configId = :configId AND parent_action_button_id IS NULL")
    fun findByConfigId(configId: Long): ArrayList<ActionButton>

    /**
     * The direct children of one button within a config.
     */
    @Query("SELECT * FROM actionButtons WHERE configId = :configId AND parent_action_button_id = :parentActionButtonId")
    fun getChildren(configId: Long, parentActionButtonId: Long): ArrayList<ActionButton>

}
