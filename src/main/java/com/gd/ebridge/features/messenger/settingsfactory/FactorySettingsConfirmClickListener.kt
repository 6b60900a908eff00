/*
 * Turns a button click into a confirm dialog for the fragment, handing it a
 * FactorySettingsResetAction to run.
 */
package com.gd.ebridge.features.messenger.settingsfactory

import android.view.View
import com.gd.ebridge.helpers.showFragmentConfirmDialog

class FactorySettingsConfirmClickListener(val fragment: FactorySettingsFragment, val which: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The which values are shifted: 0 passes reset action 1 (location settings), 1 passes
        // action 2 (messages), and anything else passes action 0 (cases).
        when (which) {
            0 -> showFragmentConfirmDialog(fragment, "Are you sure?", null, FactorySettingsResetAction(fragment, 1))
            1 -> showFragmentConfirmDialog(fragment, "Are you sure?", null, FactorySettingsResetAction(fragment, 2))
            else -> showFragmentConfirmDialog(fragment, "Are you sure?", null, FactorySettingsResetAction(fragment, 0))
        }
    }
}
