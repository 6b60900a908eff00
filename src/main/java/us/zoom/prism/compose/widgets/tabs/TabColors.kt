/*
 * Defines the colors a tab widget asks for, with one composable getter for each of four states:
 * selected, active, unselected and inactive. DefaultTabColors reads each one from
 * PrismTheme.colors at composition time, so the colors follow the current theme.
 */
package us.zoom.prism.compose.widgets.tabs

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import us.zoom.proguard.PrismTheme

@Suppress("INAPPLICABLE_JVM_NAME")
sealed class TabColors {
    @Composable
    @JvmName("getSelectedColor")
    abstract fun getSelectedColor(): Color
    @Composable
    @JvmName("getActiveColor")
    abstract fun getActiveColor(): Color
    @Composable
    @JvmName("getUnselectedColor")
    abstract fun getUnselectedColor(): Color
    @Composable
    @JvmName("getInactiveColor")
    abstract fun getInactiveColor(): Color

    /**
     * Maps each state directly to the theme token of the same name, for example the selected color
     * to tabSelected.
     */
    object DefaultTabColors : TabColors() {

        @Composable
        @JvmName("getSelectedColor")
        override fun getSelectedColor(): Color {
            return PrismTheme.colors.tabSelected
        }

        @Composable
        @JvmName("getActiveColor")
        override fun getActiveColor(): Color {
            return PrismTheme.colors.tabActive
        }

        @Composable
        @JvmName("getUnselectedColor")
        override fun getUnselectedColor(): Color {
            return PrismTheme.colors.tabUnselected
        }

        @Composable
        @JvmName("getInactiveColor")
        override fun getInactiveColor(): Color {
            return PrismTheme.colors.tabInactive
        }
    }
}
