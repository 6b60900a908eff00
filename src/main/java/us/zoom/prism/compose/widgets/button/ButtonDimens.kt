/*
 * Fixed measurements for two button variants, Large and Small, as plain non-composable getters.
 * The variants share font size, weight, spacing and line height. They differ only in icon size,
 * corner radius and container size.
 */
package us.zoom.prism.compose.widgets.button

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

sealed class ButtonDimens {
    abstract val fontSize: TextUnit
    abstract val fontWeight: FontWeight
    abstract val iconSize: DpSize
    abstract val spacing: Dp
    abstract val lineHeight: TextUnit
    abstract val shape: Shape
    abstract val containerSize: DpSize

    /**
     * The 26dp icon inside a 52dp container leaves 13dp per side. Small leaves 10dp per side (24dp
     * inside 44dp).
     */
    object Large : ButtonDimens() {
        override val fontSize: TextUnit
            get() = 12.sp
        override val fontWeight: FontWeight
            get() = FontWeight.A
        override val iconSize: DpSize
            get() = DpSize(width = 26.dp, height = 26.dp)
        override val spacing: Dp
            get() = 8.dp
        override val lineHeight: TextUnit
            get() = 16.sp
        /**
         * The getter runs on every access, so each read calls RoundedCornerShape again.
         */
        override val shape: Shape
            get() = RoundedCornerShape(16.dp)
        override val containerSize: DpSize
            get() = DpSize(width = 52.dp, height = 52.dp)
    }

    object Small : ButtonDimens() {
        override val fontSize: TextUnit
            get() = 12.sp
        override val fontWeight: FontWeight
            get() = FontWeight.A
        override val iconSize: DpSize
            get() = DpSize(width = 24.dp, height = 24.dp)
        override val spacing: Dp
            get() = 8.dp
        override val lineHeight: TextUnit
            get() = 16.sp
        /**
         * An 11dp radius on a 44dp container is a quarter of the side. Large uses 16dp on 52dp,
         * about 0.31.
         */
        override val shape: Shape
            get() = RoundedCornerShape(size = 11.dp)
        override val containerSize: DpSize
            get() = DpSize(width = 44.dp, height = 44.dp)
    }
}
