/*
 * Marks a menu row for accessibility services as one cell in a single-column collection, using the
 * position passed in at construction as its row index.
 */
package us.zoom.prism.menu

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * Accessibility delegate that reports a menu row's position as collection item info.
 */
internal class ItemAccessibilityDelegate(private val position: Int) :
    View.AccessibilityDelegate() {
    override fun onInitializeAccessibilityNodeInfo(
        host: View,
        info: AccessibilityNodeInfo,
    ) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        val infoCompat = AccessibilityNodeInfoCompat.wrap(info)
        // Arguments are rowIndex, rowSpan, columnIndex, columnSpan and heading, so row 2 reports
        // rowIndex 2 in column 0, spanning one cell.
        infoCompat.setCollectionItemInfo(
            AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
                position, 1, 0, 1, false
            )
        )
    }
}
