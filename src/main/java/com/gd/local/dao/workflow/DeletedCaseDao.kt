/*
 * Room DAO that records deleted cases per user: insert adds a record, getByUserId returns only the
 * caseId values, and clear empties the table for every user.
 */
package com.gd.local.dao.workflow

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.gd.model.entity.workflow.DeletedCase

import java.util.ArrayList

@Dao
interface DeletedCaseDao {
    @Insert
    fun insert(case: DeletedCase)

    /**
     * Returns the case ids of the account's deleted cases.
     */
    @Query("SELECT caseId FROM deletedCase WHERE userId = :userId")
    fun getByUserId(userId: Long): ArrayList<Long>

    @Query("DELETE FROM deletedCase")
    fun clear()
}
