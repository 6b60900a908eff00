/*
 * Supplies Material 3 switch colors for each switch style, reading every color from PrismTheme so
 * switches follow the active theme. ZMSwitch calls colors() during composition.
 */
package us.zoom.prism.compose.widgets.switches

import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import us.zoom.proguard.PrismTheme

sealed class SwitchVariations {
    object DefaultSwitchVariations : SwitchVariations() {
        /**
         * Fills all sixteen color slots explicitly. Each icon color takes the opposite state's
         * thumb color, so the icon stands out against its thumb. The checked border matches the
         * checked track. The disabled unchecked state swaps the thumb and track colors used when
         * disabled and checked.
         */
        @Composable
        override fun colors(): SwitchColors = SwitchDefaults.colors(
            checkedThumbColor = PrismTheme.colors.switchCheckedThumb(),
            checkedTrackColor = PrismTheme.colors.switchCheckedTrack(),
            checkedBorderColor = PrismTheme.colors.switchCheckedTrack(),
            checkedIconColor = PrismTheme.colors.switchUncheckedThumb(),
            uncheckedThumbColor = PrismTheme.colors.switchUncheckedThumb(),
            uncheckedTrackColor = PrismTheme.colors.switchUncheckedTrack(),
            uncheckedBorderColor = PrismTheme.colors.switchUncheckedThumb(),
            uncheckedIconColor = PrismTheme.colors.switchCheckedThumb(),
            disabledCheckedThumbColor = PrismTheme.colors.switchDisabledThumb(),
            disabledCheckedTrackColor = PrismTheme.colors.switchDisabledTrack(),
            disabledCheckedBorderColor = PrismTheme.colors.switchDisabledTrack(),
            disabledCheckedIconColor = PrismTheme.colors.switchDisabledTrack(),
            disabledUncheckedThumbColor = PrismTheme.colors.switchDisabledTrack(),
            disabledUncheckedTrackColor = PrismTheme.colors.switchDisabledThumb(),
            disabledUncheckedBorderColor = PrismTheme.colors.switchDisabledTrack(),
            disabledUncheckedIconColor = PrismTheme.colors.switchDisabledThumb(),
        )
    }

    /**
     * Composable because implementations read PrismTheme colors during composition.
     */
    @Composable
    abstract fun colors(): SwitchColors
}
