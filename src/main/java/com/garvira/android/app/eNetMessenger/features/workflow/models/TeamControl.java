/*
 * A Control subtype that describes a team: two nullable permission flags, sent-chat-message
 * settings, and three lists of selected destinations, member selections and team groups. The
 * fields are independent of each other. The class sets no rule between them, such as keeping
 * selectedDestinations inside the groups' destinations.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.models;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.j;

public final class TeamControl extends Control {
    /**
     * Boolean objects start null, so an unset flag differs from false, and unboxing an unset flag
     * throws.
     */
    private Boolean canAddMembers;
    private Boolean canGroupChat;
    private OnSentChatMessage onSentChatMessage;
    /**
     * All three lists start empty, and each getter returns the stored list itself, so changes made
     * through it alter this control.
     */
    private List<Destination> selectedDestinations = new ArrayList();
    private List<SelectMember> selectMembers = new ArrayList();
    private List<TeamGroup> teamGroups = new ArrayList();

    public final Boolean getCanAddMembers() {
        return this.canAddMembers;
    }

    public final void setCanAddMembers(Boolean canAddMembers) {
        this.canAddMembers = canAddMembers;
    }

    public final Boolean getCanGroupChat() {
        return this.canGroupChat;
    }

    public final void setCanGroupChat(Boolean canGroupChat) {
        this.canGroupChat = canGroupChat;
    }

    public final OnSentChatMessage getOnSentChatMessage() {
        return this.onSentChatMessage;
    }

    public final void setOnSentChatMessage(OnSentChatMessage onSentChatMessage) {
        this.onSentChatMessage = onSentChatMessage;
    }

    public final List<SelectMember> getSelectMembers() {
        return this.selectMembers;
    }

    public final void setSelectMembers(List<SelectMember> selectMembers) {
        j.g(selectMembers, "<set-?>");
        this.selectMembers = selectMembers;
    }

    public final List<TeamGroup> getTeamGroups() {
        return this.teamGroups;
    }

    public final void setTeamGroups(List<TeamGroup> teamGroups) {
        j.g(teamGroups, "<set-?>");
        this.teamGroups = teamGroups;
    }

    public final List<Destination> getSelectedDestinations() {
        return this.selectedDestinations;
    }

    public final void setSelectedDestinations(List<Destination> selectedDestinations) {
        j.g(selectedDestinations, "<set-?>");
        this.selectedDestinations = selectedDestinations;
    }
}
