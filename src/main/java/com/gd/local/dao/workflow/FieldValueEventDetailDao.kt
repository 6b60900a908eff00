package com.gd.local.dao.workflow

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.gd.model.entity.workflow.FieldValueEventDetail

@Dao
interface FieldValueEventDetailDao {
    /**
     * The detail of the case's newest event of this type and sub type on one of these fields, or null.
     */
    @Query("SELECT ed.id, ed.caseEventId, ed.fieldName FROM fieldValueEventDetails AS ed INNER JOIN caseEvents AS ce ON ce.id = ed.caseEventId WHERE ce.serverCaseId = :serverCaseId AND ce.typeId = :eventTypeId AND ce.subTypeId = :eventSubTypeId AND ed.fieldName IN(:fieldNames) ORDER BY ce.serverEventId DESC LIMIT 1")
    fun getLatest(
        fieldNames: List<String>,
        serverCaseId: Long,
        eventTypeId: Int,
        eventSubTypeId: Int
    ): FieldValueEventDetail?

    @Insert
    fun insert(detail: FieldValueEventDetail): Long

    /**
     * The detail of this case event; null when it has none.
     */
    @Query("SELECT * FROM fieldValueEventDetails WHERE caseEventId = :caseEventId")
    fun getByCaseEventId(caseEventId: Long): FieldValueEventDetail?
}
