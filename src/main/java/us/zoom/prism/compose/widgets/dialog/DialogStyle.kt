/*
 * Builds dialog colors from the Prism theme palette. Default uses the background color and the
 * primary and secondary text colors.
 */
package us.zoom.prism.compose.widgets.dialog

import androidx.compose.runtime.Composable
import us.zoom.proguard.DialogColors
import us.zoom.proguard.ZMPrismThemeData

sealed class DialogStyle {

    @Composable
    abstract fun dialogColors(): DialogColors

    object Default : DialogStyle() {
        @Composable
        override fun dialogColors(): DialogColors {
            return ZMPrismThemeData.colors.run {
                // The arguments are positional, so their order decides which DialogColors slot
                // each theme color fills.
                DialogColors(
                    background,
                    textPrimary,
                    textSecondary,
                )
            }
        }
    }
}
