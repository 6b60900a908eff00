/*
 * Gives each button style a ButtonColors built by ButtonDefaults.a from Prism theme colors.
 * Because the getter is @Composable and runs again on each read, it must be read inside
 * composition and reflects the current theme colors.
 */
package us.zoom.prism.compose.widgets.button

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import us.zoom.proguard.PrismTheme

/**
 * All six schemes use textDisabled for disabled content. They differ only in container colors and
 * enabled content color.
 */
sealed class ButtonColorScheme {
    abstract val colors: ButtonColors
        @Composable get

    /**
     * Primary and Danger differ only in their enabled container fill (fillPrimary vs fillDanger).
     * Both put textOnFill on top and use fillDisabled when disabled.
     */
    object Primary : ButtonColorScheme() {
        override val colors: ButtonColors
            @Composable get() = ButtonDefaults.a(
                containerColor = PrismTheme.colors.fillPrimary,
                contentColor = PrismTheme.colors.textOnFill,
                disabledContainerColor = PrismTheme.colors.fillDisabled,
                disabledContentColor = PrismTheme.colors.textDisabled
            )
    }

    object Secondary : ButtonColorScheme() {
        override val colors: ButtonColors
            @Composable get() = ButtonDefaults.a(
                containerColor = PrismTheme.colors.fillSecondary,
                contentColor = PrismTheme.colors.textSecondary,
                disabledContainerColor = PrismTheme.colors.fillDisabled,
                disabledContentColor = PrismTheme.colors.textDisabled,
            )
    }

    /**
     * Ghost and Text pass Color.g for both the enabled and disabled container, so disabling
     * changes only the content color. They differ from each other only in enabled content color:
     * textSecondary here, textOutlined in Text.
     */
    object Ghost : ButtonColorScheme() {
        override val colors: ButtonColors
            @Composable get() = ButtonDefaults.a(
                containerColor = Color.g,
                contentColor = PrismTheme.colors.textSecondary,
                disabledContainerColor = Color.g,
                disabledContentColor = PrismTheme.colors.textDisabled,
            )
    }

    object Danger : ButtonColorScheme() {
        override val colors: ButtonColors
            @Composable get() = ButtonDefaults.a(
                containerColor = PrismTheme.colors.fillDanger,
                contentColor = PrismTheme.colors.textOnFill,
                disabledContainerColor = PrismTheme.colors.fillDisabled,
                disabledContentColor = PrismTheme.colors.textDisabled,
            )
    }

    /**
     * Outlined matches Secondary except for enabled content, which uses textOutlined instead of
     * textSecondary.
     */
    object Outlined : ButtonColorScheme() {
        override val colors: ButtonColors
            @Composable get() = ButtonDefaults.a(
                containerColor = PrismTheme.colors.fillSecondary,
                contentColor = PrismTheme.colors.textOutlined,
                disabledContainerColor = PrismTheme.colors.fillDisabled,
                disabledContentColor = PrismTheme.colors.textDisabled,
            )
    }

    object Text : ButtonColorScheme() {
        override val colors: ButtonColors
            @Composable get() = ButtonDefaults.a(
                containerColor = Color.g,
                contentColor = PrismTheme.colors.textOutlined,
                disabledContainerColor = Color.g,
                disabledContentColor = PrismTheme.colors.textDisabled,
            )
    }
}
