/*
 * Holds a composable lambda that lays out a preview of ZMPrismCheckbox on the theme background. It
 * uses two rows of three checkboxes, one for each ToggleableState value.
 */
package us.zoom.prism.compose.widgets.checkbox

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.f
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.dp

import us.zoom.proguard.PrismSpacer
import us.zoom.proguard.PrismTheme

object ComposableSingletonsZMPrismCheckboxKt {
    // Every toggle state, first with the default enabled value, then disabled.
    val checkboxPreviewContent: @Composable () -> Unit = {
        Column(modifier = Modifier.background(PrismTheme.colors.background, RectangleShape)) {
            // These calls use named arguments and leave the second parameter out, so it takes its
            // default value.
            Row {
                ZMPrismCheckbox(Modifier, style = CheckboxStyle.Default, state = ToggleableState.Off, onClick = {})
                // Each checkbox in a row is followed by a 10 dp PrismSpacer, except the last.
                PrismSpacer.Spacer(10.dp, Modifier)
                ZMPrismCheckbox(Modifier, style = CheckboxStyle.Default, state = ToggleableState.On, onClick = {})
                PrismSpacer.Spacer(10.dp, Modifier)
                // State is a fixed constant and onClick does nothing, so tapping a preview
                // checkbox never changes what it shows.
                ZMPrismCheckbox(Modifier, style = CheckboxStyle.Default, state = ToggleableState.Indeterminate, onClick = {})
            }
            // This Spacer sits between the two rows inside the Column.
            Spacer(Modifier.f(10.dp))
            Row {
                // Arguments here are positional in the same order as the named ones above:
                // modifier, the boolean that is false in this row, style, state and onClick.
                ZMPrismCheckbox(Modifier, false, CheckboxStyle.Default, ToggleableState.Off, {})
                PrismSpacer.Spacer(10.dp, Modifier)
                ZMPrismCheckbox(Modifier, false, CheckboxStyle.Default, ToggleableState.On, {})
                PrismSpacer.Spacer(10.dp, Modifier)
                ZMPrismCheckbox(Modifier, false, CheckboxStyle.Default, ToggleableState.Indeterminate, {})
            }
        }
    }
}
