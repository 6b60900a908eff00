package com.gd.local.dao.workflow

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.gd.model.entity.workflow.MetricsEventDetail

import java.util.ArrayList

@Dao
interface MetricsEventDetailDao {

    /**
     * Returns the new row id.
     */
    @Insert
    fun insert(detail: MetricsEventDetail): Long

    /**
     * The case's details of this type, these sub types and controls, newest first. Both lists must be non-empty for any row to match.
     */
    @Query("SELECT md.id, md.caseEventId, md.controlName, md.labelText, md.labelTime FROM metricsEventDetails AS md INNER JOIN caseEvents AS ce ON ce.id = md.caseEventId WHERE ce.serverCaseId = :serverCaseId AND ce.typeId = :typeId AND ce.subTypeId IN (:subTypeId) AND md.controlName IN(:controlNames) ORDER BY ce.serverEventId DESC, ce.createdTime DESC, md.caseEventId DESC")
    fun getByControlNames(controlNames: List<String>, serverCaseId: Long, typeId: Int, subTypeId: ArrayList<Int>)
    : ArrayList<MetricsEventDetail>

    /**
     * The detail of this case event; null when it has none.
     */
    @Query("SELECT * FROM metricsEventDetails WHERE caseEventId = :caseEventId")
    fun getByCaseEventId(caseEventId: Long): MetricsEventDetail?
}
