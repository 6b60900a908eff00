/*
 * Shows the integrations settings screen. Koin supplies the IntegrationsSettingsViewModel, data
 * binding connects it to the inflated layout, and the fragment observes the view model's events
 * for as long as its view exists. Back presses pop the fragment back stack instead of using the
 * default handling.
 */
package com.gd.ebridge.features.settings.integrations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.gd.ebridge.databinding.FragmentViewModelIntegrationsSettingsBinding
import com.gd.ebridge.features.BaseFragmentInterface
import com.garvira.android.app.eNetMessenger.R
import com.skydoves.bindables.BindingFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class IntegrationsSettingsFragment : BindingFragment<FragmentViewModelIntegrationsSettingsBinding>(
    R.layout.fragment_view_model_integrations_settings
), BaseFragmentInterface {

    private val viewModel by viewModel<IntegrationsSettingsViewModel>()

    override fun onBackPressed() : Boolean {
        // back to the previous fragment
        requireActivity().supportFragmentManager.popBackStack()
        // Returning true reports the back press as handled, after this fragment has been popped
        // off the stack.
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding.apply {
            // With a lifecycle owner set, LiveData used in the layout's binding expressions
            // updates only while the view exists.
            lifecycleOwner = viewLifecycleOwner
            setViewModel(this@IntegrationsSettingsFragment.viewModel)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.setTitle(R.string.integrations_settings)

        // listen for user's actions
        viewModel.events.observe(viewLifecycleOwner) {
            when (it) {
                // IntegrationsSettingsModified is the only Event subtype, and this fragment takes
                // no action when it arrives.
                IntegrationsSettingsViewModel.Event.IntegrationsSettingsModified -> {}
            }
        }
    }
}
