/*
 * Ties action sheet collection to the fragment's view lifecycle, so actions are only handled while
 * the view is in the given state or later.
 */
package us.zoom.zapp.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal class ActionSheetViewModelObserver(
    private val fragment: Fragment,
    private val mainActiveState: Lifecycle.State,
    private val component: ZappAppComponent
) {

    suspend fun observe() {
        // The view lifecycle owner exists only while the fragment has a view. Collection restarts
        // each time the state is reached and is cancelled when the lifecycle drops below it.
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(mainActiveState) {
            ActionSheetViewModelCollector(component).collect()
        }
    }
}
