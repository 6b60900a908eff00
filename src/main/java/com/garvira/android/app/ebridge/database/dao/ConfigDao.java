/*
 * Declares the queries for the configs table: an insert that replaces on conflict, reads of all
 * rows or of one user's row, and deletes of all rows or of one user's rows.
 */
package com.garvira.android.app.ebridge.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.garvira.android.app.ebridge.database.entity.Config;

import java.util.List;

@Dao
public interface ConfigDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long addConfig(Config config);

    @Query("DELETE FROM configs")
    int deleteAllConfigs();

    @Query("SELECT * FROM configs")
    List<Config> getConfigs();

    @Query("DELETE FROM configs WHERE userId = :userId")
    int deleteConfig(final long userId);

    @Query("SELECT * FROM configs WHERE userId = :userId")
    Config getConfig(final long userId );
}
