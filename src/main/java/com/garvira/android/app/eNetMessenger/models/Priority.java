/*
 * Three priority levels, Low, Medium and High, each declared with an int code.
 */
package com.garvira.android.app.eNetMessenger.models;

public enum Priority {
    Low(0),
    Medium(1),
    High(2);

    Priority(int value) {
    }
}
