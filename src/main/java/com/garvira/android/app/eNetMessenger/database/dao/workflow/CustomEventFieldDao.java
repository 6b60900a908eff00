package com.garvira.android.app.eNetMessenger.database.dao.workflow;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.garvira.android.app.eNetMessenger.database.entity.workflow.CustomEventField;

import java.util.List;

@Dao
public interface CustomEventFieldDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(CustomEventField eventField);

    @Query("SELECT * FROM customEventFields WHERE customEventDetailId = :customEventDetailId")
    List<CustomEventField> get(long customEventDetailId);
}
