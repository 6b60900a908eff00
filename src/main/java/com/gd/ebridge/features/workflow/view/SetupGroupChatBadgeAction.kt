/*
 * Binds the chat badge view, fills it through refreshGroupChatBadge, then raises it by 3 dp of
 * elevation.
 */
package com.gd.ebridge.features.workflow.view

import com.gd.ebridge.helpers.Utils
import com.garvira.android.app.eNetMessenger.R

fun TeamControlView.setupGroupChatBadgeAction() {
        chatCountBadge = findViewById(R.id.chatBadge)
        refreshGroupChatBadge()
        chatCountBadge?.elevation = Utils.dpToPx(3, context).toFloat()
    }
