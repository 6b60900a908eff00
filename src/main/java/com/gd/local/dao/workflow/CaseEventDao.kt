package com.gd.local.dao.workflow

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Update
import androidx.room.Query

import com.gd.model.entity.workflow.CaseEvent

import java.util.ArrayList

@Dao
interface CaseEventDao {

    /**
     * Returns the new row id.
     */
    @Insert
    fun insert(event: CaseEvent): Long

    /**
     * Rows are matched by primary key.
     */
    @Update
    fun updateAll(events: ArrayList<CaseEvent>)

    /**
     * A null id matches no row.
     */
    @Query("select * from caseEvents where id=:id")
    fun getById(id: Long?): CaseEvent?

    @Query("update caseEvents set eventStatus=:status where serverCaseId=:caseId and id in(:eventIds)")
    fun updateStatus(caseId: Long, eventIds: List<Long>, status: Int)

    /**
     * The case's events of this type, newest first.
     */
    @Query("SELECT * FROM caseEvents WHERE serverCaseId = :caseId AND typeId = :typeId ORDER BY addedTime DESC, itemOrder DESC, serverEventId DESC")
    fun getByType(typeId: Int, caseId: Long): ArrayList<CaseEvent>

    /**
     * The events of the case with this local id, in the order they were added.
     */
    @Query("SELECT * FROM caseEvents WHERE localCaseId = :caseId ORDER BY addedTime, itemOrder, serverEventId")
    fun getByCaseId(caseId: Long): ArrayList<CaseEvent>

    /**
     * Matches the data status across all cases.
     */
    @Query("SELECT * FROM caseEvents WHERE eventStatus = :eventStatus")
    fun getByDataStatus(eventStatus: Int): ArrayList<CaseEvent>

    /**
     * Deletes the events with this client id; returns the number deleted.
     */
    @Query("DELETE FROM caseEvents WHERE clientId = :clientId")
    fun deleteByClientId(clientId: String): Int

    /**
     * Emits the case's events again whenever caseEvents changes.
     */
    @Query("SELECT * FROM caseEvents WHERE serverCaseId = :caseId ORDER BY addedTime, itemOrder, serverEventId")
    fun observeByCaseId(caseId: Long): LiveData<List<CaseEvent>>
}
