/*
 * Builds three Compose button styles on Material3 Button and IconButton, each sized from a
 * dimension object (minimum or container size, shape, padding, typography) and colored from a
 * variation object. ZmBasicButton lays out an optional start icon, a centered label and an
 * optional end icon; ZmIconButton draws one icon in a fixed container; ZmFeatureButton stacks an
 * icon button over a caption. Each preview renders a sample set inside ZMPrismTheme.
 */
package us.zoom.prism.compose.widgets.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import us.zoom.prism.compose.theme.ThemeFlavor
import us.zoom.prism.compose.theme.ZMPrismTheme
import us.zoom.proguard.PrismSpacer

/**
 * Omitting variation gives Danger colors, so neutral buttons must pass a variation explicitly.
 */
@Composable
fun ZmBasicButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    size: ButtonSize,
    variation: ButtonColorScheme = ButtonColorScheme.Danger,
    text: String,
    onClick: () -> Unit,
    iconStart: (@Composable () -> Unit)? = null,
    iconEnd: (@Composable () -> Unit)? = null,
    customFontWeight: FontWeight? = null,
    customTextColor: Color? = null,
    customButtonColors: ButtonColors? = null,
) {
    // Custom colors replace the variation's colors as a whole; no single color is merged from the
    // variation.
    val buttonColors: ButtonColors = customButtonColors ?: variation.colors
    // defaultMinSize only sets a floor, so a long label widens the button past size.minSize
    // instead of clipping.
    Button(
        onClick = onClick,
        modifier =
            modifier
                .defaultMinSize(minWidth = size.minSize.width, minHeight = size.minSize.height),
        enabled = enabled,
        shape = size.shape,
        colors = buttonColors,
        contentPadding = size.contentPadding,
    ) {
        // Both icons get an 8dp gap only when present, so a label-only button carries no stray
        // spacing.
        iconStart?.invoke() // Show icon at the start if not null
        if (iconStart != null) {
            PrismSpacer(8.dp, Modifier)
        }
        // Unspecified color makes Text use the content color Button provides from buttonColors,
        // which follows the enabled state; a customTextColor overrides it in both states.
        Text(
            text = text,
            color = customTextColor ?: Color.Unspecified,
            fontSize = size.labelFontSize,
            fontWeight = customFontWeight ?: size.fontWeight,
            lineHeight = size.lineHeight,
            textAlign = TextAlign.Center,
        )
        // The null check smart-casts iconEnd, allowing the direct invoke below.
        if (iconEnd != null) {
            Spacer(modifier = Modifier.width(8.dp))
            iconEnd.invoke() // Show icon at the end if not null
        }
    }
}

/**
 * Renders the textButtons sample set under the System theme flavor.
 */
@Preview
@Composable
fun PreviewBasicButton() {
    ZMPrismTheme(ThemeFlavor.System) { textButtons() }
}

/**
 * Passing null as contentDescription marks the icon as decorative for accessibility services.
 */
@Composable
fun ZmIconButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentDescription: String? = "",
    size: IconButtonDimensions,
    variation: IconButtonColorVariant,
    icon: ImageVector,
    onClick: () -> Unit,
) {
    // size fixes the exact container dimensions, unlike the minimum used by ZmBasicButton.
    IconButton(
        onClick = onClick,
        modifier =
            modifier
                .size(
                    size.containerSize,
                ),
        enabled = enabled,
        shape = size.shape,
        colors = variation.colors,
    ) {
        Icon(
            imageVector = icon,
            contentDescription = contentDescription,
            modifier =
                Modifier
                    .size(size.iconSize),
        )
    }
}

@Preview
@Composable
fun PreviewIconButton() {
    ZMPrismTheme(ThemeFlavor.System) { starIconButtons() }
}

@Composable
fun ZmFeatureButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentDescription: String? = "",
    size: ButtonDimens,
    variation: IconButtonColorSet,
    text: String,
    icon: ImageVector,
    onClick: () -> Unit,
) {
    // Merging descendants makes the icon and caption one accessibility node, so the click and
    // description are announced once.
    Column(
        modifier =
            modifier.semantics(mergeDescendants = true) {
                this.contentDescription = contentDescription ?: ""
            },
        verticalArrangement = Arrangement.Top, // Column arrangement at the top
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The caller's modifier is applied to the column only; the icon button takes just its size
        IconButton(
            onClick = onClick,
            modifier =
                Modifier
                    .size(
                        size.containerSize,
                    ),
            enabled = enabled,
            shape = size.shape,
            colors = variation.colors(),
        ) {
            // The icon keeps its own description as well; with merging, it is combined into the
            // column's node.
            Icon(
                imageVector = icon,
                contentDescription = contentDescription,
                modifier =
                    Modifier
                        .size(size.iconSize),
            )
        }
        // Vertical gap between icon and caption comes from the dimension object, so it scales with
        // the chosen size.
        Spacer(modifier = Modifier.height(size.spacing))
        // Caption color comes from the variation's content color so label and icon match.
        Text(
            text = text,
            color = variation.contentColor(),
            fontSize = size.fontSize,
            fontWeight = size.fontWeight,
            lineHeight = size.lineHeight,
            textAlign = TextAlign.Center,
        )
    }
}

@Preview
@Composable
fun PreviewFeatureButton() {
    // Renders the homeIconButtons sample set under the System theme flavor.
    ZMPrismTheme(ThemeFlavor.System) {
        homeIconButtons()
    }
}
