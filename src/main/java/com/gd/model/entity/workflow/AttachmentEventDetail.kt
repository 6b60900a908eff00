/*
 * Room row for one attachment tied to a case event through caseEventId. It records the
 * attachment's folder path, file id and name, local file path and source control name, while the
 * type label is held only in memory.
 */
package com.gd.model.entity.workflow

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity
class AttachmentEventDetail {

    @PrimaryKey
    @ColumnInfo
    var id: Long = 0

    @ColumnInfo
    var caseEventId: Long? = null

    @ColumnInfo
    var typeId: Long? = null

    @ColumnInfo
    var folderPath: String? = null

    @ColumnInfo
    var fileId: Int? = null

    @ColumnInfo
    var fileName: String? = null

    @ColumnInfo
    var localFilePath: String? = null

    @ColumnInfo
    var controlName: String? = null

    /**
     * Not a column, so it is null on every row Room loads.
     */
    @Ignore
    var type: String? = null

    companion object {
        const val TABLE_NAME = "attachmentEventDetails"
        const val ID = "id"
        const val CASE_EVENT_ID = "caseEventId"
        const val TYPE_ID = "typeId"
        const val FOLDER_PATH = "folderPath"
        const val FILE_ID = "fileId"
        const val FILE_NAME = "fileName"
        const val LOCAL_FILE_PATH = "localFilePath"
        const val CONTROL_NAME = "controlName"
    }
}
