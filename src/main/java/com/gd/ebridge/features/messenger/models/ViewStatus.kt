/*
 * Enumerates the status kinds a Status carries, covering authentication, messages, navigation,
 * data refresh and configuration.
 */
package com.gd.ebridge.features.messenger.models

enum class ViewStatus {

    Authenticated,
    ToastMessage,
    SnackBarMessage,
    HideKeyboard,
    StartChildLoginActivity,
    StartMainActivity,
    OpenFactorySettings, SendLogs,
    NewData,
    UpdateAdapter,
    StopSwipeRefreshing,
    UpdateConfig,
}
