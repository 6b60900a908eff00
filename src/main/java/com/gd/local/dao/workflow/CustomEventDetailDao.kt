package com.gd.local.dao.workflow

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.gd.model.entity.workflow.CustomEventDetail

import java.util.ArrayList

@Dao
interface CustomEventDetailDao {

    /**
     * Returns the new row id.
     */
    @Insert
    fun insert(detail: CustomEventDetail): Long

    /**
     * The case's details of this type, sub types and type name, newest first; an empty sub type list returns nothing.
     */
    @Query("SELECT cd.id, cd.caseEventId, cd.typeName, cd.objectId FROM customEventDetails AS cd INNER JOIN caseEvents AS ce ON ce.id = cd.caseEventId WHERE ce.serverCaseId = :serverCaseId AND ce.typeId = :typeId AND ce.subTypeId IN (:subType) AND cd.typeName = :typeName ORDER BY ce.serverEventId DESC")
    fun getByEventTypeName(typeId: Int, typeName: String, serverCaseId: Long, subType: ArrayList<Int>): ArrayList<CustomEventDetail>

    /**
     * The detail of this case event; null when it has none.
     */
    @Query("SELECT * FROM customEventDetails WHERE caseEventId = :caseEventId")
    fun getByCaseEventId(caseEventId: Long): CustomEventDetail?
}
