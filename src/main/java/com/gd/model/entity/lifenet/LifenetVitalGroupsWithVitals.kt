/*
 * Room result holder: the embedded group's columns plus every LifenetVital whose group id matches
 * that group's id.
 */
package com.gd.model.entity.lifenet

import androidx.room.Embedded
import androidx.room.Relation

class LifenetVitalGroupsWithVitals {

    @Embedded
    lateinit var lifenetVitalGroup: LifenetVitalGroup;


    @Relation(parentColumn = LifenetVitalGroup.ID, entityColumn = LifenetVital.GROUP_ID)
    var lifenetVitals:List<LifenetVital> = emptyList();

}
