/*
 * Sets whether the status bar and navigation bar icons draw dark, applying the choice after each
 * successful composition through the window's insets controller.
 */
package com.obroro.app.ui.util

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

@Composable
fun SystemBarAppearance(
    statusBarIconsDark: Boolean,
    navigationBarIconsDark: Boolean,
) {
    val view = LocalView.current
    // In the layout editor there is no activity window to change, so the call returns early.
    if (view.isInEditMode) return
    SideEffect {
        val activity = view.context as? Activity ?: return@SideEffect
        val window = activity.window ?: return@SideEffect
        WindowCompat.getInsetsController(window, view).apply {
            // A light appearance draws dark icons, so passing true suits light bar backgrounds.
            isAppearanceLightStatusBars = statusBarIconsDark
            isAppearanceLightNavigationBars = navigationBarIconsDark
        }
    }
}
