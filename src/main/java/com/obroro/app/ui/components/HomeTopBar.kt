/*
 * Builds the home screen's bar on the shared TopBar, with a menu button that calls onOpenMenu.
 * Next to the button sit two lines: the weekday in a large style above the Hijri date in the muted
 * top-bar colour.
 */
package com.obroro.app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.obroro.app.R
import com.obroro.app.ui.theme.Spacing
import com.obroro.app.ui.theme.obroroColors

@Composable
fun HomeTopBar(
    hijriDate: String,
    weekday: String,
    onOpenMenu: () -> Unit,
) {
    val colors = MaterialTheme.obroroColors
    // The icon's label comes from a string resource and is read by screen readers.
    TopBar(Icons.Filled.Menu, stringResource(R.string.open_menu), onOpenMenu) {
        Column(modifier = Modifier.padding(horizontal = Spacing.sm)) {
            Text(
                text = weekday,
                style = MaterialTheme.typography.titleLarge,
                color = colors.onTopBar,
            )
            Text(
                text = hijriDate,
                style = MaterialTheme.typography.bodyMedium,
                color = colors.topBarMuted,
            )
        }
    }
}
