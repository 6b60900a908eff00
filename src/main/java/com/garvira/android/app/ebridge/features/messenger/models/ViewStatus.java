package com.garvira.android.app.ebridge.features.messenger.models;

/**
 * This Enum class contains all the possible status of the view.
 */
public enum ViewStatus {
    /**
     * Each constant names one UI action for the view to carry out.
     */
    Authenticated,
    ToastMessage,
    SnackBarMessage,
    HideKeyboard,
    StartChildLoginActivity,
    StartMainActivity,
    OpenFactorySettings,
    SendLogs,
}
