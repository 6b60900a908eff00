/*
 * Runs the camera settings screen and binds its layout to CameraSettingsViewModel through data
 * binding, so LiveData changes show up in the views. The picture-quality seek bar works in two
 * steps: while it is dragged, only the label is updated, and the value is saved once the drag is
 * released. The video bit-rate field saves on every text change. Both the back press and the
 * toolbar home item pop this screen off the back stack.
 */
package com.gd.ebridge.features.settings.camera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Lifecycle
import com.gd.ebridge.base.BaseFragment
import com.gd.ebridge.databinding.FragmentViewModelCameraSettingsBinding
import com.gd.utils.CustomMenuProvider
import com.garvira.android.app.eNetMessenger.R
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class CameraSettingsFragment : BaseFragment() {

    override fun getScreenTitle(): String =
        "CAMERA_SETTINGS_FRAGMENT"

    private lateinit var binding: FragmentViewModelCameraSettingsBinding
    private val viewModel: CameraSettingsViewModel by viewModel()

    /**
     * Returning true tells the caller the back press was handled here, after the pop.
     */
    override fun onBackPressed(): Boolean {
        mainActivityInterface.popBackStack()
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentViewModelCameraSettingsBinding.inflate(inflater, container, false)
        // Without a lifecycle owner, LiveData-bound expressions in the layout would not refresh.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onStart() {
        super.onStart()

        mainActivityInterface.setTitle(getText(R.string.camera_settings))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.focusSeekBar.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                // Called for every progress change, whether from a drag or set in code, and it
                // only refreshes the label text.
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    viewModel.updatePictureQuality(progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {

                }

                // Saves once when the finger lifts, reading the bar's final progress rather than
                // the last callback value.
                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    viewModel.applyPictureQuality(binding.focusSeekBar.progress)
                }
            }
        )

        binding.pictureQualitySection.setOnClickListener {

        }

        binding.bitRateSection.setOnClickListener {

        }

        // Every keystroke saves a value; empty or non-numeric text becomes null, which the view
        // model replaces with its default bit rate.
        binding.videoBitRate.doAfterTextChanged { editable ->
            viewModel.updateBitRate(editable?.toString()?.toIntOrNull())
        }

        // Tying the provider to viewLifecycleOwner with RESUMED keeps it active only while the
        // view is resumed, so recreated views do not stack up duplicate handlers.
        requireActivity().addMenuProvider(object : CustomMenuProvider() {
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    android.R.id.home -> {
                        onBackPressed()
                        return true
                    }
                }
                // Returning false for other items leaves them to other menu providers.
                return false
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }
}
