/*
 * Maps the Prism theme palette onto Material 3 checkbox colors, with Default as the only style.
 * colors() is composable, so each style is resolved during composition, as ZMCheckbox does each
 * time it recomposes.
 */
package us.zoom.prism.compose.widgets.checkbox

import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import us.zoom.proguard.ZMPrismThemeData

sealed class CheckboxStyle {
    @Composable
    abstract fun colors(): CheckboxColors

    /**
     * Primary color for enabled is primary.
     * */
    object Default : CheckboxStyle() {
        @Composable
        override fun colors(): CheckboxColors {
            return ZMPrismThemeData.colors.run {
                // Every disabled state uses surface. Unchecked boxes use primaryHover. Any
                // parameter not passed here keeps its CheckboxDefaults value.
                CheckboxDefaults.colors(
                    checkedColor = primary,
                    uncheckedColor = primaryHover,
                    checkmarkColor = onPrimary,
                    disabledCheckedColor = surface,
                    disabledUncheckedColor = surface,
                    disabledIndeterminateColor = surface,
                )
            }
        }
    }
}
