package com.gd.ebridge.features.workflow.caseview

class GpsInitAction(private val fragment: CaseFragment) {
    /**
     * Initializes app to access GPS.
     */
    fun initialize() {
        // This only shows the location-disabled message. Nothing else is done here.
        fragment.showLocationDisabledMessage()
    }
}
