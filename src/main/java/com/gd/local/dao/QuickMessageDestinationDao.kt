/*
 * Room DAO that stores the destinations of a quick message and lists every row whose
 * quickMessageId matches; insert returns the new row id.
 */
package com.gd.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.gd.model.entity.QuickMessageDestination

import java.util.ArrayList

@Dao
interface QuickMessageDestinationDao {
    @Query("select * from quickMessageDestinations where quickMessageId=:messageId")
    fun getAllByMessageId(messageId: Long): ArrayList<QuickMessageDestination>

    @Insert
    fun insert(destination: QuickMessageDestination): Long
}
