package com.gd.ebridge.features.workflow.helpers

import com.gd.model.ebridge.epcr.EpcrFieldInfo
import com.gd.model.ebridge.epcr.EpcrFields
import com.gd.model.ebridge.epcr.Hems

/** Resolves EPCR record data by booklet number and dispatches it to the callback. */
internal suspend fun loadEpcrFields(item: EpcrFieldInfo, helper: CaseControlHelper,
                                   onSingleSubmit: ((EpcrFields) -> Unit)?) {
    val hems = item.hems
    val bookletNumber = hems?.bookletNumber
    // A null hems or a null or blank booklet number ends here, so getEpcrFields never runs without
    // one.
    if (bookletNumber.isNullOrBlank()) return

    val submitHems = Hems(bookletNumber = bookletNumber)
    // A null result ends quietly; the callback runs only when data comes back.
    val epcrData = helper.caseView.getEpcrFields(submitHems) as EpcrFields? ?: return
    onSingleSubmit?.invoke(epcrData)
}
