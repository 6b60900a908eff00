package com.gd.local.dao.workflow

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.gd.model.entity.workflow.ChatEventDetail

import java.util.ArrayList

@Dao
interface ChatEventDetailDao {
    /**
     * Group (non-private) details of one control in a case, oldest event first.
     */
    @Query("SELECT cd.id, cd.caseEventId, cd.controlName, cd.text FROM chatEventDetails AS cd INNER JOIN caseEvents AS ce ON ce.id = cd.caseEventId WHERE ce.serverCaseId = :serverCaseId AND ce.typeId = :typeId AND ce.subTypeId = :subTypeId AND cd.controlName = :controlName AND cd.isPrivate = 0 ORDER BY ce.serverEventId ASC")
    fun getGroupChatDetails(typeId: Int, serverCaseId: Long, subTypeId: Int, controlName: String): ArrayList<ChatEventDetail>

    /**
     * Returns the new row id.
     */
    @Insert
    fun insert(detail: ChatEventDetail): Long

    /**
     * Private details between the given devices: created by one of them and sent to one of them.
     */
    @Query("SELECT cd.id, cd.caseEventId, cd.controlName, cd.text FROM chatEventDetails AS cd INNER JOIN caseEvents AS ce ON ce.id = cd.caseEventId INNER JOIN chatEventDestinations AS des ON des.chatEventDetailId = cd.id WHERE ce.serverCaseId = :serverCaseId AND ce.typeId = :typeId AND ce.subTypeId = :subTypeId AND cd.controlName = :controlName AND cd.isPrivate = 1 AND ce.createdByDeviceId IN(:createdByDeviceIds) AND des.deviceId IN(:createdByDeviceIds) ORDER BY ce.serverEventId ASC")
    fun getPrivateChatDetails(
        controlName: String, serverCaseId: Long, typeId: Int, subTypeId: Int,
        createdByDeviceIds: ArrayList<Int>
    ): ArrayList<ChatEventDetail>

    /**
     * Sets isViewed on the details with these ids.
     */
    @Query("UPDATE chatEventDetails SET isViewed = 1 WHERE id IN (:ids)")
    fun markAsRead(ids: ArrayList<Long>)

    /**
     * Looks up the detail of one case event.
     */
    @Query("SELECT * FROM chatEventDetails WHERE caseEventId = :caseEventId")
    fun getByCaseEventId(caseEventId: Long): ChatEventDetail

    /**
     * Counts the unviewed group details of one control in a case.
     */
    @Query("SELECT COUNT(*) FROM chatEventDetails AS cd INNER JOIN caseEvents AS ce ON ce.id = cd.caseEventId WHERE ce.serverCaseId = :serverCaseId AND ce.typeId = :typeId AND cd.controlName = :controlName AND cd.isPrivate = 0 AND (cd.isViewed < 1 OR cd.isViewed IS NULL)")
    fun getUnopenedCount(typeId: Int, serverCaseId: Long, controlName: String): Long

    /**
     * Counts the unviewed private details between the given devices.
     */
    @Query("SELECT COUNT(*) FROM chatEventDetails AS cd INNER JOIN caseEvents AS ce ON ce.id = cd.caseEventId INNER JOIN chatEventDestinations AS des ON des.chatEventDetailId = cd.id WHERE ce.serverCaseId = :serverCaseId AND ce.typeId = :typeId AND cd.controlName = :controlName AND cd.isPrivate = 1 AND (cd.isViewed < 1 OR cd.isViewed IS NULL) AND ce.createdByDeviceId IN(:createdByDeviceIds) AND des.deviceId IN(:createdByDeviceIds)")
    fun getUnopenedCountForDevices(typeId: Int, controlName: String, serverCaseId: Long, createdByDeviceIds: ArrayList<Int>): Long
}
