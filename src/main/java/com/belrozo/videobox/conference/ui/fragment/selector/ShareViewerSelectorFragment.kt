/*
 * Hosts one child fragment in chosenViewContainer and swaps it between a viewer mode and a present
 * mode, following the share type the selector view model emits. onViewCreated gets both view
 * models and then starts two collectors tied to the view lifecycle. One collector passes each
 * non-null share type to switchNormalShareType. The other asks the selector view model to refresh
 * its share type whenever the displayed share source flow emits. Collection runs only while the
 * view is at least STARTED, and it restarts each time the view returns to that state.
 */
package com.belrozo.videobox.conference.ui.fragment.selector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.belrozo.videobox.conference.ui.fragment.presentmode.fragment.PresentModeFragment
import com.belrozo.videobox.conference.ui.fragment.selector.viewmodel.ShareViewerSelectorViewModelFactor
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import us.zoom.meeting.sharesource.viewmodel.ShareSourceViewModel
import us.zoom.proguard.BaseModeFragment
import us.zoom.proguard.Logger2
import us.zoom.proguard.NormalShareType
import us.zoom.proguard.ShareSourceInfo
import us.zoom.proguard.ShareViewerSelectorViewModel
import us.zoom.proguard.ViewerModeFragment
import us.zoom.proguard.startSafeTransaction
import us.zoom.videomeetings.R

class ShareViewerSelectorFragment : Fragment() {

    /**
     * Set in onViewCreated; until then every null-safe call on it does nothing.
     */
    private var viewModel: ShareViewerSelectorViewModel? = null

    /**
     * Stays null if no activity is attached at onViewCreated, in which case the share source
     * collector finishes at once without collecting.
     */
    private var shareSourceViewModel: ShareSourceViewModel? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.zm_fragment_present_selector_viewer_layout, container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(
            this,
            ShareViewerSelectorViewModelFactor(activity)
        ).get(ShareViewerSelectorViewModel::class.java)

        shareSourceViewModel = activity?.let {
            ShareSourceViewModel.FACTORY.bindFragmentActivity(it)
        }
        activity?.let {
            viewModel?.initialize(it)
        }
        // Called last because both collectors read the view models assigned above.
        initObservers()
    }


    private fun switchNormalShareType(type: NormalShareType) {
        Logger2.e(TAG, "[switchNormalShareType] type:$type")
        // The current child is checked so a repeated type does not rebuild it; for example, a
        // second Viewer emission keeps the existing ViewerModeFragment.
        val currentFragment = childFragmentManager.findFragmentById(R.id.chosenViewContainer)
        val fragment: BaseModeFragment? = when (type) {
            is NormalShareType.Viewer -> {
                if (currentFragment !is ViewerModeFragment) {
                    ViewerModeFragment.newInstance()
                } else {
                    null
                }
            }

            is NormalShareType.Present -> {
                if (currentFragment !is PresentModeFragment) {
                    PresentModeFragment.newInstance()
                } else {
                    null
                }
            }

            else -> {
                null
            }
        }

        fragment?.let {
            startSafeTransaction {
                // Replaces whatever child occupies the container and tags the new one with TAG.
                replace(R.id.chosenViewContainer, it, TAG)
            }
        }
    }

    private fun initObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The collect call suspends until the lifecycle drops below STARTED, which cancels
                // it; the next start begins a fresh collection.
                viewModel?.getShareTypeFlow()?.collect(ShareTypeCollector(this@ShareViewerSelectorFragment))
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                shareSourceViewModel?.getDisplayShareSourceStateFlow()
                    ?.collect(ViewModelRefreshCollector(this@ShareViewerSelectorFragment))
            }
        }
    }

    private class ShareTypeCollector(private val fragment: ShareViewerSelectorFragment) :
        FlowCollector<NormalShareType?> {
        override suspend fun emit(value: NormalShareType?) {
            // Null emissions are ignored, so the current child stays shown.
            if (value != null) {
                fragment.switchNormalShareType(value)
            }
        }

    }

    // Re-evaluates the share type whenever the displayed share source changes.
    private class ViewModelRefreshCollector(private val fragment: ShareViewerSelectorFragment) :
        FlowCollector<ShareSourceInfo?> {
        /**
         * The emitted value is unused; only the fact that an emission happened triggers the
         * refresh.
         */
        override suspend fun emit(value: ShareSourceInfo?) {
            fragment.viewModel?.refreshShareType()
        }

    }

    companion object {
        private const val TAG = "ShareViewerSelectorFragment"

        /**
         * Takes no arguments and sets no Bundle; all state comes from the view models after the
         * view is created.
         */
        fun newInstance(): ShareViewerSelectorFragment {
            return ShareViewerSelectorFragment()
        }
    }

}
