/*
 * Syncs a case's mute menu item and the view model's isCaseMuted flag with a mute status result.
 * Only the first entry of muteStatuses counts, and only an isMuted of true means muted. Muted sets
 * the un-mute title with the notifications-off icon; any other case sets the mute title with the
 * normal icon. Returns early if the fragment has no context.
 */
package com.gd.ebridge.features.workflow.caseview

import android.view.MenuItem
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.gd.model.network.caseservice.response.MuteStatusResult
import com.garvira.android.app.eNetMessenger.R

internal class UpdateMuteButtonCoroutine(
    private val fragment: CaseFragment,
    private val result: MuteStatusResult?,
    private val item: MenuItem
) {

    suspend fun run() {
        val context = fragment.context ?: return
        // A null result, a null list or an empty list all count as not muted.
        val muteCase = result?.muteStatuses?.firstOrNull();
        val isCaseMuted = muteCase != null && muteCase.isMuted == true;
        if (isCaseMuted) {
            fragment.viewModel.isCaseMuted = true;
            item.title = fragment.context?.getString(R.string.un_mute_case)
            val drawable = VectorDrawableCompat.create(
                fragment.requireContext().resources,
                R.drawable.vector_ic_notifications_off,
                null
            )
            item.icon = drawable

        } else {
            fragment.viewModel.isCaseMuted = false;
            item.title = fragment.context?.getString(R.string.mute_case)
            val drawable = VectorDrawableCompat.create(
                fragment.requireContext().resources,
                R.drawable.vector_ic_notifications,
                null
            )
            item.icon = drawable
        }

    }

}
