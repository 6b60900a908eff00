package com.gd.ebridge.features.workflow.helpers

import com.gd.model.ebridge.epcr.EpcrFieldInfo
import com.gd.model.ebridge.epcr.EpcrFields
import com.gd.model.ebridge.epcr.Hems

/** Resolves EPCR record data by booklet number and dispatches it to the callback. */
internal suspend fun loadEpcrFields(item: EpcrFieldInfo, helperInterface: CaseControlHelper,
                                   onSingleSubmit: ((EpcrFields) -> Unit)?) {
    val hems = item.hems
    val record = hems?.bookletNumber
    // A null hems or a null or blank booklet number ends here, so submitEpcr never runs without
    // one.
    if (record.isNullOrBlank()) return

    val iCaseView = helperInterface.caseView
    val submitHems = Hems(bookletNumber = record)
    // A null result ends quietly; the callback runs only when data comes back.
    val epcrData = iCaseView.submitEpcr(submitHems) as EpcrFields? ?: return
    onSingleSubmit?.invoke(epcrData)
}
