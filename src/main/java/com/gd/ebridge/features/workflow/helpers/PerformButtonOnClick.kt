/*
 * Carries out a button's download, redownload and upload actions in that order.
 */
package com.gd.ebridge.features.workflow.helpers

import android.content.Context

import com.gd.ebridge.custom.ActionLambda
import com.gd.model.ebridge.epcr.Hems
import com.gd.model.workflow.ButtonControl

internal suspend fun performButtonOnClick(
    helper: CaseControlHelper,
    context: Context,
    control: ButtonControl,
) {
    val downloadEpcrName = control.onClick?.downloadEpcr
    if (!downloadEpcrName.isNullOrBlank()) {
        // Only the first template EPCR with a matching name is used, and with no match the info
        // dialog is skipped.
        val epcr = helper.caseTemplate.epcrs.firstOrNull { it.name == downloadEpcrName }
        if (epcr != null) {
            var hems = epcr.download?.hems
            // A missing hems or a blank agency is replaced by one built from the integration
            // settings' HEMS agency name.
            if (hems == null || hems.agency.isNullOrBlank()) {
                hems = Hems(helper.caseView.integrationsSettings.hemsAgencyName)
            }
            // If that name is also blank, no dialog is shown.
            if (!hems.agency.isNullOrBlank()) {
                helper.displayEpcrInfosDialog(hems, context, ActionLambda(6, helper, epcr))
            }
        }
    }
    // Runs whether or not a download was configured, and may pass null values to the helper.
    helper.redownloadEpcr(control.onClick?.redownloadEpcr)
    helper.uploadEpcr(context, control.onClick?.uploadEpcr)
}
