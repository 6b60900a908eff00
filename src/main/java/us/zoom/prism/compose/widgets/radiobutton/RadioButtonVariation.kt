/*
 * Supplies Material 3 radio button colors per variation from the current Prism theme palette, so
 * colors() must run inside composition.
 */
package us.zoom.prism.compose.widgets.radiobutton

import androidx.compose.material3.RadioButtonColors
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import us.zoom.proguard.PrismTheme

sealed class RadioButtonVariation {

	object DefaultVariation : RadioButtonVariation() {

		@Composable
		override fun colors() = PrismTheme.colors.run {
			RadioButtonDefaults.colors(
				selectedColor = selected,
				unselectedColor = unselected,
				disabledSelectedColor = disabled,
				disabledUnselectedColor = disabled
			)
		}
	}

	@Composable
	abstract fun colors(): RadioButtonColors
}
