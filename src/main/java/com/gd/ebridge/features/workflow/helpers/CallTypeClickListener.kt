/*
 * Writes the chosen type into callInfo.selectedType and then starts the call through the helper;
 * the two branches differ only in the type written.
 */
package com.gd.ebridge.features.workflow.helpers

import android.content.DialogInterface
import com.gd.model.workflow.CallInfo
import com.gd.model.workflow.CallInfoType
import com.gd.model.workflow.StartCall

/**
 * Starts the call with the type chosen by [mode]: 0 for video, anything else for audio.
 */
class CallTypeClickListener(
    private val callInfo: CallInfo,
    private val helper: CaseControlHelper,
    private val startCall: StartCall,
    private val mode: Int
) : DialogInterface.OnClickListener {

    /**
     * which is ignored, since each button gets its own listener and the pressed button is known
     * from mode.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> {
                callInfo.selectedType = CallInfoType.Video
                helper.startCall(callInfo, startCall)
            }
            else -> {
                callInfo.selectedType = CallInfoType.Audio
                helper.startCall(callInfo, startCall)
            }
        }
    }
}
