package com.garvira.android.app.eNetMessenger.database.dao.workflow;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.garvira.android.app.eNetMessenger.database.entity.workflow.CustomEventDetail;

import java.util.List;

@Dao
public interface CustomEventDetailDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(CustomEventDetail eventDetail);

    @Query("SELECT * FROM customEventDetails WHERE caseEventId = :caseEventId")
    CustomEventDetail get(long caseEventId);

    @Query("SELECT cd.id, cd.caseEventId, cd.typeName " +
            "FROM customEventDetails AS cd " +
            "INNER JOIN caseEvents AS ce ON ce.id = cd.caseEventId " +
            "WHERE ce.caseId = :caseId AND ce.typeId = :eventTypeId AND ce.subTypeId IN (:subTypeIds) AND cd.typeName = :typeName " +
            "ORDER BY ce.id DESC, ce.createdTime DESC")
    List<CustomEventDetail> getEventDetailByType(String typeName, long caseId, int eventTypeId, List<Integer> subTypeIds);
}
