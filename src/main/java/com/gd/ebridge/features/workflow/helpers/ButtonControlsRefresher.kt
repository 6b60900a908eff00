/*
 * Re-runs each button control view's visibility refresh while holding the lock on the helper's
 * button view list.
 */
package com.gd.ebridge.features.workflow.helpers

class ButtonControlsRefresher(private val helper: CaseControlHelper): () -> Unit {
    override fun invoke() {
        synchronized(helper.buttonControlViews) {
            helper.buttonControlViews.forEach { v -> v.refreshVisibility?.invoke() }
        }
    }
}
