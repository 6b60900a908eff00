/*
 * Defines the view callback the chat adapter uses to resolve event creators.
 */
package com.gd.ebridge.features.workflow.chat

import com.gd.model.entity.Destination

interface CaseChatMvp {

    interface CaseChatView {
        fun resolveDestination(createdByDeviceId: Long?): Destination?

    }



}
