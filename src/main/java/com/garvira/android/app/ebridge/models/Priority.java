/*
 * Three message priority levels, each built with an int argument.
 */
package com.garvira.android.app.ebridge.models;

public enum Priority {
    Low(0),
    Medium(1),
    High(2);

    Priority(int val){};
}
