/*
 * Size presets Large, Medium and Small, each giving horizontal-only content padding, label
 * typography, a square minimum size and a corner shape. Values shrink from Large to Small, except
 * that Medium and Small share 14sp labels and 20sp line height. All three use FontWeight.C.
 */
package us.zoom.prism.compose.widgets.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

sealed class ButtonSize {
    abstract val contentPadding: PaddingValues
    abstract val labelFontSize: TextUnit
    abstract val fontWeight: FontWeight
    abstract val lineHeight: TextUnit
    abstract val minSize: DpSize
    /**
     * In every preset the corner radius is a quarter of the minimum side: 12/48, 10/40 and 8/32.
     */
    abstract val shape: Shape

    /**
     * Padding is horizontal only. At font scale 1, the 48dp minimum exceeds the 24sp line height
     * by 24, which is 12 per side vertically.
     */
    object Large : ButtonSize() {
        override val contentPadding: PaddingValues
            get() = PaddingValues(horizontal = 24.dp)
        override val labelFontSize: TextUnit
            get() = 16.sp
        override val fontWeight: FontWeight
            get() = FontWeight.C
        override val lineHeight: TextUnit
            get() = 24.sp
        override val minSize: DpSize
            get() = DpSize(48.dp, 48.dp)
        override val shape: Shape
            get() = RoundedCornerShape(12.dp)
    }

    /**
     * The 40dp minimum around a 20sp line gives 10 per side at font scale 1, between Large's 12
     * and Small's 6.
     */
    object Medium : ButtonSize() {
        override val contentPadding: PaddingValues
            get() = PaddingValues(horizontal = 16.dp)
        override val labelFontSize: TextUnit
            get() = 14.sp
        override val fontWeight: FontWeight
            get() = FontWeight.C
        override val lineHeight: TextUnit
            get() = 20.sp
        override val minSize: DpSize
            get() = DpSize(40.dp, 40.dp)
        override val shape: Shape
            get() = RoundedCornerShape(10.dp)
    }

    /**
     * The 32dp minimum around a 20sp line gives 6 per side at font scale 1, with 12dp horizontal
     * padding against Medium's 16dp.
     */
    object Small : ButtonSize() {
        override val contentPadding: PaddingValues
            get() = PaddingValues(horizontal = 12.dp)
        override val labelFontSize: TextUnit
            get() = 14.sp
        override val fontWeight: FontWeight
            get() = FontWeight.C
        override val lineHeight: TextUnit
            get() = 20.sp
        override val minSize: DpSize
            get() = DpSize(32.dp, 32.dp)
        override val shape: Shape
            get() = RoundedCornerShape(8.dp)
    }
}
