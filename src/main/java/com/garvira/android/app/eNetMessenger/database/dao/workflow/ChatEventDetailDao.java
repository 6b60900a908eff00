package com.garvira.android.app.eNetMessenger.database.dao.workflow;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.garvira.android.app.eNetMessenger.database.entity.workflow.ChatEventDetail;

import java.util.List;

@Dao
public interface ChatEventDetailDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(ChatEventDetail eventDetail);

    @Query("SELECT * FROM chatEventDetails WHERE caseEventId = :caseEventId")
    ChatEventDetail get(long caseEventId);

    @Query("SELECT cd.id, cd.caseEventId, cd.controlName, cd.text " +
            "FROM chatEventDetails AS cd " +
            "INNER JOIN caseEvents AS ce ON ce.id = cd.caseEventId " +
            "WHERE ce.caseId = :caseId AND ce.typeId = :eventTypeId AND ce.subTypeId = :subTypeId AND cd.controlName = :chatName AND cd.isPrivate = 0 ORDER BY ce.createdTime DESC")
    List<ChatEventDetail> getGroupChatEventDetails(String chatName, long caseId, int eventTypeId, int subTypeId);

    @Query("SELECT cd.id, cd.caseEventId, cd.controlName, cd.text " +
            "FROM chatEventDetails AS cd " +
            "INNER JOIN caseEvents AS ce ON ce.id = cd.caseEventId " +
            "INNER JOIN chatEventDestinations AS des ON des.chatEventDetailId = cd.id " +
            "WHERE ce.caseId = :caseId AND ce.typeId = :eventTypeId AND ce.subTypeId = :subTypeId AND cd.controlName = :chatName AND cd.isPrivate = 1 AND ce.createdByDeviceId IN(:deviceIds) AND des.deviceId IN(:deviceIds) ORDER BY ce.createdTime DESC")
    List<ChatEventDetail> getPrivateChatEventDetails(String chatName, long caseId, int eventTypeId, int subTypeId, List<Integer> deviceIds);

    @Query("SELECT COUNT(*) " +
            "FROM chatEventDetails AS cd " +
            "INNER JOIN caseEvents AS ce ON ce.id = cd.caseEventId " +
            "WHERE ce.caseId = :caseId AND ce.typeId = :eventTypeId AND cd.controlName = :chatName AND cd.isPrivate = 0 AND (cd.isViewed < 1 OR cd.isViewed IS NULL)")
    long getUnopenedGroupChatEventDetails(String chatName, long caseId, int eventTypeId);

    @Query("SELECT COUNT(*) " +
            "FROM chatEventDetails AS cd " +
            "INNER JOIN caseEvents AS ce ON ce.id = cd.caseEventId " +
            "INNER JOIN chatEventDestinations AS des ON des.chatEventDetailId = cd.id " +
            "WHERE ce.caseId = :caseId AND ce.typeId = :eventTypeId AND cd.controlName = :chatName AND cd.isPrivate = 1 AND (cd.isViewed < 1 OR cd.isViewed IS NULL) AND ce.createdByDeviceId IN(:deviceIds) AND des.deviceId IN(:deviceIds)")
    long getUnopenedPrivateChatEventDetails(String chatName, long caseId,  int eventTypeId, List<Integer> deviceIds);

    @Query("UPDATE chatEventDetails SET isViewed = 1 WHERE id IN (:eventDetailIds)")
    void update(List<Long> eventDetailIds);
}
