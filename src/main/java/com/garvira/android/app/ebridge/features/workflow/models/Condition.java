/*
 * Holds two strings and two ConditionDo actions, all null until set. The class evaluates nothing
 * and links none of the four fields to each other.
 */
package com.garvira.android.app.ebridge.features.workflow.models;

public final class Condition {

    private String ifTrue;

    private String ifFalse;

    /**
     * thenDo and elseDo may each be null independently, so callers must check before using either.
     */
    private ConditionDo thenDo;

    private ConditionDo elseDo;

    public final String getIfTrue() {
        return this.ifTrue;
    }

    public final void setIfTrue(String value) {
        this.ifTrue = value;
    }

    public final String getIfFalse() {
        return this.ifFalse;
    }

    public final void setIfFalse(String value) {
        this.ifFalse = value;
    }

    public final ConditionDo getThenDo() {
        return this.thenDo;
    }

    public final void setThenDo(ConditionDo value) {
        this.thenDo = value;
    }

    public final ConditionDo getElseDo() {
        return this.elseDo;
    }

    public final void setElseDo(ConditionDo value) {
        this.elseDo = value;
    }

}
