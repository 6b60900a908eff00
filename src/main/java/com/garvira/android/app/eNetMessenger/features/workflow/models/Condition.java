/*
 * Two-branch rule made of two strings, ifTrue and ifFalse, and one ConditionDo per branch, thenDo
 * and elseDo. All four fields start null and are only stored and returned; nothing here evaluates
 * the condition or picks a branch.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.models;

public final class Condition {
    private String ifTrue;
    private String ifFalse;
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
