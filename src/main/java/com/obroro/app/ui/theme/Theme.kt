/*
 * Maps the stored theme mode and font size option to a Material 3 theme plus the app's own extra
 * colors. ObroroTheme settles on dark or light once. It publishes that flag and the matching
 * ObroroColors through composition locals, then wraps the content in MaterialTheme with the
 * matching scheme and a typography scaled by the font option's factor. Screens read the extra
 * colors through MaterialTheme.obroroColors, which sees the provided set only below ObroroTheme.
 * Outside it, the locals fall back to false and the light set.
 */
package com.obroro.app.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import com.obroro.app.domain.model.FontSizeOption
import com.obroro.app.domain.model.ThemeMode

/**
 * Every role named here comes from a Light* value; roles left out keep the library's light
 * defaults.
 */
private val LightColors = lightColorScheme(
    primary = LightPrimary,
    onPrimary = LightOnPrimary,
    primaryContainer = LightPrimaryContainer,
    onPrimaryContainer = LightOnPrimaryContainer,
    secondary = LightSecondary,
    onSecondary = LightOnSecondary,
    secondaryContainer = LightSecondaryContainer,
    onSecondaryContainer = LightOnSecondaryContainer,
    tertiary = LightTertiary,
    onTertiary = LightOnTertiary,
    background = LightBackground,
    onBackground = LightOnBackground,
    surface = LightSurface,
    onSurface = LightOnSurface,
    surfaceVariant = LightSurfaceVariant,
    onSurfaceVariant = LightOnSurfaceVariant,
    outline = LightOutline,
    outlineVariant = LightOutlineVariant,
    error = LightError,
    onError = LightOnError,
    errorContainer = LightErrorContainer,
    onErrorContainer = LightOnErrorContainer,
    inverseSurface = LightInverseSurface,
    inverseOnSurface = LightInverseOnSurface,
    inversePrimary = LightInversePrimary,
    scrim = LightScrim,
)

/**
 * Names the same roles as LightColors, so a mode switch changes each of them and none is left on a
 * light value.
 */
private val DarkColors = darkColorScheme(
    primary = DarkPrimary,
    onPrimary = DarkOnPrimary,
    primaryContainer = DarkPrimaryContainer,
    onPrimaryContainer = DarkOnPrimaryContainer,
    secondary = DarkSecondary,
    onSecondary = DarkOnSecondary,
    secondaryContainer = DarkSecondaryContainer,
    onSecondaryContainer = DarkOnSecondaryContainer,
    tertiary = DarkTertiary,
    onTertiary = DarkOnTertiary,
    background = DarkBackground,
    onBackground = DarkOnBackground,
    surface = DarkSurface,
    onSurface = DarkOnSurface,
    surfaceVariant = DarkSurfaceVariant,
    onSurfaceVariant = DarkOnSurfaceVariant,
    outline = DarkOutline,
    outlineVariant = DarkOutlineVariant,
    error = DarkError,
    onError = DarkOnError,
    errorContainer = DarkErrorContainer,
    onErrorContainer = DarkOnErrorContainer,
    inverseSurface = DarkInverseSurface,
    inverseOnSurface = DarkInverseOnSurface,
    inversePrimary = DarkInversePrimary,
    scrim = DarkScrim,
)

/**
 * Colors with no slot in Material's scheme (top bar, cards, the counter ring, hints). They are
 * chosen by the same dark flag as LightColors or DarkColors.
 */
private val LightObroroColors = ObroroColors(
    topBar = LightTopBar,
    onTopBar = LightOnTopBar,
    topBarMuted = LightTopBarMuted,
    card = LightCard,
    cardBorder = LightCardBorder,
    circleSurface = LightCircleSurface,
    ringTrack = LightRingTrack,
    ringProgress = LightRingProgress,
    hint = LightHint,
)

private val DarkObroroColors = ObroroColors(
    topBar = DarkTopBar,
    onTopBar = DarkOnTopBar,
    topBarMuted = DarkTopBarMuted,
    card = DarkCard,
    cardBorder = DarkCardBorder,
    circleSurface = DarkCircleSurface,
    ringTrack = DarkRingTrack,
    ringProgress = DarkRingProgress,
    hint = DarkHint,
)

/** True while the dark palette is in use, whichever ThemeMode selected it. */
val LocalObroroDark = staticCompositionLocalOf { false }

/**
 * Private, so screens reach it only through obroroColors. Being static, a new value recomposes the
 * whole content rather than tracking readers, and it changes only when the theme flips.
 */
private val LocalObroroColors = staticCompositionLocalOf { LightObroroColors }

/**
 * ReadOnlyComposable lets composables read it without a group of its own, as they read
 * MaterialTheme.colorScheme.
 */
val MaterialTheme.obroroColors: ObroroColors
    @Composable
    @ReadOnlyComposable
    get() = LocalObroroColors.current

/**
 * Wraps every screen; the theme and fontSize arguments come from the caller's settings, so a
 * change there restyles all screens in the next composition.
 */
@Composable
fun ObroroTheme(
    theme: ThemeMode,
    fontSize: FontSizeOption,
    content: @Composable () -> Unit,
) {
    // SYSTEM reads the device setting on each composition, so a system switch while the app runs
    // is followed; LIGHT and DARK ignore the device.
    val dark = when (theme) {
        ThemeMode.SYSTEM -> isSystemInDarkTheme()
        ThemeMode.LIGHT -> false
        ThemeMode.DARK -> true
    }
    // Both locals and the Material scheme below come from the one dark value, so they cannot
    // disagree.
    CompositionLocalProvider(
        LocalObroroDark provides dark,
        LocalObroroColors provides if (dark) DarkObroroColors else LightObroroColors,
    ) {
        // The typography is rebuilt on each composition of ObroroTheme. With a factor of 1.25, a
        // style of 16sp on a 24sp line becomes 20sp on 30sp.
        MaterialTheme(
            colorScheme = if (dark) DarkColors else LightColors,
            typography = ObroroTypography.scaled(fontSize.scaleFactor),
            content = content,
        )
    }
}

// Scales both size and line height, so the generous line spacing keeps its ratio.
private fun Typography.scaled(factor: Float): Typography {
    // Local helper so every listed style is scaled the same way; copy keeps the font, weight and
    // other attributes.
    fun TextStyle.scale() = copy(fontSize = fontSize * factor, lineHeight = lineHeight * factor)
    // Only the fifteen styles named here are replaced; anything else in Typography keeps its
    // unscaled values.
    return copy(
        displayLarge = displayLarge.scale(),
        displayMedium = displayMedium.scale(),
        displaySmall = displaySmall.scale(),
        headlineLarge = headlineLarge.scale(),
        headlineMedium = headlineMedium.scale(),
        headlineSmall = headlineSmall.scale(),
        titleLarge = titleLarge.scale(),
        titleMedium = titleMedium.scale(),
        titleSmall = titleSmall.scale(),
        bodyLarge = bodyLarge.scale(),
        bodyMedium = bodyMedium.scale(),
        bodySmall = bodySmall.scale(),
        labelLarge = labelLarge.scale(),
        labelMedium = labelMedium.scale(),
        labelSmall = labelSmall.scale(),
    )
}
