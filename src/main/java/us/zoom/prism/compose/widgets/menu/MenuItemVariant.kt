package us.zoom.prism.compose.widgets.menu

import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.MenuItemColors
import androidx.compose.runtime.Composable
import us.zoom.proguard.PrismTheme

/**
 * A sealed class representing different variants of menu items.
 */
sealed class MenuItemVariant {
    /**
     * Retrieves the colors for the menu item variant.
     *
     * @return The menu item colors.
     *
     * This method is annotated with the `@Composable` annotation to enable its usage within a Jetpack Compose UI.
     */
    @Composable
    abstract fun getColors(): MenuItemColors

    /**
     * An object representing the default menu item variant.
     */
    object DefaultMenuItemVariant : MenuItemVariant() {
        @Composable
        override fun getColors(): MenuItemColors {
            // Icons take the same color as the text. Enabled items use textPrimary and disabled
            // items use textSecondary. Colors not listed here keep the MenuDefaults values.
            return MenuDefaults.itemColors(
                textColor      = PrismTheme.colors.textPrimary,
                trailingIconColor   = PrismTheme.colors.textPrimary,
                leadingIconColor     = PrismTheme.colors.textPrimary,
                disabledTextColor      = PrismTheme.colors.textSecondary,
                disabledTrailingIconColor   = PrismTheme.colors.textSecondary,
                disabledLeadingIconColor     = PrismTheme.colors.textSecondary
            )
        }
    }
}
