/*
 * Holds a destination selection for one control: the chosen Destination list plus, depending on
 * the constructor, either a SelectMember or a TeamGroup. Each of the three constructors sets the
 * destination list and control name. One of them also sets selectMember, another teamGroup, and
 * the third sets neither. Both can be set later through their setters. The controlName is fixed at
 * construction, while the destination list can be swapped through its setter. It also carries
 * string constants such as FILTER_DESTINATION and ADD_MODE, and an AddMode enum, for other code to
 * use.
 */
package com.garvira.android.app.ebridge.features.workflow.view;

import com.garvira.android.app.ebridge.features.workflow.models.Destination;
import com.garvira.android.app.ebridge.features.workflow.models.SelectMember;
import com.garvira.android.app.ebridge.features.workflow.models.TeamGroup;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.f;
import kotlin.e.b.i;

public final class DestinationFilter {
    /**
     * Set only by the TeamGroup constructor or setTeamGroup. It is null for filters built from a
     * SelectMember or from destinations alone.
     */
    private TeamGroup teamGroup;

    public final TeamGroup getTeamGroup() {
        return this.teamGroup;
    }

    public final void setTeamGroup(TeamGroup teamGroup) {
        this.teamGroup = teamGroup;
    }

    /**
     * Three choices, Ask, Add and Replace, for how new destinations relate to the existing ones.
     * This class never reads them.
     */
    public enum AddMode {
        Ask,
        Add,
        Replace
    }

    @NotNull
    public static final String FILTER_DESTINATION = "FILTER_DESTINATION";
    /**
     * Counterpart of teamGroup. It is set by the SelectMember constructor or setSelectMember, and
     * null otherwise.
     */
    private SelectMember selectMember;
    @NotNull
    private List<Destination> selectedDestinations;
    @NotNull
    private final String controlName;
    @NotNull
    public static final String ADD_MODE = "ADD_MODE";
    @NotNull
    public static final String TEAM_SELECTED = "TEAM_SELECTED";
    public static final String FILTER_ROLE = "FILTER_ROLE";
    public static final Companion Companion = new Companion((f) null);

    public final SelectMember getSelectMember() {
        return this.selectMember;
    }

    public final void setSelectMember(SelectMember selectMember) {
        this.selectMember = selectMember;
    }

    /**
     * After this constructor, selectedDestinations holds the caller's own list instance, not a
     * copy, and teamGroup is null.
     */
    public DestinationFilter(@NotNull SelectMember selectMember, @NotNull List<Destination> selectedDestinations, @NotNull String controlName) {
        i.g(selectMember, "selectMember");
        i.g(selectedDestinations, "selectedDestinations");
        i.g(controlName, "controlName");
        this.selectedDestinations = (List)(new ArrayList());
        this.selectedDestinations = selectedDestinations;
        this.controlName = controlName;
        this.selectMember = selectMember;
    }

    /**
     * Mirrors the SelectMember constructor but fills teamGroup, leaving selectMember null.
     */
    public DestinationFilter(@NotNull TeamGroup teamGroup, @NotNull List<Destination> selectedDestinations, @NotNull String controlName) {
        i.g(teamGroup, "teamGroup");
        i.g(selectedDestinations, "selectedDestinations");
        i.g(controlName, "controlName");
        this.selectedDestinations = (List)(new ArrayList());
        this.selectedDestinations = selectedDestinations;
        this.controlName = controlName;
        this.teamGroup = teamGroup;
    }

    /**
     * Destinations-only form. Both selectMember and teamGroup stay null until a setter is called.
     */
    public DestinationFilter(@NotNull List<Destination> selectedDestinations, @NotNull String controlName) {
        i.g(selectedDestinations, "selectedDestinations");
        i.g(controlName, "controlName");
        this.selectedDestinations = (List)(new ArrayList());
        this.selectedDestinations = selectedDestinations;
        this.controlName = controlName;
    }

    @NotNull
    public final List<Destination> getSelectedDestinations() {
        return this.selectedDestinations;
    }

    /**
     * Replaces the whole list reference. Lists returned earlier by getSelectedDestinations are no
     * longer this filter's list.
     */
    public final void setSelectedDestinations(@NotNull List<Destination> selectedDestinations) {
        i.g(selectedDestinations, "<set-?>");
        this.selectedDestinations = selectedDestinations;
    }

    @NotNull
    public final String getControlName() {
        return this.controlName;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(f marker) {
            this();
        }
    }
}
