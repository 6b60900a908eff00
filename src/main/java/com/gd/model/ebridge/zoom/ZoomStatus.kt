/*
 * Couples a notification status action with an untyped, nullable payload.
 */
package com.gd.model.ebridge.zoom

import com.gd.model.notification.NotificationStatusTypes

class ZoomStatus(val action: NotificationStatusTypes, val data: Any?)
