/*
 * Callbacks the call-log list uses to ask its screen for dialogs.
 */
package com.gd.ebridge.features.calls

import com.gd.model.entity.callhistory.CallLog

interface CallLogsMvp {
    interface CallLogsView {
        fun showCallLogActions(callLog: CallLog)

        fun showCallParticipants(callLog: CallLog)
    }
}
