package com.gd.ebridge.features.workflow.helpers

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

/**
 * Listens for click events on dialog items and updates a selected index reference.
 */
class SelectedIndexListener(
    private val selectedIndex: Ref.IntRef
) : DialogInterface.OnClickListener {
    
    /**
     * Only stores the index and runs no action. Whoever holds the same IntRef reads it later.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        selectedIndex.element = which
    }
}
