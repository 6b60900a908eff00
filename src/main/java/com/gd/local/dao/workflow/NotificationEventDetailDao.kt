/*
 * Room DAO for notification event details, each tied to one case event. It inserts them, reads one
 * by its case event, and finds a case's newest detail for an acknowledge request by joining
 * caseEvents to filter on case and sub type.
 */
package com.gd.local.dao.workflow

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.gd.model.entity.workflow.NotificationEventDetail

/**
 * Example: if two details share the request id on one case and sub type, with serverEventId 7 and
 * 9, getByAcknowledgeRequest returns the one from event 9.
 */
@Dao
interface NotificationEventDetailDao {
    /**
     * The newest detail of the case with this acknowledge request and event sub type; null when
     * none does.
     */
    @Query("SELECT ned.id, ned.caseEventId, ned.text, ned.controlName, ned.soundName, ned.acknowledgeRequest, ned.isCriticalAlert FROM notificationEventDetails as ned INNER JOIN caseEvents as ce ON ned.caseEventId = ce.id WHERE ned.acknowledgeRequest = :requestId AND ce.serverCaseId = :serverCaseId AND ce.subTypeId = :eventSubTypeId ORDER BY ce.serverEventId DESC LIMIT 1")
    fun getByAcknowledgeRequest(eventSubTypeId: Int, serverCaseId: Long, requestId: String): NotificationEventDetail?

    @Query("SELECT * FROM notificationEventDetails WHERE caseEventId = :caseEventId")
    fun getByCaseEventId(caseEventId: Long): NotificationEventDetail?

    @Insert
    fun insert(detail: NotificationEventDetail): Long
}
