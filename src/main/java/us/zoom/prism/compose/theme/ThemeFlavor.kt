/*
 * Picks a color set. Dark and Light call DarkColors.colors() or LightColors.colors() on every
 * read, and System returns a default ZMPrismColors. ZMPrismTheme replaces System with Dark or
 * Light before it reads colors.
 */
package us.zoom.prism.compose.theme

import us.zoom.proguard.DarkColors
import us.zoom.proguard.LightColors
import us.zoom.proguard.ZMPrismColors

sealed class ThemeFlavor {
    abstract val colors: ZMPrismColors

    object Dark : ThemeFlavor() {
        override val colors: ZMPrismColors
            get() = DarkColors.colors()
    }

    object Light : ThemeFlavor() {
        override val colors: ZMPrismColors
            get() = LightColors.colors()
    }

    // This will be a fallback in case of system themes
    object System: ThemeFlavor() {
        override val colors: ZMPrismColors
            get() = ZMPrismColors()
    }
}
