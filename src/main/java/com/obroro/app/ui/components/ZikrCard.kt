/*
 * Shows one zikr as a tappable card. The card contains the text, the total count formatted for the
 * current locale, and a label for when it was last used. Next to them is an overflow menu. Tapping
 * the card calls onOpen. The menu's open state is local to the card, and each menu entry closes
 * the menu before it calls its callback. The last-used label is worked out from the now and zoneId
 * passed in. It changes only when the caller recomposes the card with new values.
 */
package com.obroro.app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.obroro.app.R
import com.obroro.app.ui.home.HomeZikrItem
import com.obroro.app.ui.theme.Sizes
import com.obroro.app.ui.theme.Spacing
import com.obroro.app.ui.theme.obroroColors
import com.obroro.app.ui.util.TextFormatting
import com.obroro.app.ui.util.currentLocale
import com.obroro.app.ui.util.lastUsedLabel
import java.time.Instant
import java.time.ZoneId

/**
 * A null onEdit or onDelete leaves that entry out of the overflow menu.
 */
@Composable
fun ZikrCard(
    item: HomeZikrItem,
    now: Instant,
    zoneId: ZoneId,
    onOpen: () -> Unit,
    onReset: () -> Unit,
    onEdit: (() -> Unit)?,
    onDelete: (() -> Unit)?,
) {
    val colors = MaterialTheme.obroroColors
    // remember, unlike rememberSaveable, does not keep the open menu across activity recreation,
    // so it comes back closed.
    var menuOpen by remember { mutableStateOf(false) }

    Surface(
        onClick = onOpen,
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.large,
        color = colors.card,
        border = BorderStroke(Sizes.cardBorder, colors.cardBorder),
    ) {
        // No end padding, so the overflow button sits at the card's trailing edge.
        Row(
            modifier = Modifier.padding(start = Spacing.lg, top = Spacing.md, bottom = Spacing.md),
            verticalAlignment = Alignment.Top,
        ) {
            // The text column takes the remaining width, and the overflow button keeps its own
            // size.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = item.text,
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.onSurface,
                )
                Row(
                    horizontalArrangement = Arrangement.spacedBy(Spacing.xs),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(R.string.tasbeeh_count),
                        style = MaterialTheme.typography.labelMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    // Formatted with the locale in use, so digits and grouping follow the user's
                    // language.
                    Text(
                        text = TextFormatting.number(item.totalCount, currentLocale()),
                        style = MaterialTheme.typography.titleSmall,
                        color = MaterialTheme.colorScheme.primary,
                    )
                }
                // Depends on the given now, so the label stays as it is until the caller passes a
                // later instant.
                Text(
                    text = lastUsedLabel(item.lastUsedAt, now, zoneId),
                    style = MaterialTheme.typography.bodySmall,
                    color = colors.hint,
                )
            }
            // The menu is anchored to this Box, so it opens next to the overflow button.
            Box {
                // The DropdownMenu below opens next to this button.
                IconButton(onClick = { menuOpen = true }) {
                    Icon(
                        Icons.Filled.MoreVert,
                        contentDescription = stringResource(R.string.more_options),
                    )
                }
                DropdownMenu(
                    expanded = menuOpen,
                    onDismissRequest = { menuOpen = false },
                ) {
                    // Reset is the only entry that every card shows.
                    DropdownMenuItem(
                        text = { Text(stringResource(R.string.reset_count)) },
                        onClick = {
                            menuOpen = false
                            onReset()
                        },
                    )
                    if (onEdit != null) {
                        DropdownMenuItem(
                            text = { Text(stringResource(R.string.edit_action)) },
                            onClick = {
                                menuOpen = false
                                onEdit()
                            },
                        )
                    }
                    // Like edit, delete is hidden when its callback is null, so a caller can offer
                    // reset only.
                    if (onDelete != null) {
                        DropdownMenuItem(
                            text = { Text(stringResource(R.string.delete_action)) },
                            onClick = {
                                menuOpen = false
                                onDelete()
                            },
                        )
                    }
                }
            }
        }
    }
}

