package com.gd.local.dao.workflow

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.gd.model.entity.workflow.FieldValueEventDetail

@Dao
interface FieldValueEventDetailDao {
    /**
     * Excludes the given event; returns one row whose field is in ids, or null.
     */
    @Query("select * from field_value_event_detail where type=:type and field_id in (:ids) and event_id<>:eventId and case_template_status=:status limit 1")
    fun getByFilters(
        fieldNames: List<String>,
        serverCaseId: Long,
        eventTypeId: Int,
        eventSubTypeId: Int
    ): FieldValueEventDetail?

    @Insert
    fun insert(detail: FieldValueEventDetail): Long

    /**
     * Looks up by row id and returns at most one row.
     */
    @Query("select * from field_value_event_detail where id=:id limit 1")
    fun getById(id: Long): FieldValueEventDetail
}
