/*
 * Renders a Material 3 Switch at 52x32 dp unless customSize is given, with an optional check or
 * close thumb icon and colors from the chosen SwitchVariations. The preview shows a checked switch
 * with its icon under the default theme.
 */
package us.zoom.prism.compose.widgets.switches

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import us.zoom.prism.compose.theme.ThemeFlavor
import us.zoom.prism.compose.theme.ZMPrismTheme

@Composable
fun ZMSwitch(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    showIcon: Boolean = false,
    enabled: Boolean = true,
    variations: SwitchVariations = SwitchVariations.DefaultSwitchVariations,
    customSize: DpSize? = null,
) {

    // customSize replaces the whole 52x32 dp default. A null onCheckedChange is passed straight
    // through, leaving the switch display-only.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = Modifier.size(customSize ?: DpSize(52.dp, 32.dp)),
        thumbContent = if (showIcon) {
            {
                // Re-evaluated on each recomposition, so the icon changes from Check to Close as
                // checked changes.
                val painter = if (checked) {
                    Icons.Outlined.Check
                } else {
                    Icons.Outlined.Close
                }

                Icon(
                    imageVector = painter,
                    contentDescription = "",
                )
            }
        } else {
            null
        },
        enabled = enabled,
        colors = variations.colors(),
    )
}

@Preview
@Composable
fun PreviewSwitch() {
    ZMPrismTheme(ThemeFlavor.Default) {
        ZMSwitch(checked = true, onCheckedChange = {}, showIcon = true)
    }
}
