/*
 * Wraps TriStateCheckbox so its colors come from a CheckboxStyle. The caller owns state and must
 * change it inside onClick, or the box never toggles. The preview renders an On checkbox under the
 * System theme.
 */
package us.zoom.prism.compose.widgets.checkbox

import androidx.compose.material3.TriStateCheckbox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.tooling.preview.Preview
import us.zoom.prism.compose.theme.ThemeFlavor
import us.zoom.prism.compose.theme.ZMPrismTheme

@Composable
fun ZMCheckbox(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    variation: CheckboxStyle = CheckboxStyle.Default,
    state: ToggleableState,
    onClick: () -> Unit,
) {
    // Colors are looked up on every recomposition, so a theme change updates the checkbox.
    val colors = variation.colors()
    TriStateCheckbox(
        state = state,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = colors,
    )
}

@Preview
@Composable
fun PreviewCheckbox() {
    ZMPrismTheme(ThemeFlavor.System) {
        // The trailing lambda is onClick, and it is empty, so tapping the preview leaves it On.
        ZMCheckbox(state = ToggleableState.On) {}
    }
}
