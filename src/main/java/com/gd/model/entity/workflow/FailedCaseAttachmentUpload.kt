/*
 * Room row tying a file id and file name to a case id, with an optional device id.
 */
package com.gd.model.entity.workflow

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Workflow Entity: Keeps Attachment Files Id which its upload was failed.
 */
@Entity(tableName = FailedCaseAttachmentUpload.TABLE_NAME)
class FailedCaseAttachmentUpload {

    companion object {
        const val TABLE_NAME = "failedCaseAttachmentUpload"
        const val ID = "id"
        const val FILE_ID = "fileId"
        const val CASE_ID = "caseId"
        const val FILE_NAME = "fileName"
        const val CHILD_USER_DEVICE_ID = "childUserDeviceId"
    }

    @PrimaryKey
    @ColumnInfo(name = ID)
    var id: Long = 0

    @ColumnInfo(name = FILE_ID)
    var fileId: Long = 0

    @ColumnInfo(name = CASE_ID)
    var caseId: Long = 0

    @ColumnInfo(name = FILE_NAME)
    var fileName: String? = null

    /**
     * Unlike the other ids this one is nullable, so a row may lack it; the Long fields above
     * default to 0 instead.
     */
    @ColumnInfo(name = CHILD_USER_DEVICE_ID)
    var childUserDeviceId: Long? = null

}
