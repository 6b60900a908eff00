/*
 * Declares the queries for the destinations table. Rows with type 0 are read as a user's single or
 * selected destination, and other types as the list to choose from. Two updates set select_stat to
 * 1 for a matching organization or facility, and the entity methods insert, replace or delete
 * whole rows.
 */
package com.garvira.android.app.ebridge.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.garvira.android.app.ebridge.database.entity.Destination;

import java.util.List;

@Dao
public interface DestinationDao {
    /**
     * LIMIT 1 picks one of possibly several type 0 rows for the user; with no match the result is
     * null.
     */
    @Query("SELECT * FROM destinations WHERE userId = :userId AND type=0 LIMIT 1")
    Destination getDestination(final String userId);

    @Query("SELECT * FROM destinations WHERE userId = :userId AND abbr=:abbr")
    Destination getDestination(final String userId,final String abbr);

    /**
     * This is an update with the REPLACE strategy: each destination overwrites the stored row with
     * its key; a destination with no stored row is not created.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateDestinations(Destination... destination);

    @Query("SELECT * FROM destinations WHERE userId = :userId AND type<>0")
    List<Destination> getDestinations(final String userId);

    /**
     * Each element of unitIds becomes one placeholder in the IN list, and only rows whose unitId
     * is in that list are returned.
     */
    @Query("SELECT * FROM destinations WHERE userId = :userId AND unitId IN (:unitIds)")
    List<Destination> getDestinations(final String userId, final List<Integer> unitIds);

    @Query("SELECT * FROM destinations WHERE userId = :userId AND type=0")
    List<Destination> getSelectedDestinations(final String userId);

    @Query("SELECT * FROM destinations WHERE userId IN (:userId) AND unitId = :unitId")
    List<Destination> getDestinations(final List<String> userId, final String unitId);

    /**
     * Only sets select_stat to 1; no method in this interface clears it back.
     */
    @Query("UPDATE destinations SET select_stat=1 WHERE userId = :userId AND oid=:organizationId")
    void selectOrganization(final String userId, final String organizationId);

    @Query("UPDATE destinations SET select_stat=1 WHERE userId = :userId AND fid=:facilityId")
    void selectFacility(final String userId, final String facilityId);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateDestinations(List<Destination> destinations);

    /**
     * Rows are matched by the primary key of each given Destination.
     */
    @Delete
    void deleteDestination(List<Destination> destinations);

    /**
     * With no conflict strategy, an insert that clashes with a stored key aborts. The returned ids
     * are in the same order as the input list.
     */
    @Insert
    List<Long> insertDestination(List<Destination> destinations);
}
