/*
 * Shared mutable base that each notification payload extends with its own fields.
 */
package com.gd.model.notification

open class NotificationData {
    var type:String?=null;
    var notificationText:String?=null;
    var messageId:String?=null;
}
