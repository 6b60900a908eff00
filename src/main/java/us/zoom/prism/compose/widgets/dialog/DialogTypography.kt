/*
 * Supplies a DialogTextStyles for dialogs. Default builds it entirely from theme colors (overlay,
 * background, and textPrimary twice) rather than from font settings.
 */
package us.zoom.prism.compose.widgets.dialog

import androidx.compose.runtime.Composable
import us.zoom.proguard.DialogTextStyles
import us.zoom.proguard.ZMPrismThemeData

sealed class DialogTypography {

    @Composable
    abstract fun textStyles(): DialogTextStyles

    object Default : DialogTypography() {
        @Composable
        override fun textStyles(): DialogTextStyles {
            return ZMPrismThemeData.colors.run {
                // The arguments are positional, and textPrimary fills both of the last two slots.
                DialogTextStyles(
                    overlay,
                    background,
                    textPrimary,
                    textPrimary,
                )
            }
        }
    }
}
