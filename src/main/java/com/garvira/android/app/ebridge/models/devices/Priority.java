package com.garvira.android.app.ebridge.models.devices;

//Priority of message
public enum Priority {
    Low,
    Medium,
    High;
}
