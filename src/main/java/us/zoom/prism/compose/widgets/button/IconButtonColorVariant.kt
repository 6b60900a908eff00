/*
 * Offers two singleton color choices for icon buttons, each built from PrismTheme colors inside
 * composition. The private constructor limits the set to the nested Plain and Accent objects.
 */
package us.zoom.prism.compose.widgets.button

import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import us.zoom.proguard.PrismTheme

abstract class IconButtonColorVariant private constructor() {
    @Composable
    abstract fun colors(): IconButtonColors

    object Plain : IconButtonColorVariant() {
        @Composable
        override fun colors(): IconButtonColors =
            IconButtonDefaults.c(
                PrismTheme.colors.accent,
                PrismTheme.colors.surface,
                PrismTheme.colors.disabled,
                PrismTheme.colors.disabledSurface
            )
    }

    /**
     * Accent passes Color.g first and third and the theme accent second, while Plain passes accent
     * first and surface second.
     */
    object Accent : IconButtonColorVariant() {
        @Composable
        override fun colors(): IconButtonColors =
            IconButtonDefaults.c(
                Color.g,
                PrismTheme.colors.accent,
                Color.g,
                PrismTheme.colors.disabledSurface
            )
    }
}
