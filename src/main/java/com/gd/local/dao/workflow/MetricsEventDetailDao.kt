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
     * Both lists must be non-empty for any row to match.
     */
    @Query("select * from metrics_event_detail where type=:type and event_id=:eventId and name_id in(:ids) and value in(:values)")
    fun getAllByFilters(controlNames: List<String>, serverCaseId: Long, typeId: Int, subTypeId: ArrayList<Int>)
    : ArrayList<MetricsEventDetail>

    /**
     * Looks up by primary key.
     */
    @Query("select * from metrics_event_detail where id=:id")
    fun getById(id: Long): MetricsEventDetail
}
