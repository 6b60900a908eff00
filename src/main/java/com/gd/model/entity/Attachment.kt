/*
 * Room entity for a file attached to a message, keyed by id and linked to its message through
 * messageId. The companion holds the column names and the integer codes stored in type.
 */
package com.gd.model.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class Attachment {
    @PrimaryKey
    @ColumnInfo(name = ID)
    var id: Long = 0

    @ColumnInfo(name = MESSAGE_ID)
    var messageId: Long = 0

    @ColumnInfo(name = PATH)
    var path: String? = null

    @ColumnInfo(name = FILE_NAME)
    var fileName: String? = null

    @ColumnInfo(name = EXTENSION)
    var extension: String? = null

    @ColumnInfo(name = FILE_ID)
    var fileId: Int? = null

    @ColumnInfo(name = ROW_NUMBER)
    var rowNumber: String? = null

    /**
     * Holds one of the FILE_TYPE_* codes below, or null when no type is set.
     */
    @ColumnInfo(name = TYPE)
    var type: Int? = null

    @ColumnInfo(name = TRANSACTION_ID)
    var transactionId: String? = null

    companion object {
        const val ID = "id"
        const val MESSAGE_ID = "messageId"
        const val PATH = "path"
        const val TYPE = "type"
        const val FILE_NAME = "fileName"
        const val EXTENSION = "extension"
        const val FILE_ID = "fileId"
        const val ROW_NUMBER = "rowNumber"
        const val TABLE_NAME = "attachments"
        const val TABLE_NAME_NEW = "attachments_new"
        const val TRANSACTION_ID = "transactionId"

        /**
         * Codes for the type column run from 1 to 12, each category with its own number, and 7 is
         * the catch-all OTHER value. A new category needs a fresh number, because stored rows may
         * already hold any existing code.
         */
        const val FILE_TYPE_IMAGE = 1
        const val FILE_TYPE_VIDEO = 2
        const val FILE_TYPE_AUDIO = 3
        const val FILE_TYPE_PDF = 4
        const val FILE_TYPE_OFFICE = 5
        const val FILE_TYPE_TEXT = 6
        const val FILE_TYPE_OTHER = 7
        const val FILE_TYPE_GD_FORM = 8
        const val FILE_TYPE_12_LEADS = 9
        const val FILE_TYPE_GALLERY = 10
        const val FILE_TYPE_FILE = 11
        const val FILE_TYPE_VITALS = 12
    }
}
