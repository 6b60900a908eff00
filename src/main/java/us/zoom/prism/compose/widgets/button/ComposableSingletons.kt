/*
 * Defines three fixed preview layouts for the button widgets in this package: star icon buttons,
 * labelled text buttons and home feature buttons. Each layout is a composable lambda that builds a
 * themed Column of Rows, with one button per size or variation and a fixed 10f gap between
 * neighbours. Every onClick is an empty lambda, so the buttons can be pressed but do nothing. The
 * lambdas keep no state, and each holds all its values inline, so they can be invoked in any
 * order, from any composable scope, and as often as needed.
 */
package us.zoom.prism.compose.widgets.button

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Star
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import us.zoom.proguard.PrismSpacer
import us.zoom.proguard.PrismTheme
import us.zoom.proguard.VerticalSpacer

/**
 * A Kotlin object is created once, so each property below holds one lambda instance that every
 * caller shares, rather than a new lambda per access; callers need a composition in progress to
 * invoke them.
 */
object ComposableSingletons {
    /**
     * Lays out a four-row grid of star icon buttons: Plain enabled, Plain disabled, Accent
     * enabled, then Accent disabled, with each row going Large, Medium, Small from left to right.
     */
    val starIconButtons: @Composable () -> Unit = {
        Column(
            modifier = Modifier.background(PrismTheme.colors.background, RectangleShape),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A single gap value drives both the horizontal gaps inside rows and the vertical gaps
            // between rows, so changing 10f here resizes the whole grid evenly; it is local to
            // this lambda and does not affect the other two layouts.
            val paddingSize = 10f

            // Vertical centering lines up the middles of the three button sizes, so the Small star
            // sits level with the centre of the Large one instead of at its top.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only size changes across a row, so any visual difference between neighbours
                // comes from IconButtonSize alone.
                iconButton(
                    modifier = Modifier,
                    onClick = {},
                    size = IconButtonSize.Large,
                    variation = IconButtonVariation.Plain,
                    icon = Icons.Filled.Star
                )

                // Spacers sit only between buttons, so a row of three has two gaps, 2 × 10f in
                // total, and no padding at either end.
                PrismSpacer.horizontal(paddingSize, Modifier)

                iconButton(
                    modifier = Modifier,
                    onClick = {},
                    size = IconButtonSize.Medium,
                    variation = IconButtonVariation.Plain,
                    icon = Icons.Filled.Star
                )

                PrismSpacer.horizontal(paddingSize, Modifier)

                iconButton(
                    modifier = Modifier,
                    onClick = {},
                    size = IconButtonSize.Small,
                    variation = IconButtonVariation.Plain,
                    icon = Icons.Filled.Star
                )
            }

            // The gap between rows comes from the same paddingSize as the gaps within rows, so
            // both directions stay in step.
            VerticalSpacer.vertical(paddingSize, Modifier)

            // This row repeats the first with enabled = false on every button, so the two rows can
            // be compared size by size to see the disabled look of the Plain variation.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The button is disabled and its empty onClick is still passed, so the disabled
                // look can be seen without wiring a real handler.
                iconButton(
                    modifier = Modifier,
                    onClick = {},
                    enabled = false,
                    size = IconButtonSize.Large,
                    variation = IconButtonVariation.Plain,
                    icon = Icons.Filled.Star
                )

                PrismSpacer.horizontal(paddingSize, Modifier)

                iconButton(
                    modifier = Modifier,
                    onClick = {},
                    enabled = false,
                    size = IconButtonSize.Medium,
                    variation = IconButtonVariation.Plain,
                    icon = Icons.Filled.Star
                )

                PrismSpacer.horizontal(paddingSize, Modifier)

                iconButton(
                    modifier = Modifier,
                    onClick = {},
                    enabled = false,
                    size = IconButtonSize.Small,
                    variation = IconButtonVariation.Plain,
                    icon = Icons.Filled.Star
                )
            }

            // Separates the Plain rows above from the Accent rows below.
            VerticalSpacer.vertical(paddingSize, Modifier)

            // Same three sizes as the first row, but with the Accent variation.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                iconButton(
                    modifier = Modifier,
                    onClick = {},
                    size = IconButtonSize.Large,
                    variation = IconButtonVariation.Accent,
                    icon = Icons.Filled.Star
                )

                PrismSpacer.horizontal(paddingSize, Modifier)

                iconButton(
                    modifier = Modifier,
                    onClick = {},
                    size = IconButtonSize.Medium,
                    variation = IconButtonVariation.Accent,
                    icon = Icons.Filled.Star
                )

                PrismSpacer.horizontal(paddingSize, Modifier)

                iconButton(
                    modifier = Modifier,
                    onClick = {},
                    size = IconButtonSize.Small,
                    variation = IconButtonVariation.Accent,
                    icon = Icons.Filled.Star
                )
            }

            VerticalSpacer.vertical(paddingSize, Modifier)

            // Accent counterpart of the disabled Plain row, which completes the enabled and
            // disabled pairs for both variations.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                iconButton(
                    modifier = Modifier,
                    onClick = {},
                    enabled = false,
                    size = IconButtonSize.Large,
                    variation = IconButtonVariation.Accent,
                    icon = Icons.Filled.Star
                )

                PrismSpacer.horizontal(paddingSize, Modifier)

                iconButton(
                    modifier = Modifier,
                    onClick = {},
                    enabled = false,
                    size = IconButtonSize.Medium,
                    variation = IconButtonVariation.Accent,
                    icon = Icons.Filled.Star
                )

                PrismSpacer.horizontal(paddingSize, Modifier)

                iconButton(
                    modifier = Modifier,
                    onClick = {},
                    enabled = false,
                    size = IconButtonSize.Small,
                    variation = IconButtonVariation.Accent,
                    icon = Icons.Filled.Star
                )
            }
        }
    }

    /**
     * Builds five rows of labelled buttons: three variations per row in the first two rows, then
     * the Danger variation in three sizes, first enabled and then disabled, and last one
     * full-width Danger button.
     */
    val textButtons: @Composable () -> Unit = {
        Column(
            modifier = Modifier.background(PrismTheme.colors.background, RectangleShape),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val paddingSize = 10f

            // Top alignment lines up the upper edges of the buttons, so in the mixed-size rows
            // below the shorter buttons hang from the same top line instead of being centred.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Every button in this layout shows the same text, "Label", so width differences
                // between neighbours come from size and variation, not from the text.
                basicButton(
                    modifier = Modifier,
                    text = "Label",
                    onClick = {},
                    size = ButtonSize.Large,
                    variation = ButtonVariation.Danger
                )

                // The gap sits between buttons only, as in the icon layout.
                PrismSpacer.horizontal(paddingSize, Modifier)

                basicButton(
                    modifier = Modifier,
                    text = "Label",
                    onClick = {},
                    size = ButtonSize.Large,
                    variation = ButtonVariation.Outlined
                )

                PrismSpacer.horizontal(paddingSize, Modifier)

                basicButton(
                    modifier = Modifier,
                    text = "Label",
                    onClick = {},
                    size = ButtonSize.Large,
                    variation = ButtonVariation.Text
                )
            }

            // Here the row gap uses the Compose Spacer directly: paddingSize.dp turns 10f into
            // 10.dp of fixed height, while the gap before the last button goes through
            // VerticalSpacer.vertical instead.
            Spacer(modifier = Modifier.height(paddingSize.dp))

            // The first two rows together show six variations, all at the Large size.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                basicButton(
                    modifier = Modifier,
                    text = "Label",
                    onClick = {},
                    size = ButtonSize.Large,
                    variation = ButtonVariation.Primary
                )

                PrismSpacer.horizontal(paddingSize, Modifier)

                basicButton(
                    modifier = Modifier,
                    text = "Label",
                    onClick = {},
                    size = ButtonSize.Large,
                    variation = ButtonVariation.Secondary
                )

                PrismSpacer.horizontal(paddingSize, Modifier)

                basicButton(
                    modifier = Modifier,
                    text = "Label",
                    onClick = {},
                    size = ButtonSize.Large,
                    variation = ButtonVariation.Ghost
                )
            }

            Spacer(modifier = Modifier.height(paddingSize.dp))

            // Holding variation at Danger and stepping size from Large to Small shows how
            // ButtonSize alone changes a button.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // This Large Danger button repeats the first button of the first row, which gives
                // the size comparison a known starting point.
                basicButton(
                    modifier = Modifier,
                    text = "Label",
                    onClick = {},
                    size = ButtonSize.Large,
                    variation = ButtonVariation.Danger
                )

                PrismSpacer.horizontal(paddingSize, Modifier)

                basicButton(
                    modifier = Modifier,
                    text = "Label",
                    onClick = {},
                    size = ButtonSize.Medium,
                    variation = ButtonVariation.Danger
                )

                PrismSpacer.horizontal(paddingSize, Modifier)

                basicButton(
                    modifier = Modifier,
                    text = "Label",
                    onClick = {},
                    size = ButtonSize.Small,
                    variation = ButtonVariation.Danger
                )
            }

            Spacer(modifier = Modifier.height(paddingSize.dp))

            // This row mirrors the row above with enabled = false, pairing each size with its
            // disabled state.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                basicButton(
                    modifier = Modifier,
                    text = "Label",
                    onClick = {},
                    enabled = false,
                    size = ButtonSize.Large,
                    variation = ButtonVariation.Danger
                )

                PrismSpacer.horizontal(paddingSize, Modifier)

                basicButton(
                    modifier = Modifier,
                    text = "Label",
                    onClick = {},
                    enabled = false,
                    size = ButtonSize.Medium,
                    variation = ButtonVariation.Danger
                )

                PrismSpacer.horizontal(paddingSize, Modifier)

                basicButton(
                    modifier = Modifier,
                    text = "Label",
                    onClick = {},
                    enabled = false,
                    size = ButtonSize.Small,
                    variation = ButtonVariation.Danger
                )
            }

            // Uses VerticalSpacer.vertical with the same 10f before the last item, rather than the
            // Spacer with a dp height used between the earlier rows.
            VerticalSpacer.vertical(paddingSize, Modifier)

            // fillMaxWidth makes this button as wide as the Column's incoming maximum width, which
            // also widens the Column and its painted background past the widest row.
            basicButton(
                text = "Label",
                onClick = {},
                size = ButtonSize.Large,
                modifier = Modifier.fillMaxWidth(),
                variation = ButtonVariation.Danger
            )
        }
    }

    /**
     * Builds two rows of feature buttons with a home icon and a text label: Large in the top row
     * and Small in the bottom row, each going Tonal, Outlined, Standard, then Standard disabled.
     */
    val homeIconButtons: @Composable () -> Unit = {
        Column(
            modifier = Modifier.background(PrismTheme.colors.background, RectangleShape),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Same 10f gap as the other layouts, kept as its own local value.
            val paddingSize = 10f

            // With four buttons this row has three spacers, so 30f of gaps in total.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Feature buttons take their size from ButtonDimens, not from ButtonSize or
                // IconButtonSize as the other two layouts do, so size constants are not
                // interchangeable across the three kinds of button.
                featureButton(
                    modifier = Modifier,
                    text = "Label",
                    onClick = {},
                    size = ButtonDimens.Large,
                    variation = FeatureButtonVariation.Tonal,
                    icon = Icons.Filled.Home,
                )

                PrismSpacer.horizontal(paddingSize, Modifier)

                featureButton(
                    modifier = Modifier,
                    text = "Label",
                    onClick = {},
                    size = ButtonDimens.Large,
                    variation = FeatureButtonVariation.Outlined,
                    icon = Icons.Filled.Home,
                )

                PrismSpacer.horizontal(paddingSize, Modifier)

                featureButton(
                    modifier = Modifier,
                    text = "Label",
                    onClick = {},
                    size = ButtonDimens.Large,
                    variation = FeatureButtonVariation.Standard,
                    icon = Icons.Filled.Home,
                )

                PrismSpacer.horizontal(paddingSize, Modifier)

                // Only the Standard variation is shown disabled, in each of the two rows, so no
                // disabled Tonal or Outlined feature button appears in this layout.
                featureButton(
                    modifier = Modifier,
                    text = "Label",
                    onClick = {},
                    enabled = false,
                    size = ButtonDimens.Large,
                    variation = FeatureButtonVariation.Standard,
                    icon = Icons.Filled.Home,
                )

            }

            // Separates the Large row from the Small row.
            VerticalSpacer.vertical(paddingSize, Modifier)

            // Same order of variations as the row above, so each column of the grid compares one
            // variation at two sizes.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Switches to ButtonDimens.Small and keeps the text, icon and variation the same,
                // so only size differs from the button above.
                featureButton(
                    modifier = Modifier,
                    text = "Label",
                    onClick = {},
                    size = ButtonDimens.Small,
                    variation = FeatureButtonVariation.Tonal,
                    icon = Icons.Filled.Home,
                )

                PrismSpacer.horizontal(paddingSize, Modifier)

                featureButton(
                    modifier = Modifier,
                    text = "Label",
                    onClick = {},
                    size = ButtonDimens.Small,
                    variation = FeatureButtonVariation.Outlined,
                    icon = Icons.Filled.Home,
                )

                PrismSpacer.horizontal(paddingSize, Modifier)

                featureButton(
                    modifier = Modifier,
                    text = "Label",
                    onClick = {},
                    size = ButtonDimens.Small,
                    variation = FeatureButtonVariation.Standard,
                    icon = Icons.Filled.Home,
                )

                PrismSpacer.horizontal(paddingSize, Modifier)

                // The disabled Standard button in the Small row ends this layout and matches the
                // last button of the Large row.
                featureButton(
                    modifier = Modifier,
                    text = "Label",
                    onClick = {},
                    enabled = false,
                    size = ButtonDimens.Small,
                    variation = FeatureButtonVariation.Standard,
                    icon = Icons.Filled.Home,
                )

            }
        }
    }

}
