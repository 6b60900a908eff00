/*
 * Room row for a metrics event detail of a case event, holding a label text, a label time and a
 * control name, all as nullable strings.
 */
package com.gd.model.entity.workflow

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = MetricsEventDetail.TABLE_NAME)
class MetricsEventDetail {

    companion object {
        const val TABLE_NAME = "metricsEventDetails"
        const val ID = "id"
        const val LABEL_TEXT = "labelText"
        const val LABEL_TIME = "labelTime"
        const val CONTROL_NAME = "controlName"
        const val CASE_EVENT_ID = "caseEventId"
    }

    @PrimaryKey
    @ColumnInfo(name = ID)
    var id: Long = 0

    @ColumnInfo(name = CASE_EVENT_ID)
    var caseEventId: Long? = null

    @ColumnInfo(name = LABEL_TEXT)
    var labelText: String? = null

    /**
     * The time is stored as text, so Room does no date conversion and sorting by this column
     * follows string order.
     */
    @ColumnInfo(name = LABEL_TIME)
    var labelTime: String? = null

    @ColumnInfo(name = CONTROL_NAME)
    var controlName: String? = null

}
