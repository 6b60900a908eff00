package com.gd.ebridge.features.messenger.destination

/**
 * Function0<Unit> that posts a [DestinationHideRunnable] to
 * `fragment.binding.progressBar`, which hides the progress bar.
 *
 * @param fragment the host [DestinationFragment]
 */
class DestinationBindingPoster(
    private val fragment: DestinationFragment
) : Function0<Unit> {
    override fun invoke() {
        // Posting defers the hide to the view's message queue, so it runs on the main thread even
        // when invoked elsewhere.
        fragment.binding.progressBar
            .post(DestinationHideRunnable(fragment))
    }
}
