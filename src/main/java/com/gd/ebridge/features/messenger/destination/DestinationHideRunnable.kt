package com.gd.ebridge.features.messenger.destination

import android.view.View

/**
 * Runnable posted to
 * `DestinationFragment.binding.progressBar.post(...)` by
 * [DestinationBindingPoster]. Sets the progress bar to `View.GONE`.
 *
 * @param fragment used to read `progressBar`
 */
class DestinationHideRunnable(
    private val fragment: DestinationFragment
) : Runnable
{
    override fun run() {
        // GONE rather than INVISIBLE, so the bar also gives up its layout space.
        fragment.binding.progressBar.visibility = View.GONE;
    }
}
