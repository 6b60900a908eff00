/*
 * Describes one role by a type string and three nullable flags for visibility, read-only and
 * notification. Each flag stays null until set, so a caller sees three states: true, false and
 * unset.
 */
package com.garvira.android.app.ebridge.features.workflow.models;

public final class Role {
    private String type;
    private Boolean isVisible;
    private Boolean isReadOnly;
    private Boolean notify;

    public final String getType() {
        return type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the boxed value, which may be null, so unboxing it directly would throw.
     */
    public final Boolean isVisible() {
        return isVisible;
    }

    public final void setVisible(Boolean isVisible) {
        this.isVisible = isVisible;
    }

    public final Boolean isReadOnly() {
        return isReadOnly;
    }

    public final void setReadOnly(Boolean isReadOnly) {
        this.isReadOnly = isReadOnly;
    }

    public final Boolean getNotify() {
        return notify;
    }

    public final void setNotify(Boolean notify) {
        this.notify = notify;
    }
}
