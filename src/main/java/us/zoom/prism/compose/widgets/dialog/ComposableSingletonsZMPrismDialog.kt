package us.zoom.prism.compose.widgets.dialog

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import us.zoom.prism.compose.widgets.button.ButtonColorScheme
import us.zoom.prism.compose.widgets.button.ButtonSize
import us.zoom.prism.compose.widgets.button.basicButton

// Sample content shown centered inside a full-screen dialog.
internal val lambda: @Composable BoxScope.() -> Unit = {
    basicButton(
        style = ButtonSize.Large,
        colorScheme = ButtonColorScheme.Primary,
        text = "Dialog Content",
        onClick = { },
        modifier = Modifier.align(Alignment.Center),
    )
}
