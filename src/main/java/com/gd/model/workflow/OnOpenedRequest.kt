/*
 * Keeps a fixed list of nullable notifications that is filled in place because the reference is
 * val.
 */
package com.gd.model.workflow

class OnOpenedRequest {
    val sendNotifications: MutableList<SendNotification?> = ArrayList()
}
