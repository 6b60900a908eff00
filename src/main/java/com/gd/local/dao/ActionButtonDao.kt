package com.gd.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.gd.model.entity.ActionButton

import java.util.ArrayList

@Dao
interface ActionButtonDao {

    /**
     * Returns the row id of the inserted button.
     */
    @Insert
    fun insert(actionButton: ActionButton): Long

    @Query("select * from action_button where case_id=:caseId")
    fun getAllByCaseId(caseId: Long): ArrayList<ActionButton>

    /**
     * Only this query orders by position; getAllByCaseId returns rows in no set order.
     */
    @Query("select * from action_button where case_id=:caseId and case_template_content_id=:id order by position")
    fun getAllByCaseAndId(caseId: Long, id: Long): ArrayList<ActionButton>

}
