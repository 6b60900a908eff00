package us.zoom.prism.compose.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.CompositionLocalProvider
import us.zoom.proguard.ZMPrismColors

/**
 * The Prism theme, providing the colors ([ZMPrismColors]) of the chosen flavor
 * and applying them to the Material color scheme.
 *
 * @param flavor the theme flavor to use.
 * @param content the composable content that should use the theme.
 */
@Composable
fun ZMPrismTheme(
    flavor: ThemeFlavor = ThemeFlavor.Light,
    content: @Composable () -> Unit,
) {
    // System is resolved here to Dark or Light, so System's own default colors are never provided
    // by this function.
    val realFlavor = if (flavor == ThemeFlavor.System) {
        if (isSystemInDarkTheme()) ThemeFlavor.Dark else ThemeFlavor.Light
    } else {
        flavor
    }
    CompositionLocalProvider(
        LocalZMPrismColors provides realFlavor.colors,
    ) {
        // Copies the enclosing Material color scheme and replaces only surface and onSurface.
        // Every other role is inherited unchanged.
        MaterialTheme(
            colorScheme = MaterialTheme.colorScheme.copy(
                surface = realFlavor.colors.fillSurface,
                onSurface = realFlavor.colors.textSurface
            ),
            content = content
        )
    }
}

// This structure helps to use Prism Color tokens in Compose
val LocalZMPrismColors = staticCompositionLocalOf { ZMPrismColors() }
