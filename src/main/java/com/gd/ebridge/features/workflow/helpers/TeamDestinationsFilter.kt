/*
 * Callable as a function, it just returns the helper's getFilledDestinations result for the given
 * list.
 */
package com.gd.ebridge.features.workflow.helpers

import com.gd.model.workflow.Destination

class TeamDestinationsFilter(private val helper: CaseControlHelper) {
    suspend operator fun invoke(destinations: List<Destination>): List<Destination> {
        return helper.getFilledDestinations(destinations)
    }
}
