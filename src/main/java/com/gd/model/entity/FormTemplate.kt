/*
 * Stores one form template as a Room row, with the file name, path, revision and hash held as
 * columns. The companion object lists table and column names for code that builds queries by hand.
 */
package com.gd.model.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity()
class FormTemplate {
    @PrimaryKey
    @ColumnInfo()
    var id: Int = 0

    @ColumnInfo()
    var guid: String? = null

    @ColumnInfo()
    var fileName: String? = null

    @ColumnInfo()
    var name: String? = null

    @ColumnInfo()
    var revision: String? = null

    @ColumnInfo()
    var hash: String? = null

    /**
     * Non-null with an empty-string default, unlike the other text columns.
     */
    @ColumnInfo()
    var path: String = ""

    companion object {
        const val TABLE_NAME = "formTemplates"
        const val TABLE_NAME_NEW = "formTemplates_new"
        const val ID = "id"
        const val GUID = "guid"
        const val FROM_SERVER = "fromServer"
        const val FILE_NAME = "fileName"
        const val PATH = "path"
        const val NAME = "name"
        const val REVISION = "revision"
        const val HASH = "hash"
    }
}
