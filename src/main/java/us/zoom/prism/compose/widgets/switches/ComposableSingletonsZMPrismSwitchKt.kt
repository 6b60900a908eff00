/*
 * Builds one fixed preview layout of ZMPrismSwitch in a column with a themed background. The
 * companion object holds a shared instance of the class and the composable lambda that draws the
 * layout. The lambda reads no state: every switch gets literal enabled, checked and controlDotMode
 * values and a callback that drops its argument. Because of this, each switch always shows the
 * same state, whatever the user does. The rows run from top to bottom as disabled with dot mode,
 * disabled without, enabled with dot mode and enabled without.
 */
package us.zoom.prism.compose.widgets.switches

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import us.zoom.proguard.PrismSpacer
import us.zoom.proguard.PrismTheme

/**
 * Has no members of its own; everything lives in the companion object, so callers reach it as
 * ComposableSingletonsZMPrismSwitchKt.lambda.
 */
internal class ComposableSingletonsZMPrismSwitchKt {
    companion object {
        /**
         * Created once, when the companion object is first initialized.
         */
        val instance = ComposableSingletonsZMPrismSwitchKt()

        // One row per enabled/dot-mode combination, each showing an unchecked and a checked switch.
        val lambda: @Composable () -> Unit =
            {
                Column(
                    modifier = Modifier.background(
                        color = PrismTheme.colors.background,
                        shape = RectangleShape
                    ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // First row: both switches disabled, with controlDotMode on.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {

                        // The callback returns Unit and stores nothing, and checked is a literal,
                        // so a tap can never change what this switch shows.
                        ZMPrismSwitch(
                            enabled = false,
                            checked = false,
                            onCheckChange = { _ ->
                                Unit
                            },
                            controlDotMode = true
                        )
                        // Takes a size of 30.dp, so the unchecked and checked switch in a row sit
                        // 30.dp apart.
                        PrismSpacer(size = 30.dp, modifier = Modifier)
                        ZMPrismSwitch(
                            enabled = false,
                            checked = true,
                            onCheckChange = { _ -> Unit },
                            controlDotMode = true
                        )
                    }
                    // Inside a Column, the height of this 30.dp square sets the vertical gap
                    // between rows; its width has no effect on the row layout.
                    Spacer(Modifier.size(30.dp))

                    // Second row: still disabled, with controlDotMode off, so it can be compared
                    // with the row above.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {

                        ZMPrismSwitch(
                            enabled = false,
                            checked = false,
                            onCheckChange = { _ ->
                                Unit
                            },
                            controlDotMode = false
                        )
                        PrismSpacer(size = 30.dp, modifier = Modifier)
                        ZMPrismSwitch(
                            enabled = false,
                            checked = true,
                            onCheckChange = { _ -> Unit },
                            controlDotMode = false
                        )
                    }
                    Spacer(Modifier.size(30.dp))

                    // Third row: enabled with dot mode, so these switches take input, but the
                    // no-op callback still leaves each one in its fixed checked state.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {

                        ZMPrismSwitch(
                            enabled = true,
                            checked = false,
                            onCheckChange = { _ ->
                                Unit
                            },
                            controlDotMode = true
                        )
                        PrismSpacer(size = 30.dp, modifier = Modifier)
                        ZMPrismSwitch(
                            enabled = true,
                            checked = true,
                            onCheckChange = { _ -> Unit },
                            controlDotMode = true
                        )
                    }
                    // Same 30.dp gap as between the earlier rows, keeping the vertical spacing
                    // even.
                    Spacer(Modifier.size(30.dp))

                    // Last row: enabled with controlDotMode off, which completes all four enabled
                    // and dot-mode combinations.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {

                        ZMPrismSwitch(
                            enabled = true,
                            checked = false,
                            onCheckChange = { _ ->
                                Unit
                            },
                            controlDotMode = false
                        )
                        PrismSpacer(size = 30.dp, modifier = Modifier)
                        // There is no Spacer after this row, so the Column ends right at the last
                        // switch.
                        ZMPrismSwitch(
                            enabled = true,
                            checked = true,
                            onCheckChange = { _ -> Unit },
                            controlDotMode = false
                        )
                    }
                }
            }
    }

}
