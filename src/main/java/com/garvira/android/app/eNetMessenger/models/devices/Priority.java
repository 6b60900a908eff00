/*
 * Three priority levels declared in the order Low, Medium, High, so ordinal() gives 0, 1 and 2.
 */
package com.garvira.android.app.eNetMessenger.models.devices;

public enum Priority {
    Low,
    Medium,
    High
}
