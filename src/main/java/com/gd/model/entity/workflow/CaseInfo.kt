/*
 * Room row pairing a case id with a status and an event count. The case object and the template
 * guid and revision are carried alongside but not stored.
 */
package com.gd.model.entity.workflow

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity
class CaseInfo {

    @PrimaryKey
    @ColumnInfo
    var id: Long = 0

    @ColumnInfo
    var status: Int = 0

    @ColumnInfo
    var caseId: Long = 0

    @ColumnInfo
    var eventCount: Int = 0

    /**
     * These three fields are not columns, so they are null after Room loads a row.
     */
    @Ignore
    var workflowCase: WorkflowCase? = null

    @Ignore
    var templateGuid: String? = null

    @Ignore
    var templateRevision: Int? = null

    companion object {
        const val TABLE_NAME = "caseInfos"
        const val ID = "id"
        const val STATUS = "status"
        const val CASE_ID = "caseId"
        const val EVENT_COUNT = "eventCount"
    }
}
