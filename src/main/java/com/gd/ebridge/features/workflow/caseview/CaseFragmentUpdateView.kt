/*
 * Serializes CaseFragment view refreshes through a mutex, finishing each with a main-thread
 * update.
 */
package com.gd.ebridge.features.workflow.caseview

import androidx.core.view.MenuHost
import com.gd.utils.logInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal suspend fun CaseFragment.updateViewCoroutine(scope: CoroutineScope) {
    // Holding viewUpdateMutex keeps concurrent refreshes from interleaving; a second caller
    // suspends until the first finishes, including its main-thread step.
    viewUpdateMutex.withLock {
        logInfo(scope::class.java, "Updating view")
        (requireActivity() as MenuHost).invalidateMenu()
        CaseFragment.createCaseView(this)
        CaseFragment.cancelNotification(this)
        withContext(Dispatchers.Main) {
            CaseFragment.updateViewOnMain(this@updateViewCoroutine)
        }
    }
}
