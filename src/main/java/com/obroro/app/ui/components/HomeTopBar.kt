package com.obroro.app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.obroro.app.R
import com.obroro.app.ui.theme.Spacing
import com.obroro.app.ui.theme.obroroColors

/**
 * The top-bar colour extends behind the status bar; the content is padded below it.
 */
@Composable
fun HomeTopBar(
    hijriDate: String,
    weekday: String,
    onOpenMenu: () -> Unit,
) {
    val colors = MaterialTheme.obroroColors
    Surface(color = colors.topBar, contentColor = colors.onTopBar) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .windowInsetsPadding(WindowInsets.statusBars)
                .padding(horizontal = Spacing.xs, vertical = Spacing.sm),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onOpenMenu) {
                Icon(
                    Icons.Filled.Menu,
                    contentDescription = stringResource(R.string.open_menu),
                )
            }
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
}
