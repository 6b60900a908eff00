package com.gd.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.gd.model.entity.Destination

import java.util.ArrayList

@Dao
interface DestinationDao {
    /**
     * When several rows share the name, one of them is returned; getAllByName returns all.
     */
    @Query("select * from destination where name=:name")
    fun getByName(name: String): Destination?

    @Query("select * from destination where name=:name")
    fun getAllByName(name: String): ArrayList<Destination>

    /**
     * Only rows matching both name and value change.
     */
    @Query("update destination set type=:type where name=:name and value=:value")
    fun updateType(type: Int, name: String, value: String)

    /**
     * Only rows matching both name and value change.
     */
    @Query("update destination set status=:status where name=:name and value=:value")
    fun updateStatus(status: Int, name: String, value: String)

    @Query("update destination set type=:type, status=:status where name=:name and value=:value")
    fun updateDetails(type: Int, status: String, name: String, value: String)

    @Query("update destination set type=:type, status=:fields where name=:name and value=:value")
    fun updateFields(type: Int, name: String, value: String, fields: String)

    /**
     * Removes every row with this name, whatever its value.
     */
    @Query("delete from destination where name=:name")
    fun deleteByName(name: String)

    /**
     * Emits again whenever the destination table changes.
     */
    @Query("select * from destination where name=:name")
    fun observeByName(name: String): LiveData<List<Destination>>

    /**
     * All three columns must match for a row to be deleted.
     */
    @Query("delete from destination where type=:type and name=:name and value=:value")
    fun deleteByType(type: Int, name: String, value: String)

    @Query("delete from destination where status=:status and name=:name and value=:value")
    fun deleteByStatus(status: Int, name: String, value: String)

    @Query("delete from destination")
    fun deleteAll()

    /**
     * Inserts or replaces every destination in one transaction and returns the new row ids.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(destinations: ArrayList<Destination>): List<Long>
}
