/*
 * Styles Material 3 dropdown menus and items for Prism. ZMMenu shows a DropdownMenu inside a local
 * MaterialTheme whose extraSmall shape is a 12 dp rounded corner. ZMMenuItem draws each row with
 * fixed text styling, a 56 dp minimum height and colors from a MenuItemVariant. Callers place
 * items in ZMMenu's content lambda, as the preview does.
 */
package us.zoom.prism.compose.widgets.menu

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import us.zoom.prism.compose.theme.ZMPrismTheme
import us.zoom.prism.compose.theme.ThemeFlavor

@Composable
fun ZMMenu(
    modifier: Modifier = Modifier,
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    val originalShape = MaterialTheme.shapes
    // Only extraSmall is replaced; the other four shapes are copied from the enclosing theme, and
    // color scheme and typography fall back to the enclosing theme's values, so the menu content
    // otherwise looks as it would outside.
    MaterialTheme(
        shapes = Shapes(
            extraSmall = RoundedCornerShape(12.dp),
            small = originalShape.small,
            medium = originalShape.medium,
            large = originalShape.large,
            extraLarge = originalShape.extraLarge
        )
    ) {
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = onDismissRequest,
            modifier = modifier,
            content = content
        )
    }
}

@Composable
fun ZMMenuItem(
    variation: MenuItemVariant = MenuItemVariant.DefaultMenuItemVariant,
    text: String,
    onClick: () -> Unit,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    enabled: Boolean = true
) {
    // The 140 dp text width and the 56 dp row height are minimums, so long labels or tall icons
    // still make the row grow. Colors are read from the variant inside composition, so they follow
    // theme changes.
    DropdownMenuItem(
        text = {
            Text(
                text = text,
                modifier = Modifier.sizeIn(minWidth = 140.dp),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                lineHeight = 24.sp
            )
        },
        onClick = onClick,
        modifier = Modifier.sizeIn(minHeight = 56.dp),
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        enabled = enabled,
        colors = variation.getColors(),
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 2.dp)
    )
}

@Preview
@Composable
internal fun PreviewMenu() {
    // Renders one expanded menu with a single item under the System theme flavor.
    ZMPrismTheme(ThemeFlavor.System) {
        ZMMenu(expanded = true, onDismissRequest = {}) {
            ZMMenuItem(text = "Menu item", onClick = {})
        }
    }
}
