/*
 * Shows the video configuration settings screen by inflating a data-bound layout backed by a
 * Koin-provided view model. It copies two switch states from that model and attaches a
 * ButtonClickListener to each tappable section. A toolbar reset action clears stored settings
 * through the model and rebinds the views, and one-shot messages from the model appear as toasts.
 * ButtonClickListener and DefaultCallTypeMenuListener reach back into the public viewModel
 * property.
 */
package com.gd.ebridge.features.settings.videoConfigurationSettings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.MenuProvider
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import com.gd.ebridge.activities.main.MainActivity
import com.gd.ebridge.base.BaseFragment
import com.gd.ebridge.databinding.FragmentVideoConfigurationSettingsBinding
import com.garvira.android.app.eNetMessenger.R
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext
import org.koin.androidx.viewmodel.ext.android.viewModel

class VideoConfigurationSettingsFragment : BaseFragment(),
    CoroutineScope {

    companion object {
        const val INITIAL_INDEX = 0
    }

    private lateinit var binding: FragmentVideoConfigurationSettingsBinding

    /**
     * Runs on the main thread under a SupervisorJob, so a failing child coroutine does not cancel
     * its siblings; coroutineContext below exposes it as the fragment's own scope.
     */
    private val coroutineScope = CoroutineScope(
        Dispatchers.Main + SupervisorJob() +
                CoroutineName(VideoConfigurationSettingsFragment::class.java.simpleName)
    )

    override val coroutineContext: CoroutineContext get() = coroutineScope.coroutineContext

    override fun getScreenTitle(): String = "VIDEO_CONFIGURATION_SETTINGS"

    val viewModel by viewModel<VideoConfigurationSettingsViewModel>()

    /**
     * The indices map one to one onto ButtonClickListener's branches. pictureSection (0) opens the
     * call type popup, rootView (1) opens the call log interval picker, and the other three
     * sections (2, 3, 4) show the contact-admin toast. The switches take the current LiveData
     * values once, falling back to false when none is set yet.
     */
    private fun bindViews() {
        binding.enableSwitch.isChecked = viewModel.muteMicOnJoin.value ?: false
        binding.audioSwitch.isChecked = viewModel.turnOffVideoOnJoin.value ?: false
        binding.pictureSection.setOnClickListener(ButtonClickListener(this, INITIAL_INDEX))
        binding.rootView.setOnClickListener(ButtonClickListener(this, INITIAL_INDEX+1))
        binding.bitRateTitleSection.setOnClickListener(ButtonClickListener(this, INITIAL_INDEX+2))
        binding.bitRateSection.setOnClickListener(ButtonClickListener(this, INITIAL_INDEX+3))
        binding.focusSection.setOnClickListener(ButtonClickListener(this, INITIAL_INDEX+4))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as MainActivity).setTitle(R.string.configuration)
    }

    override fun onBackPressed(): Boolean {
        hostActivityInterface.popBackStack()
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_video_configuration_settings,
            container,
            false
        )
        // Lets LiveData referenced in the layout's binding expressions update the views while the
        // view lifecycle is active.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        bindViews()

        // Bound to the view lifecycle at RESUMED, the menu is added when the view resumes and
        // removed when it drops below that state.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_video_configuration_settings_fragment, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    R.id.reset_button -> {
                        viewModel.reset()
                        // bindViews runs again because the switches are copied by hand from the
                        // view model rather than bound.
                        bindViews()
                        true
                    }
                    else -> false
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        viewModel.messageEvent.observe(viewLifecycleOwner) { message ->
            Toast.makeText(requireContext(), message.toString(), Toast.LENGTH_SHORT).show()
        }

        return binding.root
    }
}
