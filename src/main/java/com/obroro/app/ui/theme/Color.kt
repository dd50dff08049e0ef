/*
 * Defines the app's color palette as top-level constants: a light and a dark set of Material-style
 * scheme roles, then light and dark sets of extra colors whose names match the fields of
 * ObroroColors. Every value is ARGB hex with an 0xFF alpha byte, so all of them are fully opaque.
 */
package com.obroro.app.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * The same value is reused as LightTopBar, LightRingProgress and DarkInversePrimary, so changing
 * it here leaves those three unchanged.
 */
val LightPrimary = Color(0xFF2F7D52)
val LightOnPrimary = Color(0xFFFFFFFF)
val LightPrimaryContainer = Color(0xFFCDE8D9)
val LightOnPrimaryContainer = Color(0xFF0B2B1A)

val LightSecondary = Color(0xFF4F6357)
val LightOnSecondary = Color(0xFFFFFFFF)
val LightSecondaryContainer = Color(0xFFDCE9DF)
val LightOnSecondaryContainer = Color(0xFF17271E)

val LightTertiary = Color(0xFF4E6355)
val LightOnTertiary = Color(0xFFFFFFFF)

val LightBackground = Color(0xFFF7F3EA)
val LightOnBackground = Color(0xFF1B211D)
val LightSurface = Color(0xFFFDF9F0)
val LightOnSurface = Color(0xFF1B211D)
val LightSurfaceVariant = Color(0xFFECE6DA)
val LightOnSurfaceVariant = Color(0xFF5A655C)
val LightOutline = Color(0xFF8E9A90)
val LightOutlineVariant = Color(0xFFD5DED5)

val LightError = Color(0xFFB3261E)
val LightOnError = Color(0xFFFFFFFF)
val LightErrorContainer = Color(0xFFF9DEDC)
val LightOnErrorContainer = Color(0xFF410E0B)

val LightInverseSurface = Color(0xFF2E332F)
val LightInverseOnSurface = Color(0xFFF1F5F0)
val LightInversePrimary = Color(0xFF8FD5AE)
/**
 * Opaque black, the same value as DarkScrim.
 */
val LightScrim = Color(0xFF000000)

val DarkPrimary = Color(0xFF6FCF97)
val DarkOnPrimary = Color(0xFF062014)
val DarkPrimaryContainer = Color(0xFF1D4A33)
val DarkOnPrimaryContainer = Color(0xFFD5F2E2)

val DarkSecondary = Color(0xFFB7CCBC)
val DarkOnSecondary = Color(0xFF22352A)
val DarkSecondaryContainer = Color(0xFF33473A)
val DarkOnSecondaryContainer = Color(0xFFD3E8D8)

val DarkTertiary = Color(0xFF9CD0B2)
val DarkOnTertiary = Color(0xFF0A3520)

/**
 * Dark background and dark surface share one value, so these two roles look the same in the dark
 * set.
 */
val DarkBackground = Color(0xFF0B0E0C)
val DarkOnBackground = Color(0xFFE7EDE8)
val DarkSurface = Color(0xFF0B0E0C)
val DarkOnSurface = Color(0xFFE7EDE8)
val DarkSurfaceVariant = Color(0xFF161B17)
val DarkOnSurfaceVariant = Color(0xFF9FADA3)
val DarkOutline = Color(0xFF3B453D)
val DarkOutlineVariant = Color(0xFF232B25)

val DarkError = Color(0xFFFFB4AB)
val DarkOnError = Color(0xFF690005)
val DarkErrorContainer = Color(0xFF93000A)
val DarkOnErrorContainer = Color(0xFFFFDAD6)

val DarkInverseSurface = Color(0xFFE7EDE8)
val DarkInverseOnSurface = Color(0xFF2B322D)
val DarkInversePrimary = Color(0xFF2F7D52)
val DarkScrim = Color(0xFF000000)

/**
 * These extras follow the field order of ObroroColors; LightOnTopBar repeats LightSurface and
 * LightRingProgress repeats LightPrimary.
 */
val LightTopBar = Color(0xFF2F7D52)
val LightOnTopBar = Color(0xFFFDF9F0)
val LightTopBarMuted = Color(0xFFD3E7D9)

val LightCard = Color(0xFFFFFCF5)
val LightCardBorder = Color(0xFFE5DED1)
val LightCircleSurface = Color(0xFFF3EEE3)
val LightRingTrack = Color(0xFFD8E5DA)
val LightRingProgress = Color(0xFF2F7D52)
val LightHint = Color(0xFF8A958C)

val DarkTopBar = Color(0xFF173D2A)
val DarkOnTopBar = Color(0xFFF0F6F1)
val DarkTopBarMuted = Color(0xFFA9C6B5)

val DarkCard = Color(0xFF141915)
/**
 * Same value as DarkOutlineVariant, just as DarkRingProgress below repeats DarkPrimary.
 */
val DarkCardBorder = Color(0xFF232B25)
val DarkCircleSurface = Color(0xFF111613)
val DarkRingTrack = Color(0xFF26312A)
val DarkRingProgress = Color(0xFF6FCF97)
val DarkHint = Color(0xFF7E8C82)
