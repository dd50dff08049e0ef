/*
 * Shows the home list of zikr entries inside a modal navigation drawer, with an add button and
 * three dialogs for adding or editing, resetting and deleting entries. The view model's UI state
 * decides whether a spinner or the list is shown. Each dialog is driven by a saveable entry id
 * that is looked up in the current items on every recomposition. Dialog confirmations go to view
 * model methods, and screen changes go through the two navigation callbacks.
 */
package com.obroro.app.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obroro.app.R
import com.obroro.app.domain.model.ZikrType
import com.obroro.app.ui.components.ConfirmDialog
import com.obroro.app.ui.components.HomeTopBar
import com.obroro.app.ui.components.ZikrCard
import com.obroro.app.ui.components.ZikrFormDialog
import com.obroro.app.ui.theme.LocalObroroDark
import com.obroro.app.ui.theme.Sizes
import com.obroro.app.ui.theme.Spacing
import com.obroro.app.ui.util.SystemBarAppearance
import com.obroro.app.ui.util.TextFormatting
import com.obroro.app.ui.util.currentLocale
import kotlinx.coroutines.launch

@Composable
fun HomeScreen(
    viewModel: HomeViewModel,
    onOpenCounter: (Long) -> Unit,
    onOpenSettings: () -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED, so list updates are not collected
    // while the screen is in the background.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // The drawer starts closed and is opened from the top bar menu.
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val scope = rememberCoroutineScope()
    // Drawer gestures are only enabled while it is open; it opens from the top bar menu.
    val drawerOpen = drawerState.isOpen
    val isDark = LocalObroroDark.current

    // The dialog flags and ids use rememberSaveable, so an open dialog survives configuration
    // changes. showForm with a null formItemId means the form adds a new entry.
    var showForm by rememberSaveable { mutableStateOf(false) }
    var formItemId by rememberSaveable { mutableStateOf<Long?>(null) }
    var resetItemId by rememberSaveable { mutableStateOf<Long?>(null) }
    var deleteItemId by rememberSaveable { mutableStateOf<Long?>(null) }

    val locale = currentLocale()
    val months = stringArrayResource(R.array.hijri_months).toList()
    val hijriText = TextFormatting.hijriDate(state.today, locale, months)
    val weekdayText = TextFormatting.weekday(state.today, locale)

    // Each lookup returns null when its id is null or no entry in state.items has that id. A
    // dialog whose entry has left the list is therefore no longer composed.
    val formItem = state.items.find { it.id == formItemId }
    val resetItem = state.items.find { it.id == resetItemId }
    val deleteItem = state.items.find { it.id == deleteItemId }

    // Status bar icons stay light in both themes. Navigation bar icons are dark only when the
    // theme is light.
    SystemBarAppearance(statusBarIconsDark = false, navigationBarIconsDark = !isDark)

    ModalNavigationDrawer(
        drawerState = drawerState,
        drawerContent = {
            HomeDrawer(
                onSettings = {
                    scope.launch {
                        // close() suspends until the drawer has finished closing, so settings
                        // opens only after that.
                        drawerState.close()
                        onOpenSettings()
                    }
                },
            )
        },
        gesturesEnabled = drawerOpen,
    ) {
    // The Scaffold is the drawer's content, so the drawer slides over the whole screen, top bar
    // included.
    Scaffold(
        topBar = {
            HomeTopBar(
                hijriDate = hijriText,
                weekday = weekdayText,
                onOpenMenu = { scope.launch { drawerState.open() } },
            )
        },
        floatingActionButton = {
            FloatingActionButton(
                onClick = {
                    formItemId = null
                    showForm = true
                },
                // Keep the FAB above the navigation bar.
                modifier = Modifier.navigationBarsPadding(),
                shape = CircleShape,
                containerColor = MaterialTheme.colorScheme.primary,
                contentColor = MaterialTheme.colorScheme.onPrimary,
            ) {
                Icon(
                    Icons.Filled.Add,
                    contentDescription = stringResource(R.string.add_zikr),
                )
            }
        },
        // Only the bottom and horizontal safe-drawing insets are applied.
        contentWindowInsets = WindowInsets.safeDrawing.only(
            WindowInsetsSides.Bottom + WindowInsetsSides.Horizontal,
        ),
    ) { padding ->
        if (state.isLoading) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator()
            }
        } else {
            // Side and top padding use Spacing.lg, but the bottom uses Sizes.listBottomInset
            // instead. Cards are spaced Spacing.md apart.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding),
                contentPadding = PaddingValues(
                    start = Spacing.lg,
                    top = Spacing.lg,
                    end = Spacing.lg,
                    bottom = Sizes.listBottomInset,
                ),
                verticalArrangement = Arrangement.spacedBy(Spacing.md),
            ) {
                // Keying by id keeps each card's composition tied to its entry when the list
                // changes. Compose requires these keys to be unique, so two entries must never
                // share an id.
                items(
                    items = state.items,
                    key = { it.id },
                ) { item ->
                    ZikrCard(
                        item = item,
                        now = state.now,
                        zoneId = state.zoneId,
                        onOpen = { onOpenCounter(item.id) },
                        onReset = { resetItemId = item.id },
                        onEdit = if (item.type == ZikrType.CUSTOM) {
                            {
                                // The id is set before showForm, so the form opens in edit mode
                                // for this entry.
                                formItemId = item.id
                                showForm = true
                            }
                        } else {
                            // Only CUSTOM entries get edit and delete callbacks. Every other type
                            // passes null for both.
                            null
                        },
                        onDelete = if (item.type == ZikrType.CUSTOM) {
                            { deleteItemId = item.id }
                        } else {
                            null
                        },
                    )
                }
            }
        }
    }
    } // ModalNavigationDrawer

    // The title, initial text and confirm action all depend on whether formItem resolved to an
    // entry.
    if (showForm) {
        ZikrFormDialog(
            title = stringResource(
                if (formItem == null) R.string.add_zikr else R.string.edit_zikr,
            ),
            initialText = formItem?.text.orEmpty(),
            // Texts of the other entries, excluding the one being edited.
            existingTexts = state.items.map { it.text }.filter { it != formItem?.text },
            onDismiss = {
                showForm = false
                formItemId = null
            },
            onConfirm = { text ->
                if (formItem == null) {
                    // With no entry being edited, the text becomes a new custom entry.
                    viewModel.addCustom(text)
                } else {
                    // Editing replaces the text of the entry whose id was stored in formItemId.
                    viewModel.updateCustom(formItem.id, text)
                }
                showForm = false
                formItemId = null
            },
        )
    }

    // This dialog is shown while resetItemId matches an entry in the current list.
    if (resetItem != null) {
        ConfirmDialog(
            title = stringResource(R.string.reset_count_title),
            message = stringResource(
                if (resetItem.type == ZikrType.ZAHRA) {
                    // ZAHRA entries get their own reset message, and all other types share the
                    // generic one.
                    R.string.reset_zahra_message
                } else {
                    R.string.reset_count_message
                },
            ),
            confirmLabel = stringResource(R.string.reset),
            onConfirm = { viewModel.reset(resetItem.id) },
            onDismiss = { resetItemId = null },
        )
    }

    // Deletion is only reachable for CUSTOM entries, because other types pass a null onDelete.
    // Once the deleted entry leaves state.items, deleteItem becomes null and this dialog stops
    // being composed.
    if (deleteItem != null) {
        ConfirmDialog(
            title = stringResource(R.string.delete_zikr_title),
            message = stringResource(R.string.delete_zikr_message),
            confirmLabel = stringResource(R.string.delete),
            onConfirm = { viewModel.deleteCustom(deleteItem.id) },
            onDismiss = { deleteItemId = null },
        )
    }
}
