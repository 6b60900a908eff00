/*
 * Draws a Material 3 horizontal divider that takes its thickness, as dp, and its color from a
 * DividerVariant, by default one dp in the theme line color.
 */
package us.zoom.prism.compose.widgets.divider

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ZMDivider(
    modifier: Modifier = Modifier,
    variation: DividerVariant = DividerVariant.DefaultDividerVariant
) {
    HorizontalDivider(
        modifier = modifier,
        thickness = variation.getThickness().dp,
        color = variation.getColor()
    )
}
