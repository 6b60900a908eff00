/*
 * Extends Control with team-related settings: chat handlers, visibility rules for the member and
 * group-chat buttons, team groups, destinations, selections and acknowledgement request lists, all
 * mutable with empty or null defaults.
 */
package com.gd.model.workflow

import com.gd.model.workflow.event.NotificationEvent

class TeamControl : Control() {
    var onSentChatMessage: OnSentChatMessage? = null
    var onSentPrivateChatMessage: OnSentChatMessage? = null
    var addAndRemoveMemberButtonsVisibility: Visibility? = null
    var groupChatButtonVisibility: Visibility? = null
    var teamGroups: MutableList<TeamGroup> = mutableListOf()
    var destinations: MutableList<Destination> = mutableListOf()
    var canAddMembers: Boolean? = null
    var canGroupChat: Boolean? = null
    var isDefaultUpdated: Boolean = false
    /**
     * Defaults to -2 rather than null, so readers always get an Int.
     */
    var maxHeight: Int = -2
    var selectedDestinations: MutableList<Destination> = mutableListOf()
    var selectMembers: MutableList<SelectMember> = mutableListOf()
    /**
     * Kept separate from acknowledgedRequests below, and both lists hold NotificationEvent
     * instances.
     */
    var acknowledgeRequests: MutableList<NotificationEvent> = mutableListOf()
    var acknowledgedRequests: MutableList<NotificationEvent> = mutableListOf()
}
