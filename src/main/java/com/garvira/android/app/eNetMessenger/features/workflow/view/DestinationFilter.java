/*
 * Holds what destination selection works with: a final control name, the destinations already
 * selected, and optionally a team group or a member selection. Each of the three constructors
 * stores one of these sources or neither, leaving the rest null. The selection and both sources
 * can be replaced later through setters. ICaseView passes an instance to showDestinationFragment
 * and returns one from getDestinationFilter.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.view;

import com.garvira.android.app.eNetMessenger.features.workflow.models.Destination;
import com.garvira.android.app.eNetMessenger.features.workflow.models.SelectMember;
import com.garvira.android.app.eNetMessenger.features.workflow.models.TeamGroup;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.g;
import kotlin.e.b.j;

public final class DestinationFilter {
    /**
     * String constants reached through the class.
     */
    public static final String ADD_MODE = "ADD_MODE";
    public static final Companion Companion = new Companion(null);
    public static final String FILTER_DESTINATION = "FILTER_DESTINATION";
    public static final String FILTER_ROLE = "FILTER_ROLE";
    public static final String TEAM_SELECTED = "TEAM_SELECTED";
    private final String controlName;
    private TeamGroup teamGroup;
    private SelectMember selectMember;
    /**
     * Created empty, but every constructor replaces it with the caller's list, which is then
     * shared and not copied.
     */
    private List<Destination> selectedDestinations = new ArrayList();

    public enum AddMode {
        Ask,
        Add,
        Replace
    }

    public DestinationFilter(SelectMember member, List<Destination> selectedDestinations, String controlName) {
        j.g(member, "selectMember");
        j.g(selectedDestinations, "selectedDestinations");
        j.g(controlName, "controlName");
        this.selectMember = member;
        this.selectedDestinations = selectedDestinations;
        this.controlName = controlName;
    }
    /**
     * Only teamGroup is set here, so getSelectMember returns null until setSelectMember runs.
     */
    public DestinationFilter(TeamGroup teamGroup, List<Destination> selectedDestinations, String controlName) {
        j.g(teamGroup, "teamGroup");
        j.g(selectedDestinations, "selectedDestinations");
        j.g(controlName, "controlName");
        this.teamGroup = teamGroup;
        this.selectedDestinations = selectedDestinations;
        this.controlName = controlName;
    }

    /**
     * Neither source is set, so getTeamGroup and getSelectMember both return null until their
     * setters run.
     */
    public DestinationFilter(List<Destination> selectedDestinations, String controlName) {
        j.g(selectedDestinations, "selectedDestinations");
        j.g(controlName, "controlName");
        this.selectedDestinations = selectedDestinations;
        this.controlName = controlName;
    }

    public final List<Destination> getSelectedDestinations() {
        return this.selectedDestinations;
    }

    public final void setSelectedDestinations(List<Destination> selectedDestinations) {
        j.g(selectedDestinations, "<set-?>");
        this.selectedDestinations = selectedDestinations;
    }

    public final String getControlName() {
        return this.controlName;
    }

    /**
     * Memberless. Created once as the static Companion with a null marker.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(g marker) {
            this();
        }
    }

    public final TeamGroup getTeamGroup() {
        return teamGroup;
    }

    public final void setTeamGroup(TeamGroup teamGroup) {
        this.teamGroup = teamGroup;
    }

    public final SelectMember getSelectMember() {
        return selectMember;
    }

    public final void setSelectMember(SelectMember selectMember) {
        this.selectMember = selectMember;
    }
}
