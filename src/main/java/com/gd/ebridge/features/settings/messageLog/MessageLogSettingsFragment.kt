/*
 * Shows the message-log settings screen: one live auto-refresh row, followed by a fixed list of
 * read-only label and value rows built once when the view is created. The auto-refresh text is
 * recomputed whenever either the duration value flow or the unit flow emits, and it is collected
 * only while the view is at least STARTED. A toolbar reset action writes the default auto-refresh
 * fields into the shared settings object and saves them. It then asks the view model to rebuild
 * its flows, so the collector repaints the row. Clicks on the auto-refresh view pass flag 0 to
 * MessageLogClickListener, and clicks on each static row pass flag 1.
 */
package com.gd.ebridge.features.settings.messageLog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.gd.ebridge.base.BaseFragment
import com.gd.ebridge.databinding.FragmentMessageLogSettingsBinding
import com.gd.ebridge.features.messenger.models.TimeUnit
import com.gd.ebridge.helpers.formatDurationText
import com.gd.utils.logInfo
import com.garvira.android.app.eNetMessenger.R
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class MessageLogSettingsFragment : BaseFragment() {

    /**
     * Assigned in onCreateView before the collector is launched or any row is added, since both of
     * those write into it.
     */
    private lateinit var binding: FragmentMessageLogSettingsBinding
    val viewModel: MessageLogSettingsViewModel by viewModel()

    override fun getScreenTitle(): String = "MESSENGER_MESSAGE_LOG_SETTINGS"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_message_log_settings, container, false)
        binding = FragmentMessageLogSettingsBinding.bind(rootView)
        mainActivityInterface.setTitle(getString(R.string.msg_log_settings_screen))

        // Collect StateFlow values to update the UI
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarted on return,
            // so the row is not updated while stopped and is repainted from the latest values when
            // it comes back.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // combine emits only after both flows have produced a value, then again on every
                // change to either one; pairing them lets a single branch choose both the text and
                // the colour.
                combine(viewModel.durationValue, viewModel.durationUnit) { value, unit -> value to unit }
                    .collect { (value, unit) ->
                        val textColor: Int
                        // Value 0 gives red "disabled"; value 1 with Hour gives every_hour; value
                        // 5 with Minute gives every_number_minutes formatted with 5. A negative
                        // value also takes the else branch, and any unit other than Minute or Hour
                        // falls back to minute wording.
                        val text = when (value) {
                            0 -> {
                                textColor = ContextCompat.getColor(requireContext(), R.color.red)
                                getString(R.string.disabled)
                            }
                            1 -> {
                                textColor = ContextCompat.getColor(requireContext(), R.color.MaterialSecondaryText)
                                when (unit) {
                                    TimeUnit.Minute -> getString(R.string.every_minute)
                                    TimeUnit.Hour -> getString(R.string.every_hour)
                                    else -> getString(R.string.every_minute)
                                }
                            }
                            else -> {
                                textColor = ContextCompat.getColor(requireContext(), R.color.MaterialSecondaryText)
                                when (unit) {
                                    TimeUnit.Minute -> getString(R.string.every_number_minutes, value)
                                    TimeUnit.Hour -> getString(R.string.every_number_hours, value)
                                    else -> getString(R.string.every_number_minutes, value)
                                }
                            }
                        }
                        binding.autoRefreshSecondText.text = text
                        binding.autoRefreshSecondText.setTextColor(textColor)
                    }
            }
        }

        // Static settings display using addSettingRow
        addSettingRow(getString(R.string.max_message_to_download_age), formatDurationText(viewModel.maxMessageToDownloadAge))
        // The three deletion rows wrap the formatted duration in delete_after_text, while the age
        // row and the retry row show the duration alone; all values are read once, so later
        // view-model changes do not show here.
        addSettingRow(getString(R.string.sent_messages), getString(R.string.delete_after_text, formatDurationText(viewModel.deleteSentMessagesTime)))
        addSettingRow(getString(R.string.unsent_messages), getString(R.string.delete_after_text, formatDurationText(viewModel.deleteUnsentMessagesTime)))
        addSettingRow(getString(R.string.received_messages), getString(R.string.delete_after_text, formatDurationText(viewModel.deleteReceivedMessagesTime)))
        addSettingRow(getString(R.string.retry_unsent_messages_for), formatDurationText(viewModel.retryUnsentMessagesTime))
        addSettingRow(getString(R.string.stop_tracking_when_message_deleted_automatically), getEnabledText(viewModel.stopTrackingWhenMessageDeleted))
        addSettingRow(getString(R.string.gallery_picture_attachments), getEnabledText(viewModel.albumPictureAttachments))
        addSettingRow(getString(R.string.device_storage_files_attachments), getEnabledText(viewModel.deviceStorageFileAttachments))
        addSettingRow(getString(R.string.video_clip_attachments), getEnabledText(viewModel.videoClipAttachments))
        addSettingRow(getString(R.string.audio_attachments), getEnabledText(viewModel.audioAttachments))
        addSettingRow(getString(R.string.camera_photo_attachments), getEnabledText(viewModel.cameraPhotoAttachments))
        addSettingRow(getString(R.string.form_attachments), getEnabledText(viewModel.formAttachments))
        addSettingRow(getString(R.string.vital_signs_attachments), getEnabledText(viewModel.vitalSignsAttachments))
        addSettingRow(getString(R.string.monitor_data_attachments), getEnabledText(viewModel.monitorDataAttachments))
        addSettingRow(getString(R.string.barcode_scan_attachments), getEnabledText(viewModel.barcodeScanAttachments))
        addSettingRow(getString(R.string.barcode_scan_preview_window), getEnabledText(viewModel.barcodeScanPreviewWindow))
        // These last two rows show the view-model strings as they are, with no formatting.
        addSettingRow(getString(R.string.linked_alarm_device_ids), viewModel.linkedAlertDeviceIds)
        addSettingRow(getString(R.string.key_value_pair), (viewModel.formKeyValuePairs))

        // Flag 0 marks the auto-refresh row; every static row gets flag 1 in addSettingRow.
        binding.autoRefreshView.setOnClickListener(MessageLogClickListener(this, 0))

        // Tying the provider to viewLifecycleOwner and RESUMED shows the reset item only while the
        // view is resumed and removes it when the view is destroyed, so recreating the view does
        // not stack duplicate items.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_reset_default, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Returning false leaves any other menu item unconsumed, so other handlers can
                // still act on it.
                return if (menuItem.itemId == R.id.reset_button) {
                    logInfo(MessageLogSettingsViewModel::class.java, "Reset message log settings clicked.", null)
                    // Put the auto refresh values back to their defaults (1 minute, on)
                    val messagesSettings = viewModel.settings.messagesSettings
                    // The fields are changed in place on the shared settings object and persisted
                    // together by save() before the flows are rebuilt.
                    messagesSettings.autoRefreshInterval = 1
                    messagesSettings.autoRefreshIntervalUnits = 0
                    messagesSettings.autoRefreshMsgLog = true
                    messagesSettings.save()
                    // The flows are rebuilt from the reset values.
                    viewModel.refreshFlows()
                    true
                } else {
                    false
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        return binding.root
    }

    private fun addSettingRow(label: String, value: String) {
        // Inflating with a null parent drops the row root's layout attributes, and addView then
        // gives the row the container's default layout params.
        val settingRow = layoutInflater.inflate(R.layout.view_server_setting, null)
        // The !! throws if view_server_setting lacks either id.
        settingRow.findViewById<TextView>(R.id.firstText)!!.text = label
        settingRow.findViewById<TextView>(R.id.secondText)!!.text = value
        settingRow.setOnClickListener(MessageLogClickListener(this, 1))
        binding.settingsLinearLayout.addView(settingRow)
    }

    /**
     * Maps true to the enabled string and false to the disabled string.
     */
    private fun getEnabledText(isEnabled: Boolean) = getString(if (isEnabled) R.string.enabled else R.string.disabled)

    /**
     * Hides the soft keyboard for whichever view in the activity holds focus, before the
     * superclass runs; nothing is done when no view has focus.
     */
    override fun onDestroy() {
        val currentView = requireActivity().currentFocus
        currentView?.let { view ->
            val inputService = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputService.hideSoftInputFromWindow(view.windowToken, 0)
        }
        super.onDestroy()
    }

    /**
     * Always reports back as handled after popping the host's back stack.
     */
    override fun onBackPressed(): Boolean {
        hostActivityInterface.popBackStack()
        return true
    }
    companion object {
        const val DEFAULT: Int = 0
    }
}
