/*
 * Groups nine app-specific colors into one immutable value; Color.kt defines light and dark sets
 * with matching names.
 */
package com.obroro.app.ui.theme

import androidx.compose.ui.graphics.Color

data class ObroroColors(
    val topBar: Color,
    val onTopBar: Color,
    val topBarMuted: Color,
    val card: Color,
    val cardBorder: Color,
    val circleSurface: Color,
    val ringTrack: Color,
    val ringProgress: Color,
    val hint: Color
)
