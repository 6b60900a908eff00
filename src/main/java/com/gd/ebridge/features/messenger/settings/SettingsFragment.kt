/*
 * Hosts the settings screen: it inflates a data-binding layout bound to the login settings view
 * model, reacts to the view model's status events by their viewStatus, registers a menu provider
 * for the home button, and sets the action bar title. The observer and the menu provider are both
 * tied to the view lifecycle, so they are dropped when the view is destroyed and added again with
 * a new view.
 */
package com.gd.ebridge.features.messenger.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.gd.ebridge.custom.ActionLambda
import com.gd.ebridge.databinding.FragmentViewModelSettingsBinding
import com.gd.ebridge.features.calls.LazyActionInvoker
import com.gd.ebridge.helpers.showMessageInView
import com.gd.ebridge.features.messenger.models.ViewStatus
import com.gd.ebridge.helpers.setupActionBar
import com.garvira.android.app.eNetMessenger.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsFragment : Fragment() {

    val viewModel by viewModel<LoginSettingsViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentViewModelSettingsBinding.inflate(
            inflater,
            container,
            false
        )

        // Binding expressions follow the view's lifecycle rather than the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null values are ignored, including the null the view model sets right after each status.
        viewModel.statusEvent.observe(viewLifecycleOwner) { result ->
            result?.let {
                when (it.viewStatus) {
                    ViewStatus.SnackBarMessage -> showMessageInView(it.payload)

                    ViewStatus.SendLogs -> LazyActionInvoker(this, 4).invoke()

                    else -> ActionLambda(3, this, it.viewStatus).invoke(null)
                }
            }
        }

        requireActivity().addMenuProvider(
            SettingsMenuProvider(this),
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )

        setupActionBar(getString(R.string.settings_screen), isHomeIcon = true)
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
