/*
 * Room DAO for quick texts: reads, writes and deletes by id, a paged list sorted by title, and a
 * selection flag. setSelected leaves other rows flagged, so calling clearSelection first keeps at
 * most one text selected.
 */
package com.gd.local.dao

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.gd.model.entity.QuickText

@Dao
interface QuickTextDao {
    @Query("select * from quickTexts where id=:id")
    fun getById(id: Long): QuickText?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg texts: QuickText)

    @Update
    fun update(vararg texts: QuickText)

    @Delete
    fun delete(vararg texts: QuickText)

    /**
     * Marks this text selected; other rows keep their flag.
     */
    @Query("UPDATE quickTexts SET isSelected = 1 WHERE id = :id")
    fun setSelected(id: Long)

    @Query("delete from quick_text where id=:id")
    fun deleteById(id: Long)

    /**
     * Room builds a fresh paged source from this factory whenever the table changes.
     */
    @Query("select * from quick_text order by title asc")
    fun getAllPaged(): DataSource.Factory<Int, QuickText>

    /**
     * Clears the selection flag on every text.
     */
    @Query("UPDATE quickTexts SET isSelected = 0")
    fun clearSelection()
}
