/*
 * Mutable record for one goal: a label, an Integer goal value, a showOnEvent string, a percentage,
 * start and end coordinates, an angle, a quadrant, several flags and a stored text form. Every
 * member is a plain getter and setter, so no value is derived from another inside this class.
 * Changing percentage, for example, leaves angle and the coordinates as they were, so callers must
 * update them together.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.models;

public final class Goal {
    private String label;
    /**
     * Boxed Integer, so null means no goal value, while percentage and the coordinate floats read
     * 0 until set.
     */
    private Integer goal;
    private String showOnEvent;
    private float percentage;
    private float startX;
    private float startY;
    private float endX;
    private float endY;
    private boolean visible;
    private boolean isPredefined;
    private float angle;
    private boolean isRemoved;
    /**
     * quadrant is the only field with a non-default start value, so a new Goal reports quadrant 1
     * rather than 0; the setter accepts any int without a range check.
     */
    private int quadrant = 1;
    /**
     * goalToString is stored text set by callers; it is not produced from the other fields and can
     * go stale when they change.
     */
    private String goalToString;

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String value) {
        this.label = value;
    }

    public final Integer getGoal() {
        return this.goal;
    }

    public final void setGoal(Integer value) {
        this.goal = value;
    }

    public final String getShowOnEvent() {
        return this.showOnEvent;
    }

    public final void setShowOnEvent(String value) {
        this.showOnEvent = value;
    }

    public final float getPercentage() {
        return this.percentage;
    }

    public final void setPercentage(float value) {
        this.percentage = value;
    }

    public final float getStartX() {
        return this.startX;
    }

    public final void setStartX(float value) {
        this.startX = value;
    }

    public final float getStartY() {
        return this.startY;
    }

    public final void setStartY(float value) {
        this.startY = value;
    }

    public final float getEndX() {
        return this.endX;
    }

    public final void setEndX(float value) {
        this.endX = value;
    }

    public final float getEndY() {
        return this.endY;
    }

    public final void setEndY(float value) {
        this.endY = value;
    }

    public final int getQuadrant() {
        return this.quadrant;
    }

    public final void setQuadrant(int value) {
        this.quadrant = value;
    }

    public final boolean getVisible() {
        return this.visible;
    }

    public final void setVisible(boolean value) {
        this.visible = value;
    }

    public final String getGoalToString() {
        return this.goalToString;
    }

    public final void setGoalToString(String value) {
        this.goalToString = value;
    }

    public final boolean isPredefined() {
        return this.isPredefined;
    }

    public final void setPredefined(boolean value) {
        this.isPredefined = value;
    }

    public final float getAngle() {
        return this.angle;
    }

    public final void setAngle(float value) {
        this.angle = value;
    }

    public final boolean isRemoved() {
        return this.isRemoved;
    }

    public final void setRemoved(boolean value) {
        this.isRemoved = value;
    }
}
