/*
 * Maps bottom-sheet roles to Prism theme colors. Every getter is @Composable, so values can be
 * read only during composition, and they follow the color set active there.
 */
package us.zoom.prism.compose.widgets.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import us.zoom.proguard.PrismTheme

sealed class BottomSheetColors {
    abstract val surfaceColor: Color
        @Composable get
    abstract val onSurfaceColor: Color
        @Composable get
    abstract val borderColor: Color
        @Composable get
    abstract val outlineColor: Color
        @Composable get


    object Default : BottomSheetColors() {
        override val surfaceColor: Color
            @Composable
            get() = PrismTheme.colors.fillSheet
        override val onSurfaceColor: Color
            @Composable
            get() = PrismTheme.colors.textSheet
        /**
         * Border and outline reuse the general surface fill and surface text colors instead of
         * sheet-specific ones.
         */
        override val borderColor: Color
            @Composable
            get() = PrismTheme.colors.fillSurface
        override val outlineColor: Color
            @Composable
            get() = PrismTheme.colors.textSurface
    }


}
