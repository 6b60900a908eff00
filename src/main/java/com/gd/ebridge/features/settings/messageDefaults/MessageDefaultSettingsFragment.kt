/*
 * Drives the message-defaults settings screen: it inflates a data-bound layout backed by
 * MessageDefaultSettingsViewModel, wires seven views to MessageDefaultsClickListener, and adds a
 * reset menu item. Turning on GPS coordinates goes through updateGpsPermission, which stores true
 * only once the needed location permissions are granted and otherwise stores false and requests
 * them. onSelectedChanged stores a choice directly and syncs the enable switch.
 * showNumberPickerDialog builds a picker-and-spinner dialog whose OK button hands the picker and
 * the caller's update action to DialogActionListener. The binding must exist before
 * setupClickListeners runs, so onCreateView inflates first.
 */
package com.gd.ebridge.features.settings.messageDefaults

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import com.gd.ebridge.base.BaseFragment
import com.gd.ebridge.databinding.FragmentMessageDefaultsSettingsBinding
import com.gd.ebridge.features.messenger.childlogin.DialogActionListener
import com.garvira.android.app.eNetMessenger.R
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner
import app.settings.defaults.MessageDefaultsClickListener
import app.settings.defaults.MessageDefaultsUpdateFunction
import org.koin.androidx.viewmodel.ext.android.viewModel

class MessageDefaultSettingsFragment: BaseFragment() {
    /**
     * Assigned in onCreateView; calling setupClickListeners or onSelectedChanged before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentMessageDefaultsSettingsBinding
    override fun getScreenTitle(): String = "MESSENGER_MESSAGE_DEFAULTS_SETTINGS"
    /**
     * Koin's viewModel() returns a Lazy, so the getter below resolves the view model on first
     * access, which happens in onCreateView when it is handed to the binding.
     */
    private val viewModelLazy: Lazy<MessageDefaultSettingsViewModel> = viewModel()

    private val viewModel: MessageDefaultSettingsViewModel
        get() = viewModelLazy.value

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMessageDefaultsSettingsBinding.inflate(inflater, container, false)
        // Without a lifecycle owner, the flows bound in the layout would not push later changes to
        // the views.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        mainActivityInterface.setTitle(getString(R.string.message_defaults_settings_screen))
        setupClickListeners()

        // Tying the provider to viewLifecycleOwner at RESUMED shows the reset item only while this
        // view is resumed and removes it when the view is destroyed, so recreating the view does
        // not stack duplicate menu entries.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_reset_default, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return if ( menuItem.itemId == R.id.reset_button) {
                    // Reset reloads every stored value into the view model's flows.
                    viewModel.reset()
                    // Rerunning this rechecks the reset attach-GPS value against the location
                    // permissions, as the end of setupClickListeners does.
                    setupClickListeners()
                    true
                } else false
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
        return binding.root
    }

    fun setupClickListeners() {
        // The index tells the listener which setting the clicked view edits.
        binding.firstSectionLayout.setOnClickListener(
            MessageDefaultsClickListener(this, 0)
        )
        binding.fourthSectionLayout.setOnClickListener(
            MessageDefaultsClickListener(this, 1)
        )
        binding.secondSwitch.setOnClickListener(
            MessageDefaultsClickListener(this, 2)
        )
        binding.thirdSectionLayout.setOnClickListener(
            MessageDefaultsClickListener(this, 3)
        )
        binding.thirdSwitch.setOnClickListener(
            MessageDefaultsClickListener(this, 4)
        )
        binding.secondSectionLayout.setOnClickListener(
            MessageDefaultsClickListener(this, 5)
        )
        binding.enableSwitch.setOnClickListener(
            MessageDefaultsClickListener(this, 6)
        )
        // If the stored attach-GPS flag is true but a location permission has since been revoked,
        // this stores false and asks for the permission again.
        updateGpsPermission(viewModel.attachGpsFlow.value)
    }

    override fun onBackPressed(): Boolean {
        hostActivityInterface.popBackStack()
        return true
    }

    /**
     * Stores the choice with no permission check, unlike updateGpsPermission, then sets the switch
     * to match.
     */
    override fun onSelectedChanged(select: Boolean) {
        viewModel.setAttachGpsCoordinates(select)
        binding.enableSwitch.isChecked = select
    }

    /**
     * Enabling needs coarse, fine and, from Android Q, background location. When one is missing,
     * enabling stores false and requests permissions instead. Disabling skips every check.
     */
    fun updateGpsPermission(enabled: Boolean) {
        if(enabled) {
            val context = requireContext().applicationContext
            // Foreground access counts only when both coarse and fine location are granted.
            val foregroundGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
            // Example: on Android Q or later with coarse and fine granted but background denied,
            // foregroundGranted is true and the second clause makes the whole condition true.
            if (!foregroundGranted
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED)
            ) {
                viewModel.setAttachGpsCoordinates(false)
                // Only what is missing is requested: if foreground access is already granted, the
                // gap must be background location, so it is asked for alone; otherwise the coarse
                // and fine pair is requested first, and background is left for a later call.
                val permissions = if (foregroundGranted) arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    else arrayOf(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION)
                mainActivityInterface.requestPermissions(permissions, 6)
                return
            }
        }
        // Reached when disabling, or when every required permission is already granted.
        viewModel.setAttachGpsCoordinates(enabled)
    }

    fun showNumberPickerDialog(title: String, minValue: Int, defaultIndex: Int, items: Array<String>, action: MessageDefaultsUpdateFunction) {
        val view = LayoutInflater.from(this.requireContext()).inflate(R.layout.view_number_picker, null, false)

        val builder = AlertDialog.Builder(this.requireContext())
        builder.setTitle(title)
        builder.setView(view)
        // The picker runs from minValue to a fixed maximum of 60 and starts at defaultIndex; the
        // layout must contain this view or the non-null assertion throws.
        val pickerTracking = view.findViewById<NumberPicker>(R.id.numberPicker)!!.apply {
            this.minValue = minValue
            this.maxValue = 60
            this.value = defaultIndex
        }
        val spinner: MaterialBetterSpinner = view.findViewById(R.id.spinner)!!

        spinner.setAdapter(ArrayAdapter(this.requireContext(), android.R.layout.simple_dropdown_item_1line, items))
        // items must be non-empty, or items[0] throws ArrayIndexOutOfBoundsException.
        spinner.setText(items[0])

        // OK passes the action and the picker to DialogActionListener; the negative button has no
        // listener, so Cancel only dismisses the dialog.
        builder.setPositiveButton(getString(R.string.ok), DialogActionListener(1, action, pickerTracking))
        builder.setNegativeButton(getString(R.string.cancel), null)
        builder.create()

        val dialog: AlertDialog = builder.show()

        // The dialog's window attributes are copied after show() and then set to wrap content on
        // both axes, so the dialog sizes to the picker rather than to the default dialog width.
        val lp = WindowManager.LayoutParams()
        if (dialog.window != null) {
            lp.copyFrom(dialog.window!!.attributes)
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog.window!!.attributes = lp
        }
    }

    companion object {
        const val defaultIndex = 0
    }
}
