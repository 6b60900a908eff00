/*
 * Names the notification kinds the app models. Undefined comes first, so its ordinal is 0.
 */
package com.gd.model.notification

enum class NotificationStatusTypes
{
    Undefined,
    ZoomVideoCall,
    Dashboard,
    CaseChanged,
    GetDashboard,
    SetDashboard,
    StartZoomVideoCall,
    RejectZoomVideoCall,
    ZoomVideoCallBusy,
    UploadLogs,
    HandleAlert,
    JoinZoomVideoCall,
    UpdateCachedData,
    ReloginUser
}
