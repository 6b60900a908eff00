/*
 * A mutable model for one metrics goal. It holds a label, an optional Integer target and a
 * showOnEvent string, plus drawing state (percentage, start and end points, quadrant, angle) and
 * visible, predefined and removed flags. No method derives one field from another, so callers must
 * set the geometry, percentage and goalToString and keep them consistent.
 */
package com.garvira.android.app.ebridge.features.workflow.models;

public final class Goal {

    private String label;
    /**
     * An Integer, so a goal may be absent, and unboxing a null throws NullPointerException.
     */
    private Integer goal;
    private String showOnEvent;
    /**
     * A float with no range check; nothing here limits it to any span.
     */
    private float percentage;
    private float startX;
    private float startY;
    private float endX;
    private float endY;
    /**
     * The only field that starts at a non-default value: quadrant begins at 1, while the floats
     * begin at 0 and the booleans at false.
     */
    private int quadrant = 1;
    /**
     * Stored as given, with no unit conversion or normalisation.
     */
    private float angle;
    private boolean visible;
    private boolean isPredefined;
    private boolean isRemoved;
    /**
     * Stored text, not computed, so changing label or goal does not update it.
     */
    private String goalToString;

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel( String value) {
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

    public final void setShowOnEvent( String value) {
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

    public final void setGoalToString( String value) {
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
