/*
 * Stores a value picked in a message-defaults dialog, with the action code choosing which field of
 * createMessageDefaultSettings receives it. Each branch converts the picked number where needed,
 * writes it, saves the settings, builds a display string, pushes that string into the matching
 * view-model flow, and then logs it. The view model is fetched from the fragment on every call, so
 * the callback holds no state beyond the fragment and the action.
 */
package app.settings.defaults

import com.gd.ebridge.features.settings.messageDefaults.MessageDefaultSettingsFragment
import com.gd.ebridge.features.settings.messageDefaults.MessageDefaultSettingsViewModel
import com.gd.utils.logInfo
import kotlinx.coroutines.flow.update
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Result callback for the [MessageDefaultSettingsFragment] pickers and spinners; [action]
 * selects the setting that is stored.
 *
 * |Action|Field updated                             |
 * |------|------------------------------------------|
 * |0     |`videoQuality`                            |
 * |1     |`defaultPriority`                         |
 * |2     |`stopTrackingAfterArrivedTime` (ms)       |
 * |else  |`trackingLocationUpdateInterval` (s)      |
 */
class MessageDefaultsUpdateFunction(
    private val fragment: MessageDefaultSettingsFragment,
    private val action: Int
) : (Int) -> Unit {
    override fun invoke(selectedValue: Int) {
        when (action) {
            0 -> {
                // Video-quality spinner option selected.
                val defaultsViewModel = fragment.getViewModel<MessageDefaultSettingsViewModel>()

                val defaults = defaultsViewModel.settings.createMessageDefaultSettings
                // The picked spinner index is turned into its stored form by toStoredVideoQuality,
                // and the label is then derived from that stored form, not from the raw index.
                defaults.videoQuality = MessageDefaultSettingsViewModel.toStoredVideoQuality(selectedValue)
                defaults.save()
                val qualityLabel = MessageDefaultSettingsViewModel.getVideoQualityLabel(
                    MessageDefaultSettingsViewModel.toStoredVideoQuality(selectedValue)
                )
                // The flow carries the label string, not the stored number.
                defaultsViewModel.videoQualityFlow.update { qualityLabel }
                logInfo(MessageDefaultSettingsViewModel::class.java, "Video quality changed: $qualityLabel.", null)
            }

            1 -> {
                // Priority spinner option selected.
                val defaultsViewModel = fragment.getViewModel<MessageDefaultSettingsViewModel>()

                val defaults = defaultsViewModel.settings.createMessageDefaultSettings
                // The raw spinner index is stored; only the display text is mapped.
                defaults.defaultPriority = selectedValue
                defaults.save()
                // Index 0 reads Low and 2 reads High; 1 and any other value, including
                // out-of-range ones, read Medium.
                val priorityText = when (selectedValue) {
                    0 -> "Low"
                    2 -> "High"
                    else -> "Medium"
                }
                defaultsViewModel.priorityFlow.update { priorityText }
                logInfo(MessageDefaultSettingsViewModel::class.java, "Default priority changed: $priorityText.", null)
            }

            2 -> {
                // "Stop tracking after arrived" picker — minutes converted to ms.
                val defaultsViewModel = fragment.getViewModel<MessageDefaultSettingsViewModel>()
                // Widening to Long before multiplying keeps large minute counts from overflowing
                // Int; e.g. 45 minutes becomes 2,700,000 ms, which the click listener divides by
                // 60000 to show 45 again.
                val elapsedMs = selectedValue.toLong() * 60000L

                val defaults = defaultsViewModel.settings.createMessageDefaultSettings
                defaults.stopTrackingAfterArrivedTime = elapsedMs
                defaults.save()
                val stopTrackingText = MessageDefaultSettingsViewModel.formatStopTrackingText(elapsedMs)
                defaultsViewModel.stopTrackingFlow.update { stopTrackingText }
                logInfo(
                    MessageDefaultSettingsViewModel::class.java,
                    "Stop Tracking After Arrived Time changed: $stopTrackingText.", null
                )
            }

            else -> {
                // Tracking interval picker — seconds.
                val defaultsViewModel = fragment.getViewModel<MessageDefaultSettingsViewModel>()
                val seconds = selectedValue

                val defaults = defaultsViewModel.settings.createMessageDefaultSettings
                // Seconds are stored as picked, with no conversion; e.g. 10 yields the text "Send
                // every 10 seconds."
                defaults.trackingLocationUpdateInterval = seconds
                defaults.save()
                val intervalText = "Send every ${seconds} seconds."
                defaultsViewModel.intervalFlow.update { intervalText }
                logInfo(
                    MessageDefaultSettingsViewModel::class.java,
                    "Tracking Location Update Interval changed: $intervalText.", null
                )
            }
        }
    }
}
