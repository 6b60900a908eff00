/*
 * Exposes integration settings from AppSettings as bindable text properties for data binding. Each
 * property is seeded once, when the view model is built, from settings.integrationsSettings or
 * settings.liveStreaming. Durations pass through formatDurationText, numbers and the provider
 * through toString, and the unit id list is joined into one string. Assigning a property through
 * bindingProperty raises a change notification for its binding.
 */
package com.gd.ebridge.features.settings.integrations

import androidx.databinding.Bindable
import com.gd.ebridge.custom.SingleLiveEvent
import com.gd.ebridge.features.messenger.models.Status
import com.gd.ebridge.helpers.formatDurationText
import com.gd.utils.sharedpreferences.AppSettings
import com.skydoves.bindables.BindingViewModel
import com.skydoves.bindables.bindingProperty

class IntegrationsSettingsViewModel(settings: AppSettings
) :
    BindingViewModel() {

    val events = SingleLiveEvent<Event>()
    val statusEvent = SingleLiveEvent<Status>()

    sealed class Event {
        object IntegrationsSettingsModified : Event()
    }

    @get:Bindable
    var hemsAgencyName : String? by bindingProperty(settings.integrationsSettings.hemsAgencyName)

    @get:Bindable
    var bluestreamFacilityId : String? by bindingProperty(settings.integrationsSettings.bluestreamFacilityId)

    @get:Bindable
    var bluestreamExpertiseId : String? by bindingProperty(settings.integrationsSettings.bluestreamExpertiseId)

    @get:Bindable
    var maxEpcrRecordAge : String? by bindingProperty(formatDurationText(settings.integrationsSettings.maxEpcrRecordAge))

    /**
     * The count is shown as its decimal text, so 50 becomes "50".
     */
    @get:Bindable
    var maxEpcrRecordCount : String? by bindingProperty(settings.integrationsSettings.maxEpcrRecordCount.toString())

    @get:Bindable
    var epcrPollingInterval : String? by bindingProperty(formatDurationText(settings.integrationsSettings.epcrPollingInterval))

    @get:Bindable
    var maxEpcrPollingDuration : String? by bindingProperty(formatDurationText(settings.integrationsSettings.maxEpcrPollingDuration))

    /**
     * The value's text is lowercased, so it reads "true" or "false" whatever case toString
     * produces.
     */
    @get:Bindable
    var filterByUnitId: String by bindingProperty(settings.integrationsSettings.filterEpcrsByUnitId.toString().lowercase())

    /**
     * joinToString uses its default ", " separator, so ids [a, b] show as "a, b", and an empty
     * list gives an empty string.
     */
    @get:Bindable
    var unitIds: String by bindingProperty(settings.integrationsSettings.epcrUnitIds.joinToString())

    @get:Bindable
    var interpreterProvider: String by bindingProperty(settings.integrationsSettings.interpretationProvider.toString())

    /**
     * The interpreter flag is shown as "Enabled" or "Disabled".
     */
    @get:Bindable
    var enableInterpreter: String by bindingProperty(if (settings.liveStreaming.enableInterpreter.value) "Enabled" else "Disabled" )
}
