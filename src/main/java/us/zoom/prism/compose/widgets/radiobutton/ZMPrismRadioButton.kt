/*
 * Wraps the Material 3 radio button so callers choose its colors by variation instead of passing
 * raw colors, and previews the four combinations of enabled and selected on the theme background.
 * The wrapper passes selection, click handling, modifier and enabled state through unchanged. Only
 * the colors come from the variation, and they are resolved on each recomposition from whatever
 * theme encloses the call.
 */
package us.zoom.prism.compose.widgets.radiobutton

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.RadioButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import us.zoom.prism.compose.theme.ThemeFlavor
import us.zoom.prism.compose.theme.ZMPrismTheme
import us.zoom.proguard.PrismSpacer
import us.zoom.proguard.PrismTheme

@Composable
fun ZMRadioButton(
	modifier: Modifier = Modifier,
	enabled: Boolean = true,
	variation: RadioButtonVariation = RadioButtonVariation.DefaultVariation,
	selected: Boolean,
	onClick: () -> Unit
) {
	// Selection state is not kept here: the caller owns selected and must flip it in onClick, or
	// the button stays as drawn.
	RadioButton(
		selected = selected,
		onClick = onClick,
		modifier = modifier,
		enabled = enabled,
		colors = variation.colors(),
	)
}

@Preview
@Composable
fun PreviewRadioButton() {
	// The preview needs the theme wrapper because both the background and the variation colors
	// read PrismTheme.colors.
	ZMPrismTheme(theme = ThemeFlavor.System) {
		// One value sets both gaps: 10 is passed as the PrismSpacer gap between buttons and used
		// as a 10 dp Spacer between rows.
		val spacing = 10f
		Column(
			modifier = Modifier.background(
				color = PrismTheme.colors.background,
				shape = RectangleShape
			),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start
		) {
			Row(
				horizontalArrangement = Arrangement.Start,
				verticalAlignment = Alignment.CenterVertically
			) {
				ZMRadioButton(
					modifier = Modifier,
					enabled = true,
					variation = RadioButtonVariation.DefaultVariation,
					selected = true,
					onClick = {},
				)
				PrismSpacer(gap = spacing)
				ZMRadioButton(
					modifier = Modifier,
					enabled = true,
					variation = RadioButtonVariation.DefaultVariation,
					selected = false,
					onClick = {},
				)
			}
			Spacer(modifier = Modifier.size(spacing.dp))
			Row(
				horizontalArrangement = Arrangement.Start,
				verticalAlignment = Alignment.CenterVertically
			) {
				// This row repeats the pair with enabled set to false, showing the shared disabled
				// color.
				ZMRadioButton(
					modifier = Modifier,
					enabled = false,
					variation = RadioButtonVariation.DefaultVariation,
					selected = true,
					onClick = {},
				)
				PrismSpacer(gap = spacing)
				ZMRadioButton(
					modifier = Modifier,
					enabled = false,
					variation = RadioButtonVariation.DefaultVariation,
					selected = false,
					onClick = {},
				)
			}

		}
	}
}
