/*
 * Provides a back-navigation bar for inner screens. Both it and the home bar rely on TopBar.
 * TopBar lays out one row with an icon button first and the caller's content after it.
 * ScreenTopBar supplies a back arrow and a single title.
 */
package com.obroro.app.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import com.obroro.app.R
import com.obroro.app.ui.theme.Spacing
import com.obroro.app.ui.theme.obroroColors

@Composable
fun ScreenTopBar(
    title: String,
    onBack: () -> Unit,
) {
    // The auto-mirrored arrow flips to point the other way in right-to-left layouts.
    TopBar(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.navigate_back), onBack) {
        Text(
            text = title,
            style = MaterialTheme.typography.titleLarge,
            color = MaterialTheme.obroroColors.onTopBar,
            modifier = Modifier.padding(horizontal = Spacing.sm),
        )
    }
}

/**
 * The bar shared by the app's screens: the top-bar colour extends behind the status bar, and the
 * icon button and content are padded below it.
 */
@Composable
internal fun TopBar(
    icon: ImageVector,
    iconDescription: String,
    onIconClick: () -> Unit,
    content: @Composable RowScope.() -> Unit,
) {
    val colors = MaterialTheme.obroroColors
    // contentColor becomes the default for the icon and for content that sets no colour of its
    // own.
    Surface(color = colors.topBar, contentColor = colors.onTopBar) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .windowInsetsPadding(WindowInsets.statusBars)
                .padding(horizontal = Spacing.xs, vertical = Spacing.sm),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon button always comes first. A caller can only add content after it.
            IconButton(onClick = onIconClick) {
                Icon(icon, contentDescription = iconDescription)
            }
            // The content runs in RowScope, so callers can use weight or alignment within the
            // bar's row.
            content()
        }
    }
}
