/*
 * Defines three fixed size presets for icon buttons, each with an icon size, a container size and
 * a rounded shape. Each getter builds a new value on every read. In every preset the icon is half
 * the container width, for example 24 dp inside 48 dp for Large.
 */
package us.zoom.prism.compose.widgets.button

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

abstract class IconButtonDimensions private constructor() {
    abstract val iconSize: DpSize

    abstract val shape: Shape

    abstract val containerSize: DpSize

    object Large : IconButtonDimensions() {
        override val iconSize: DpSize
            get() = DpSize(24.dp, 24.dp)

        // Corner radius given in percent of the shape size.
        override val shape: Shape
            get() = RoundedCornerShape(12)

        override val containerSize: DpSize
            get() = DpSize(48.dp, 48.dp)
    }

    object Medium : IconButtonDimensions() {
        override val iconSize: DpSize
            get() = DpSize(20.dp, 20.dp)

        /**
         * 10 percent of the 40 dp container gives a 4 dp corner radius.
         */
        override val shape: Shape
            get() = RoundedCornerShape(10)

        override val containerSize: DpSize
            get() = DpSize(40.dp, 40.dp)
    }

    object Small : IconButtonDimensions() {
        override val iconSize: DpSize
            get() = DpSize(16.dp, 16.dp)

        /**
         * 8 percent of the 32 dp container is about 2.6 dp, against 4 dp for Medium and about 5.8
         * dp for Large, so corners get tighter as the presets shrink.
         */
        override val shape: Shape
            get() = RoundedCornerShape(8)

        override val containerSize: DpSize
            get() = DpSize(32.dp, 32.dp)
    }
}
