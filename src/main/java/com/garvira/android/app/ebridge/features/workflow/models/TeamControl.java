/*
 * A control for a team: flags for adding members and for group chat, a handler for sent chat
 * messages, member selections, team groups and two destination lists. Every list starts as an
 * empty ArrayList, and each list setter passes the new list to i.g before storing it. The Boolean
 * flags and the chat handler start null and are stored as given. destinations and
 * selectedDestinations are separate lists, so moving a destination between them is left to the
 * caller.
 */
package com.garvira.android.app.ebridge.features.workflow.models;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.i;

public final class TeamControl extends Control {
    /**
     * Nullable, so a caller must handle null as well as true and false.
     */
    private Boolean canAddMembers;
    private Boolean canGroupChat;
    private OnSentChatMessage onSentChatMessage;
    private List<SelectMember> selectMembers = new ArrayList();
    private List<TeamGroup> teamGroups = new ArrayList();
    private List<Destination> destinations = new ArrayList();
    /**
     * Starts empty and is not linked to destinations; nothing here checks that its entries also
     * appear there.
     */
    private List<Destination> selectedDestinations = new ArrayList();
    /**
     * Starts false and changes only through setDefaultUpdated.
     */
    private boolean isDefaultUpdated;

    public final Boolean getCanAddMembers() {
        return canAddMembers;
    }

    public final void setCanAddMembers(Boolean canAddMembers) {
        this.canAddMembers = canAddMembers;
    }

    public final Boolean getCanGroupChat() {
        return canGroupChat;
    }

    public final void setCanGroupChat(Boolean canGroupChat) {
        this.canGroupChat = canGroupChat;
    }

    public final OnSentChatMessage getOnSentChatMessage() {
        return onSentChatMessage;
    }

    public final void setOnSentChatMessage(OnSentChatMessage onSentChatMessage) {
        this.onSentChatMessage = onSentChatMessage;
    }

    public final List<SelectMember> getSelectMembers() {
        return selectMembers;
    }

    public final void setSelectMembers(List<SelectMember> selectMembers) {
        i.g(selectMembers, "<set-?>");
        this.selectMembers = selectMembers;
    }

    public final List<TeamGroup> getTeamGroups() {
        return teamGroups;
    }

    public final void setTeamGroups(List<TeamGroup> teamGroups) {
        i.g(teamGroups, "<set-?>");
        this.teamGroups = teamGroups;
    }

    public final List<Destination> getDestinations() {
        return destinations;
    }

    public final void setDestinations(List<Destination> destinations) {
        i.g(destinations, "<set-?>");
        this.destinations = destinations;
    }

    public final List<Destination> getSelectedDestinations() {
        return selectedDestinations;
    }

    public final void setSelectedDestinations(List<Destination> selectedDestinations) {
        i.g(selectedDestinations, "<set-?>");
        this.selectedDestinations = selectedDestinations;
    }

    public final boolean isDefaultUpdated() {
        return isDefaultUpdated;
    }

    public final void setDefaultUpdated(boolean isDefaultUpdated) {
        this.isDefaultUpdated = isDefaultUpdated;
    }
}
