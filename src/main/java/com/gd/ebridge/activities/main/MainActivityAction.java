package com.gd.ebridge.activities.main;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Invokes the wrapped action, if there is one; both variants behave alike.
 */
public final class MainActivityAction implements Function0 {
    /**
     * Only 0 selects the first case; every other value takes the default branch, which does
     * exactly the same.
     */
    public final int switching_field;
    public final Function0 action;

    public MainActivityAction(Function0 function0, int i) {
        this.switching_field = i;
        this.action = function0;
    }

    /**
     * Always returns Unit.INSTANCE; a null action is skipped rather than invoked, so no exception
     * arises.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.switching_field) {
            case 0:
                // Reading the static field makes sure MainActivity is initialised.
                int i = MainActivity.EMPTY_COUNT;
                Function0 action = this.action;
                if (action != null) {
                    action.invoke();
                }
                return unit;
            default:
                int i2 = MainActivity.EMPTY_COUNT;
                Function0 action2 = this.action;
                if (action2 != null) {
                    action2.invoke();
                }
                return unit;
        }
    }
}
