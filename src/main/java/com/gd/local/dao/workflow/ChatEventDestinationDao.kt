/*
 * Room DAO that stores the destinations of chat events and lists every row with a given event_id;
 * insert returns the new row id.
 */
package com.gd.local.dao.workflow

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.gd.model.entity.workflow.ChatEventDestination

import java.util.ArrayList

@Dao
interface ChatEventDestinationDao {

    @Insert
    fun insert(destination: ChatEventDestination): Long

    @Query("select * from chat_event_destination where event_id=:eventId")
    fun getAllByEventId(eventId: Long): ArrayList<ChatEventDestination>
}
