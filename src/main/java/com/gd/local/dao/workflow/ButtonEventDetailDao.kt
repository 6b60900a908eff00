package com.gd.local.dao.workflow

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.gd.model.entity.workflow.ButtonEventDetail

@Dao
interface ButtonEventDetailDao {
    /**
     * The detail of this case event; null when it has none.
     */
    @Query("SELECT * FROM buttonEventDetails WHERE caseEventId = :caseEventId")
    fun getByCaseEventId(caseEventId: Long): ButtonEventDetail?

    @Insert
    fun insert(detail: ButtonEventDetail): Long

    /**
     * The detail of the case's newest event of this type, sub type and button; null when none.
     */
    @Query("SELECT bd.id, bd.caseEventId, bd.buttonName, bd.buttonText FROM buttonEventDetails AS bd INNER JOIN caseEvents AS ce ON ce.id = bd.caseEventId WHERE ce.serverCaseId = :serverCaseId AND ce.typeId = :typeId AND ce.subTypeId = :subTypeId AND bd.buttonName = :buttonName ORDER BY ce.serverEventId DESC LIMIT 1")
    fun getLatest(typeId: Int, serverCaseId: Long, subTypeId: Int, buttonName: String?): ButtonEventDetail?
}
