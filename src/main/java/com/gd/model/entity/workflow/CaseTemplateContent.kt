/*
 * Room row holding a template's content as raw bytes, identified by guid and revision strings.
 */
package com.gd.model.entity.workflow

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class CaseTemplateContent {
    @PrimaryKey
    @ColumnInfo
    var id: Long = 0

    /**
     * Room stores a ByteArray as a BLOB column.
     */
    @ColumnInfo
    var json: ByteArray? = null

    @ColumnInfo
    var guid: String = ""

    @ColumnInfo
    var revision: String = ""

    companion object {
        const val TABLE_NAME = "caseTemplateContents"
        const val ID = "id"
        const val JSON = "json"
        const val GUID = "guid"
        const val REVISION = "revision"
    }
}
