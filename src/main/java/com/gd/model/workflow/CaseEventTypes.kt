/*
 * Case event categories, each with an integer mask from one to twelve.
 */
package com.gd.model.workflow

enum class CaseEventTypes(val mask:Int){ Undefined(1), Button(2), CaseStatus(3), FieldValue(4),
    Attachment(5), Custom(6),Metrics(7), Notification(8), Chat(9), Tracking(10),
    Acknowledge(11), VideoCall(12)  }
