package com.gd.ebridge.features.workflow.helpers

import com.gd.model.ebridge.epcr.EpcrFieldInfo

/** Orders EPCR field infos by modified time, newest first. */
class EpcrFieldModifiedTimeComparator : Comparator<EpcrFieldInfo> {
    /**
     * Swapped arguments sort newest first; null modified times sort last.
     */
    override fun compare(a: EpcrFieldInfo, b: EpcrFieldInfo): Int {
        return compareValues(b.modifiedTime, a.modifiedTime)
    }
}
