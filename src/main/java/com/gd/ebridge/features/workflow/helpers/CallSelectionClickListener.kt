/*
 * A dialog click listener with two modes, fixed by the secondary constructor used. In
 * MISSING_RECORD_REFRESH mode any click logs a cancel message and sets the shared pendingSelection
 * to -1. In CALL_SELECTION mode the clicked row picks a call from StartCall: a call of type Ask
 * opens a second dialog where CallTypeClickListener starts it as video or audio, and any other
 * type starts at once through the helper. Fields of the other mode stay null, and onClick uses !!
 * only on those of its own mode.
 */
package com.gd.ebridge.features.workflow.helpers

import android.content.Context
import android.content.DialogInterface
import com.gd.model.workflow.CallInfoType
import com.gd.model.workflow.StartCall
import com.gd.utils.logInfo
import com.garvira.android.app.eNetMessenger.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

class CallSelectionClickListener private constructor(
    // For MISSING_RECORD_REFRESH mode
    private val scope: CoroutineScope?,
    private val label: String?,
    private val pendingSelection: Ref.LongRef?,
    // For CALL_SELECTION mode
    private val startCall: StartCall?,
    private val helper: CaseControlHelper?,
    private val context: Context?,
    private val operationMode: OperationMode
) : DialogInterface.OnClickListener {

    // Constructor for MISSING_RECORD_REFRESH mode
    constructor(
        scope: CoroutineScope,
        label: String,
        pendingSelection: Ref.LongRef
    ) : this(
        scope = scope,
        label = label,
        pendingSelection = pendingSelection,
        startCall = null,
        helper = null,
        context = null,
        operationMode = OperationMode.MISSING_RECORD_REFRESH
    )

    // Constructor for CALL_SELECTION mode
    constructor(
        startCall: StartCall,
        helper: CaseControlHelper,
        context: Context
    ) : this(
        scope = null,
        label = null,
        pendingSelection = null,
        startCall = startCall,
        helper = helper,
        context = context,
        operationMode = OperationMode.CALL_SELECTION
    )

    private enum class OperationMode {
        MISSING_RECORD_REFRESH,
        CALL_SELECTION
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (operationMode) {
            OperationMode.MISSING_RECORD_REFRESH -> {
                logInfo(
                    scope!!.javaClass,
                    "$label User pressed cancel on dialog"
                )
                // -1 is the same value DialogDismissListener writes, so both paths tell the
                // waiting code that nothing was chosen.
                pendingSelection!!.element = -1L
            }
            OperationMode.CALL_SELECTION -> {
                val call = startCall!!
                val caseHelper = helper!!
                val dialogContext = context!!
                // which is the row index, so dialog rows must line up one-to-one with callInfos;
                // an index past the end throws.
                val callInfo = call.callInfos[which]
                // For Ask this is only provisional, as CallTypeClickListener overwrites it with
                // Video or Audio.
                callInfo.selectedType = callInfo.type
                if (callInfo.type == CallInfoType.Ask) {
                    val builder = MaterialAlertDialogBuilder(dialogContext)
                    builder.setTitle("Select Call Type")
                    // Video is the positive button (mode 0) and audio the negative one (mode 1).
                    builder.setPositiveButton(R.string.video, CallTypeClickListener(callInfo, caseHelper, call, 0))
                    builder.setNegativeButton(R.string.audio, CallTypeClickListener(callInfo, caseHelper, call, 1))
                    builder.show()
                } else {
                    caseHelper.startCall(callInfo, call)
                }
            }
        }
    }
}
