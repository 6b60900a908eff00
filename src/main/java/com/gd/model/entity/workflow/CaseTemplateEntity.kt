/*
 * Room row describing a case template by its identifiers, type and name, with a link to an action
 * button id.
 */
package com.gd.model.entity.workflow

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The tableName comes from TABLE_NAME, so queries built on that constant hit this table.
 */
@Entity(tableName = CaseTemplateEntity.TABLE_NAME)
class CaseTemplateEntity {

    @PrimaryKey
    @ColumnInfo
    var id: Long = 0

    @ColumnInfo
    var caseTemplateId: String? = null

    @ColumnInfo
    var type: String? = null

    @ColumnInfo
    var name: String? = null

    @ColumnInfo
    var guid: String? = null

    @ColumnInfo
    var revision: String? = null

    /**
     * Non-null, so rows built without a value store 0.
     */
    @ColumnInfo
    var actionButtonId: Long = 0

    companion object {
        const val TABLE_NAME = "caseTemplates"
        const val ID = "id"
        const val CASE_TEMPLATE_ID = "caseTemplateId"
        const val TYPE = "type"
        const val NAME = "name"
        const val GUID = "guid"
        const val REVISION = "revision"
        const val ACTION_BUTTON_ID = "actionButtonId"
    }
}
