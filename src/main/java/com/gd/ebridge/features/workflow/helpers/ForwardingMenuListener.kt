/*
 * Runs forwarding when a button of the forwarding dialog is clicked, passing the shared
 * selectedIndex reference rather than its value, so forwardingSelection reads whatever index is
 * stored when it runs. The work is launched in appScope on the IO dispatcher, so onClick returns
 * at once.
 */
package com.gd.ebridge.features.workflow.helpers

import com.gd.model.workflow.EpcrField
import android.content.Context
import android.content.DialogInterface
import com.gd.model.workflow.Bluestream
import com.gd.model.workflow.LumaMontefiore
import com.gd.utils.appScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Listener for the forwarding menu selection.
 * Handles the forwarding logic when the user selects an option.
 */
class ForwardingMenuListener(
    private val selectedIndex: Ref.IntRef,
    private val helper: CaseControlHelper,
    private val context: Context,
    private val bluestream: Bluestream?,
    private val lumaMontefiore: LumaMontefiore?,
    private val teams: List<*>,
    private val callPerms: List<*>
) : DialogInterface.OnClickListener {
    
    /**
     * which is ignored; the chosen option comes only from selectedIndex.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Launch forwarding handler in IO dispatcher
        appScope.launch(Dispatchers.IO) {
            // The lists arrive as List<*> and are cast without checking their elements, so an
            // element of the wrong type fails only where forwardingSelection uses it.
            @Suppress("UNCHECKED_CAST")
            forwardingSelection(
                selectedIndex,
                helper,
                context,
                bluestream,
                lumaMontefiore,
                teams as List<EpcrField?>,
                callPerms as List<String>
            )
        }
    }
}
