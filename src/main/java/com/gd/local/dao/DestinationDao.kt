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
     * One destination with this device id; null when none.
     */
    @Query("SELECT * FROM destinations WHERE deviceId = :deviceId LIMIT 1")
    fun getByDeviceId(deviceId: String?): Destination?

    /**
     * Every destination stored for the user's device.
     */
    @Query("SELECT * FROM destinations WHERE userDeviceId = :userDeviceId")
    fun getByUserDeviceId(userDeviceId: String): ArrayList<Destination>

    @Query("UPDATE destinations SET isVideoContactFavorite = :value WHERE deviceId = :deviceId AND userDeviceId = :userDeviceId")
    fun setVideoFavorite(value: Int, deviceId: String, userDeviceId: String)

    /**
     * Sets the message collapse state of the root row (deviceId) of the user's destinations.
     */
    @Query("UPDATE destinations SET facilityCollapsed = :value WHERE userDeviceId = :userDeviceId AND deviceId = :deviceId")
    fun setMessageCollapseForAll(value: Int, deviceId: String, userDeviceId: String)

    /**
     * Sets the message collapse state of one facility, leaving the root row (excludedDeviceId).
     */
    @Query("UPDATE destinations SET facilityCollapsed = :value WHERE facilityId = :facilityId AND userDeviceId = :userDeviceId AND deviceId <> :excludedDeviceId")
    fun setMessageCollapse(value: Int, facilityId: String, userDeviceId: String, excludedDeviceId: String)

    /**
     * Sets the video collapse state of one facility, leaving the root row (excludedDeviceId).
     */
    @Query("UPDATE destinations SET videoFacilityCollapsed = :value WHERE facilityId = :facilityId AND userDeviceId = :userDeviceId AND deviceId <> :excludedDeviceId")
    fun setVideoCollapse(value: Int, facilityId: String, userDeviceId: String, excludedDeviceId: String)

    /**
     * Removes the user's destinations and those stored without a user.
     */
    @Query("DELETE FROM destinations WHERE userDeviceId IS NULL OR userDeviceId = :userDeviceId")
    fun deleteByUserDeviceId(userDeviceId: String)

    /**
     * Emits again whenever the destination table changes.
     */
    @Query("SELECT * FROM destinations WHERE userDeviceId = :userDeviceId")
    fun getLiveDestinations(userDeviceId: String): LiveData<List<Destination>>

    /**
     * Sets the video collapse state of the root row (deviceId) of the user's destinations.
     */
    @Query("UPDATE destinations SET videoFacilityCollapsed = :value WHERE userDeviceId = :userDeviceId AND deviceId = :deviceId")
    fun setVideoCollapseForAll(value: Int, deviceId: String, userDeviceId: String)

    @Query("UPDATE destinations SET isDestinationFavorite = :value WHERE deviceId = :deviceId AND userDeviceId = :userDeviceId")
    fun setMessageFavorite(value: Int, deviceId: String, userDeviceId: String)

    /**
     * Removes the destinations stored without a user.
     */
    @Query("DELETE FROM destinations WHERE userDeviceId IS NULL")
    fun deleteAll()

    /**
     * Inserts or replaces every destination in one transaction and returns the new row ids.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(destinations: ArrayList<Destination>): List<Long>
}
