/*
 * Shows the case settings screen: a data-binding layout bound to the case settings view model,
 * click listeners on the tracking row and the switches, and one read-only row per stored case
 * duration added to the content section. The binding is saved in a field in onCreateView, and
 * onViewCreated and addSettingRow use it afterwards, so they must run only after the view is
 * created. Back and home both pop the back stack through the activity interface.
 */
package com.gd.ebridge.features.messenger.settingscase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.gd.ebridge.application.MainApplication
import com.gd.ebridge.base.BaseFragment
import com.gd.ebridge.databinding.FragmentViewModelCaseSettingsBinding
import com.gd.ebridge.helpers.formatDurationText
import com.garvira.android.app.eNetMessenger.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class CaseSettingsFragment : BaseFragment() {

    val viewModel by viewModel<CaseSettingsViewModel>()

    /**
     * A fixed tag string; the visible title is set separately in onStart.
     */
    override fun getScreenTitle(): String {
        return "CASE_SETTINGS_FRAGMENT"
    }

    override fun onBackPressed(): Boolean {
        mainActivityInterface.popBackStack()
        // True marks the back press as handled.
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentViewModelCaseSettingsBinding.inflate(
            inflater,
            container,
            false
        )

        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        this.binding = binding

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.events.observe(viewLifecycleOwner) { }

        // The stop-tracking row opens its picker; the two switches toggle and save their
        // settings; the server-side rows only show the contact-admin hint.
        binding.optionsSection.setOnClickListener(CaseSettingsClickListener(this, 0))

        binding.caseSwitch.setOnClickListener(CaseSettingsClickListener(this, 1))

        binding.messagesSwitch.setOnClickListener(CaseSettingsClickListener(this, 2))

        // Otherwise the messages switch keeps the visibility set in the layout.
        if (MainApplication.factoryUnlocked) {
            binding.messagesSwitch.visibility = View.VISIBLE
        }

        // Rows are appended in call order, and each value is formatted once here, so later setting
        // changes do not update them.
        addSettingRow(
            getString(R.string.max_case_to_download_age),
            formatDurationText(viewModel.maxDownloadAge)
        )

        addSettingRow(
            getString(R.string.delete_sent_received_cases),
            formatDurationText(viewModel.deleteSentAge)
        )

        addSettingRow(
            getString(R.string.delete_unsent_cases),
            formatDurationText(viewModel.deleteUnsentAge)
        )

        addSettingRow(
            getString(R.string.retry_unsent_cases_for),
            formatDurationText(viewModel.retryUnsentInterval)
        )

        requireActivity().addMenuProvider(
            CaseSettingsMenuProvider(this),
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )
    }

    fun addSettingRow(title: String, value: String) {
        // Inflated without a parent, so the row's own layout attributes are dropped and addView
        // gives it the content section's default parameters.
        val row = layoutInflater.inflate(R.layout.view_server_setting, null)
        row.findViewById<TextView>(R.id.firstText)!!.text = title
        row.findViewById<TextView>(R.id.secondText)!!.text = value
        // Every row gets the same listener index, so all four rows act alike on click.
        row.setOnClickListener(CaseSettingsClickListener(this, 3))
        binding.contentSection.addView(row)
    }

    override fun onStart() {
        super.onStart()
        mainActivityInterface.setTitle(getString(R.string.caseText))
    }

    /**
     * Reading this before onCreateView assigns it throws.
     */
    lateinit var binding: FragmentViewModelCaseSettingsBinding

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
