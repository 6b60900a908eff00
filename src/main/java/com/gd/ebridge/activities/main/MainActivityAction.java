/*
 * Adapts an optional Function0 into another Function0 that tolerates a null target and returns
 * Unit.INSTANCE whatever the wrapped call returns.
 */
package com.gd.ebridge.activities.main;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Invokes the wrapped action, if there is one; both variants behave alike.
 */
public final class MainActivityAction implements Function0 {
    /**
     * Any int is accepted: 0 takes the first branch and every other value takes the default one,
     * with the same effect.
     */
    public final int kind;
    public final Function0 action;

    public MainActivityAction(Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                Function0 action = this.action;
                if (action != null) {
                    action.invoke();
                }
                return unit;
            default:
                Function0 action2 = this.action;
                if (action2 != null) {
                    action2.invoke();
                }
                return unit;
        }
    }
}
