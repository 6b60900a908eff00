package com.gd.local.dao.workflow

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.gd.model.entity.workflow.ChatEventDetail

import java.util.ArrayList

@Dao
interface ChatEventDetailDao {
    /**
     * All four columns must match.
     */
    @Query("select * from chat_event_detail where type=:type and event_id=:eventId and status=:status and key=:key")
    fun getAllByKey(type: Int, eventId: Long, status: Int, key: String): ArrayList<ChatEventDetail>

    /**
     * Returns the new row id.
     */
    @Insert
    fun insert(detail: ChatEventDetail): Long

    /**
     * The text is wrapped in %, so it is a substring match; rows with a null event_id or key also
     * qualify.
     */
    @Query("select * from chat_event_detail where text like '%' || :text || '%' and (event_id=:eventId or event_id is null) and type=:type and status=:status and (key in(:ids) or key is null)")
    fun getAllByFilters(
        text: String, eventId: Long, type: Int, status: Int,
        ids: ArrayList<Long>
    ): ArrayList<ChatEventDetail>

    /**
     * Rows are matched by primary key.
     */
    @Update
    fun updateAll(details: ArrayList<ChatEventDetail>)

    /**
     * Looks up by row id and returns at most one row.
     */
    @Query("select * from chat_event_detail where id=:id limit 1")
    fun getById(id: Long): ChatEventDetail

    @Query("select * from chat_event_detail where type=:type and event_id=:id and key=:key")
    fun insertByKey(type: Int, id: Long, key: String): Long

    @Query("select * from chat_event_detail where type=:type and key=:key and event_id=:id and text in(:values)")
    fun insertWithValues(type: Int, key: String, id: Long, values: ArrayList<String>): Long
}
