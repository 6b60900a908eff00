/*
 * Room result type that loads a LifenetRecord together with its events, reports and vital groups;
 * each child list holds the rows whose record_id equals the record's id column. Vital groups come
 * back as LifenetVitalGroupsWithVitals rather than as bare LifenetVitalGroup rows.
 */
package com.gd.model.entity.lifenet

import androidx.room.Embedded
import androidx.room.Relation

class LifenetRecordWithEventsAndReportsAndVitalGroups {
    @Embedded
    lateinit var lifenetRecord: LifenetRecord

    @Relation(
            entity = LifenetEvent::class,
            parentColumn = LifenetRecord.ID,
            entityColumn = LifenetEvent.RECORD_ID
    )
    var events: List<LifenetEvent> = emptyList()

    @Relation(
            entity = LifenetReport::class,
            parentColumn = LifenetRecord.ID,
            entityColumn = LifenetReport.RECORD_ID
    )
    var reports: List<LifenetReport> = emptyList()

    @Relation(
            entity = LifenetVitalGroup::class,
            parentColumn = LifenetRecord.ID,
            entityColumn = LifenetVitalGroup.RECORD_ID)
    var vitalGroups: List<LifenetVitalGroupsWithVitals> = emptyList()
}
