/*
 * Renders the contents of a modal navigation drawer as one stateless composable that reads only
 * theme values and string and drawable resources. A Column stacks a header on the top-bar color,
 * one Settings entry, and two bottom spacers. Tapping the entry calls the caller's onSettings
 * lambda and nothing else. The sheet applies no window insets itself, so each part pads only for
 * the system bar it touches.
 */
package com.obroro.app.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.obroro.app.R
import com.obroro.app.ui.theme.Sizes
import com.obroro.app.ui.theme.Spacing
import com.obroro.app.ui.theme.obroroColors

/**
 * The modal navigation drawer: a header with the beads icon and the app name on the top-bar
 * color, a Settings item, and bottom padding for the navigation bar.
 */
@Composable
fun HomeDrawer(onSettings: () -> Unit) {
    // Custom theme colors; topBar and onTopBar keep the header in the same colors as the app's top
    // bar.
    val colors = MaterialTheme.obroroColors
    // Zero tonal elevation keeps the sheet on the plain surface color, with no elevation tint
    // blended in.
    ModalDrawerSheet(
        modifier = Modifier.width(Sizes.drawerWidth),
        drawerContainerColor = MaterialTheme.colorScheme.surface,
        drawerContentColor = MaterialTheme.colorScheme.onSurface,
        drawerTonalElevation = 0.dp,
        // The sheet opts out of all insets: the header handles the status bar while the
        // bottom spacer handles the nav bar.
        windowInsets = WindowInsets(0, 0, 0, 0),
    ) {
        // fillMaxSize gives the column the sheet's full height, so the weighted spacer below has
        // leftover space to take.
        Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top) {
            // Header: beads icon and app name. The top-bar color extends behind the status bar,
            // while the content is padded by the top and horizontal safe-drawing insets.
            Surface(color = colors.topBar) {
                // Insets are applied before Spacing.xl, so the fixed padding is added inside the
                // status-bar inset rather than being swallowed by it.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .windowInsetsPadding(
                            WindowInsets.safeDrawing.only(
                                WindowInsetsSides.Top + WindowInsetsSides.Horizontal,
                            ),
                        )
                        .padding(Spacing.xl),
                    verticalArrangement = Arrangement.Top,
                ) {
                    // A 56dp circle filled with onTopBar at 12% alpha forms a faint badge behind
                    // the icon.
                    Box(
                        Modifier
                            .size(56.dp)
                            .clip(CircleShape)
                            .background(colors.onTopBar.copy(alpha = 0.12f)),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The 28dp icon is half the badge's width and is centered in it; it is
                        // marked decorative because the app name text follows it.
                        Icon(
                            painterResource(R.drawable.ic_beads),
                            contentDescription = null,
                            modifier = Modifier.size(28.dp),
                            tint = colors.onTopBar,
                        )
                    }
                    // Gap between the badge and the app name.
                    Spacer(Modifier.height(Spacing.md))
                    // The app name takes onTopBar so it contrasts with the header background, like
                    // the icon tint.
                    Text(
                        stringResource(R.string.app_name),
                        color = colors.onTopBar,
                        style = MaterialTheme.typography.headlineSmall,
                    )
                }
            }
            // Small gap separating the header from the Settings entry.
            Spacer(Modifier.height(Spacing.sm))

            // Settings row — Material nav item.
            NavigationDrawerItem(
                label = { Text(stringResource(R.string.settings)) },
                icon = {
                    Icon(
                        Icons.Outlined.Settings,
                        contentDescription = null,
                    )
                },
                selected = false,
                onClick = onSettings,
                modifier = Modifier.padding(horizontal = Spacing.md),
            )

            // The weighted spacer takes all remaining height, pushing the next spacer to the
            // bottom of the sheet.
            Spacer(Modifier.weight(1f))
            // This spacer has no content of its own, so its height comes entirely from the
            // navigation-bar inset, keeping the drawer's bottom clear of the system bar.
            Spacer(Modifier.navigationBarsPadding())
        }
    }
}
