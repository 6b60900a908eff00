/*
 * Stores one role's type string and three nullable flags.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.models;

public final class Role {
    /**
     * All three flags are Boolean objects that start null, so unboxing an unset flag, for example
     * in an if, throws a NullPointerException.
     */
    private Boolean isReadOnly;
    private Boolean isVisible;
    private Boolean notify;
    private String type;

    public final String getType() {
        return this.type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final Boolean isVisible() {
        return this.isVisible;
    }

    public final void setVisible(Boolean isVisible) {
        this.isVisible = isVisible;
    }

    public final Boolean isReadOnly() {
        return this.isReadOnly;
    }

    public final void setReadOnly(Boolean isReadOnly) {
        this.isReadOnly = isReadOnly;
    }

    public final Boolean getNotify() {
        return this.notify;
    }

    public final void setNotify(Boolean notify) {
        this.notify = notify;
    }
}
