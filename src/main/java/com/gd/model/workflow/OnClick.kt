/*
 * Gathers every action a click can carry: metric start and stop, control names to hide, disable or
 * stop blinking, team selection, event creation, notifications, conditions, an expression, and
 * epcr upload, download or redownload. Most fields are nullable or start as empty lists, so an
 * unset action reads as null or empty.
 */
package com.gd.model.workflow

class OnClick {
    var startMetrics: String? = null
    var stopMetrics: String? = null
    var checkRequired: CheckRequired? = null
    var startCall: StartCall? = null
    var selectTeams: MutableList<SelectTeam> = ArrayList()
    var stopBlinkingControls: MutableList<String> = ArrayList()
    var redownloadEpcr: String? = null
    var copyToClipboard: String? = null
    var scanBarcode: String? = null
    var sendNotification: SendNotification? = null
    var sendNotifications: MutableList<SendNotification> = ArrayList()
    var createEvents: MutableList<CreateEvent> = ArrayList()
    /**
     * Defaults to true, unlike the nullable action fields, so it always has a value.
     */
    var applyToAll: Boolean = true
    var uploadEpcr: String? = null
    var createEvent: CreateEvent? = null
    var addMetricsLabel: AddMetricsLabel? = null
    var conditions: MutableList<Condition> = ArrayList()
    var evaluateExpression: String? = null
    var hideControls: MutableList<String> = ArrayList()
    var disableControls: MutableList<String> = ArrayList()
    var downloadEpcr: String? = null

    /**
     * Prefers the list. The lone sendNotification is used only when the list is empty, giving a
     * one-item list, and a null one gives the empty list back.
     */
    fun getNotifications(): List<SendNotification> {
        return if (sendNotifications.size == 0) listOf(sendNotification ?: return sendNotifications) else sendNotifications
    }
}
