/*
 * Room DAO that stores the screens of a quick message and lists every screen with a given
 * message_id; insert returns the new row id.
 */
package com.gd.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.gd.model.entity.QuickMessageScreen

import java.util.ArrayList

@Dao
interface QuickMessageScreenDao {
    @Insert
    fun insert(screen: QuickMessageScreen): Long

    @Query("select * from quick_message_screen where message_id=:messageId")
    fun getAllByMessageId(messageId: Long): ArrayList<QuickMessageScreen>
}
