/*
 * Holds composable lambdas for a demo menu: six 16dp icon lambdas, a column of sample menu items
 * built from them, and a demo that pairs a text button with ZMMenu. The demo keeps one remembered
 * boolean. The button sets it true, ZMMenu's dismiss request sets it false, and ZMMenu reads it as
 * its expanded flag. Every icon has an empty content description, and every item's click handler
 * does nothing.
 */
package us.zoom.prism.compose.widgets.menu

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import us.zoom.prism.compose.widgets.button.ButtonColorScheme
import us.zoom.prism.compose.widgets.button.ButtonSize
import us.zoom.prism.compose.widgets.button.basicButton
import us.zoom.prism.compose.widgets.divider.ZMPrismDivider
import us.zoom.proguard.StringFormatter

/**
 * Each lambda is a val of this object, so the same instance is passed on every composition instead
 * of being rebuilt.
 */
internal object ComposableSingletonsZMPrismMenuKt {

    /**
     * Trailing icon of the "Title Trailing" item.
     */
    internal val checkIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Check, contentDescription = "", modifier = Modifier.size(16.dp), )
    }

    /**
     * Leading icon of the "Title Leading" item.
     */
    internal val starIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Outlined.Star, contentDescription = "", modifier = Modifier.size(16.dp), )
    }

    /**
     * Leading icon of the "Title Both" item. It draws the same star as starIconLambda but is a
     * separate instance.
     */
    internal val leadingStarIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Outlined.Star, contentDescription = "", modifier = Modifier.size(16.dp), )
    }

    /**
     * Trailing icon of the "Title Both" item.
     */
    internal val trailingCheckIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Check, contentDescription = "", modifier = Modifier.size(16.dp), )
    }

    /**
     * Leading icon of the disabled item.
     */
    internal val disabledStarIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Outlined.Star, contentDescription = "", modifier = Modifier.size(16.dp), )
    }

    /**
     * Trailing right-arrow icon of the disabled item.
     */
    internal val arrowIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.KeyboardArrowRight, contentDescription = "", modifier = Modifier.size(16.dp), )
    }

    // Sample menu items: plain titles, then items with leading/trailing icons and a disabled one.
    internal val menuContentLambda: @Composable ColumnScope.() -> Unit = {
        repeat(3) {
            // repeat passes the index 0, 1, 2, so the titles come from "Title " joined with that
            // index.
            ZMPrismMenuItem(
                title = StringFormatter.concat("Title ", it), onClick = { },
            )
        }
        ZMPrismDivider(Modifier.fillMaxWidth())
        ZMPrismMenuItem(
            title = "Title Trailing", onClick = { },
            trailingIconContent = checkIconLambda

        )
        ZMPrismMenuItem(
            title = "Title Leading", onClick = { },
            leadingIconContent = starIconLambda

        )
        ZMPrismMenuItem(
            title = "Title Both", onClick = { },
            leadingIconContent = leadingStarIconLambda,
            trailingIconContent = trailingCheckIconLambda,

        )
        ZMPrismDivider(Modifier.fillMaxWidth())
        ZMPrismMenuItem(
            title = "Title Disable", onClick = { },
            isEnabled = false,
            leadingIconContent = disabledStarIconLambda,
            trailingIconContent = arrowIconLambda,
        )
    }

    // A button that opens the sample menu; the menu starts out expanded.
    internal val demoMenuLambda: @Composable () -> Unit = {
        val (menuOpen, setMenuOpen) = remember { mutableStateOf((true)) }

        Box(modifier = Modifier) {
            // The click only sets the flag to true, so pressing the button while the menu is open
            // leaves it open.
            basicButton(
                text = "Open Menu",
                onClick = { setMenuOpen(true) },
                size = ButtonSize.Large,
                colorScheme = ButtonColorScheme.Text,
            )

            // Because the flag starts true, the menu shows on first composition. After a dismiss
            // it stays closed until the button is pressed again.
            ZMMenu(onDismissRequest = { setMenuOpen(false) }, expanded = menuOpen, content = menuContentLambda)
        }
    }

}
