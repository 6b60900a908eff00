package us.zoom.prism.compose.widgets.divider

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import us.zoom.proguard.PrismTheme

/**
 * The DividerVariant class is a sealed class that represents different variations of dividers.
 */
sealed class DividerVariant {
    /**
     * Retrieves the thickness of the divider.
     *
     * @return The thickness of the divider as a float value.
     */
    abstract fun getThickness():Float

    /**
     * Retrieves the color of the divider based on the current theme color.
     *
     * @return The color of the divider.
     */
    @Composable
    abstract fun getColor(): Color

    /**
     * An object representing the default divider variant.
     *
     * It provides functionality to retrieve the thickness and color of the divider.
     */
    object DefaultDividerVariant : DividerVariant() {
        /**
         * Retrieves the thickness of the divider.
         *
         * @return The thickness of the divider as a float value.
         */
        override fun getThickness() = 1f

        /**
         * Retrieves the color of the divider based on the current theme colors.
         *
         * @return The color of the divider.
         */
        @Composable
        override fun getColor(): Color {
            // This is read during composition, so the color comes from whichever PrismTheme colors
            // are in effect where the divider is placed, not from a fixed value.
            return PrismTheme.colors.lineColor
        }
    }
}
