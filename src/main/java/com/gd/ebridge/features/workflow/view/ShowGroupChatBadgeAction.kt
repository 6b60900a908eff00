/*
 * Shows the chat badge with the given unread count; does nothing until a badge is bound.
 */
package com.gd.ebridge.features.workflow.view

import android.view.View

fun TeamControlView.showGroupChatBadgeAction(unreadCount: Long) {
        chatCountBadge?.text = unreadCount.toString()
        chatCountBadge?.visibility = View.VISIBLE
    }
