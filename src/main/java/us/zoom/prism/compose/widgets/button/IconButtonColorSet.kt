/*
 * Supplies icon button color schemes as a fixed set of singleton objects that read their colors
 * from PrismTheme when called. Callers pick one object and call colors() and contentColor() from
 * composable code, and the objects keep no state of their own.
 */
package us.zoom.prism.compose.widgets.button

import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import us.zoom.proguard.PrismTheme

/**
 * The private constructor lets only classes nested here extend it, so the three objects below are
 * the whole set.
 */
abstract class IconButtonColorSet private constructor() {
    @Composable
    abstract fun colors(): IconButtonColors

    @Composable
    abstract fun contentColor(): Color

    /**
     * All three objects pass the same last three theme colors to IconButtonDefaults.c and differ
     * only in the first: primary here, secondary in Tonal and onSurface in Outlined.
     */
    object Standard : IconButtonColorSet() {
        @Composable
        override fun colors(): IconButtonColors =
            IconButtonDefaults.c(
                PrismTheme.colors.primary,
                PrismTheme.colors.surface,
                PrismTheme.colors.disabled,
                PrismTheme.colors.disabledSurface
            )

        /**
         * Every object returns onPrimary here, whatever first color its colors() passes.
         */
        @Composable
        override fun contentColor(): Color = PrismTheme.colors.onPrimary
    }

    object Tonal : IconButtonColorSet() {
        @Composable
        override fun colors(): IconButtonColors =
            IconButtonDefaults.c(
                PrismTheme.colors.secondary,
                PrismTheme.colors.surface,
                PrismTheme.colors.disabled,
                PrismTheme.colors.disabledSurface
            )

        @Composable
        override fun contentColor(): Color = PrismTheme.colors.onPrimary
    }

    object Outlined : IconButtonColorSet() {
        @Composable
        override fun colors(): IconButtonColors =
            IconButtonDefaults.c(
                PrismTheme.colors.onSurface,
                PrismTheme.colors.surface,
                PrismTheme.colors.disabled,
                PrismTheme.colors.disabledSurface
            )

        @Composable
        override fun contentColor(): Color = PrismTheme.colors.onPrimary
    }
}
