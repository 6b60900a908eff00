package com.gd.local.dao.workflow

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.gd.model.entity.workflow.WorkflowCase

import java.util.ArrayList
import java.util.LinkedHashMap

@Dao
interface CaseDao {
    /**
     * The user's cases.
     */
    @Query("SELECT * FROM cases WHERE userId = :userId")
    fun getByUserId(userId: Long): ArrayList<WorkflowCase>

    /**
     * Filters by status and account together.
     */
    @Query("select * from cases where caseStatus=:status and userId=:accountId")
    fun getAllByStatus(status: Int, accountId: Long): ArrayList<WorkflowCase>

    /**
     * Returns the row id; a clashing row is deleted and reinserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(case: WorkflowCase): Long

    /**
     * Rows are matched by primary key.
     */
    @Update
    fun update(case: WorkflowCase)

    /**
     * Returns the number of rows deleted.
     */
    @Delete
    fun delete(case: WorkflowCase): Int

    /**
     * The source is invalidated whenever the table changes.
     */
    @Query("select * from cases where userId=:accountId")
    fun getPagedByAccount(accountId: Long): PagingSource<Int, WorkflowCase>

    /**
     * Matches the local row id within the user's cases; null when absent.
     */
    @Query("SELECT * FROM cases WHERE id = :localCaseId AND userId = :userId")
    fun getByLocalId(localCaseId: Long, userId: Long): WorkflowCase?

    /**
     * Matches the server case id within the user's cases; null when absent.
     */
    @Query("SELECT * FROM cases WHERE serverCaseId = :serverCaseId AND userId = :userId")
    fun getByCaseId(serverCaseId: Long, userId: Long): WorkflowCase?

    @Query("update cases set caseStatus=:status where serverCaseId=:id")
    fun updateStatus(status: Int, id: Long)

    /**
     * Marks the ePCR menu of the case with this client id as shown.
     */
    @Query("UPDATE cases SET wasEpcrMenuShown = 1 WHERE clientId = :clientId")
    fun updateWasEpcrMenuShownByClientId(clientId: String)

    /**
     * Deletes the case with this client id; returns the number of rows deleted.
     */
    @Query("DELETE FROM cases WHERE clientId = :clientId")
    fun deleteByClientId(clientId: String): Int

    /**
     * Looks up by server case id.
     */
    @Query("select * from cases where serverCaseId=:id")
    fun getCase(id: Long): WorkflowCase?

    /**
     * Clears every case for every account.
     */
    @Query("DELETE FROM cases")
    fun clear()

    /**
     * Replaces only the collapsed state of the case's groups.
     */
    @Query("UPDATE cases SET groupsCollapsedState = :groupCollapsedState WHERE serverCaseId = :serverCaseId")
    fun updateGroupsCollapsedState(serverCaseId: Long, groupCollapsedState: LinkedHashMap<String, Boolean>)
}
