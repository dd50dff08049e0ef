/*
 * Shows the settings screen, with a card of theme, font size and language selectors and a card
 * listing the user's custom zikrs with edit and delete buttons. SettingsScreen reads
 * SettingsViewModel's uiState and passes its values and the view model's methods down to the
 * private cards. Each card sends back only an enum value or a zikr id. The screen keeps three
 * saveable flags that decide which dialog is open, and it looks up the zikr for a dialog by id on
 * every recomposition.
 */
package com.obroro.app.ui.settings

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.obroro.app.R
import com.obroro.app.domain.model.AppLanguage
import com.obroro.app.domain.model.AppSettings
import com.obroro.app.domain.model.FontSizeOption
import com.obroro.app.domain.model.ThemeMode
import com.obroro.app.domain.model.Zikr
import com.obroro.app.ui.components.ConfirmDialog
import com.obroro.app.ui.components.ScreenTopBar
import com.obroro.app.ui.components.SegmentedSelector
import com.obroro.app.ui.components.SelectorOption
import com.obroro.app.ui.components.ZikrFormDialog
import com.obroro.app.ui.theme.LocalObroroDark
import com.obroro.app.ui.theme.Sizes
import com.obroro.app.ui.theme.Spacing
import com.obroro.app.ui.theme.obroroColors
import com.obroro.app.ui.util.SystemBarAppearance

@Composable
fun SettingsScreen(
    viewModel: SettingsViewModel,
    onBack: () -> Unit,
) {
    // Every value shown on screen comes from this collected state. A selector therefore shows a
    // new choice only after the view model publishes settings that contain it.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val isDark = LocalObroroDark.current
    // These three flags survive configuration changes through rememberSaveable. Only ids are
    // stored; the Zikr objects are found again in the current list.
    var showForm by rememberSaveable { mutableStateOf(false) }
    var editingId by rememberSaveable { mutableStateOf<Long?>(null) }
    var deletingId by rememberSaveable { mutableStateOf<Long?>(null) }
    // If editingId is null, or no longer matches any custom zikr, this is null and the form opens
    // in add mode.
    val zikr = uiState.customZikrs.firstOrNull { it.id == editingId }
    // The delete dialog depends on this lookup, so it is only shown while the targeted zikr is
    // still in customZikrs.
    val zikrToDelete = uiState.customZikrs.firstOrNull { it.id == deletingId }

    // Status bar icons stay light over the top bar; navigation bar icons follow the theme.
    SystemBarAppearance(statusBarIconsDark = false, navigationBarIconsDark = !isDark)

    // Content insets keep only the bottom and horizontal safe-drawing sides. The top is covered by
    // the inner padding that Scaffold derives from the top bar.
    Scaffold(
        topBar = {
            ScreenTopBar(
                title = stringResource(R.string.settings),
                onBack = onBack,
            )
        },
        contentWindowInsets = WindowInsets.safeDrawing.only(
            WindowInsetsSides.Bottom + WindowInsetsSides.Horizontal,
        ),
    ) { inner ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(inner),
            contentPadding = PaddingValues(
                start = Spacing.lg,
                top = Spacing.xl,
                end = Spacing.lg,
                bottom = Spacing.xxl,
            ),
            verticalArrangement = Arrangement.spacedBy(Spacing.lg),
        ) {
            // The LazyColumn holds exactly four items: two headers and two cards. The whole custom
            // list is one item, so all its rows are composed together rather than lazily.
            item { SectionHeader(stringResource(R.string.system_settings)) }
            item {
                SystemSettingsCard(
                    settings = uiState.settings,
                    onThemeChange = viewModel::setTheme,
                    onFontSizeChange = viewModel::setFontSize,
                    onLanguageChange = viewModel::setLanguage,
                )
            }
            item {
                // The add action sits at the trailing end of this header because SectionHeader
                // gives the title all the spare width.
                SectionHeader(stringResource(R.string.custom_settings)) {
                    // editingId is cleared before the form opens, so a value left over from an
                    // earlier edit cannot put the dialog in edit mode.
                    TextButton(
                        onClick = {
                            editingId = null
                            showForm = true
                        },
                    ) {
                        Text(stringResource(R.string.add_zikr))
                    }
                }
            }
            item {
                // Each row reports only a zikr id. Editing stores the id and opens the form, while
                // deleting stores the id and lets the ConfirmDialog below appear.
                CustomZikrCard(
                    customZikrs = uiState.customZikrs,
                    onEdit = { editingId = it; showForm = true },
                    onDelete = { deletingId = it },
                )
            }
        }
    }

    // The mode comes from zikr. If it is null, the title, an empty initial text and addCustom are
    // used. Otherwise the edit title, the current text and updateCustom with the zikr's id are
    // used.
    if (showForm) {
        // existingTexts leaves out the text being edited, so an unchanged text is not passed in as
        // one of the other texts. When adding, zikr?.text is null, so no string is filtered out.
        ZikrFormDialog(
            title = stringResource(if (zikr == null) R.string.add_zikr else R.string.edit_zikr),
            initialText = zikr?.text.orEmpty(),
            existingTexts = uiState.allTexts.filterNot { it == zikr?.text },
            onDismiss = { showForm = false; editingId = null },
            onConfirm = { text ->
                if (zikr == null) viewModel.addCustom(text) else viewModel.updateCustom(zikr.id, text)
                showForm = false
                editingId = null
            },
        )
    }

    // deletingId is cleared only by onDismiss. After deleteCustom runs, the dialog stops being
    // composed once the zikr leaves uiState.customZikrs, because zikrToDelete then becomes null.
    if (zikrToDelete != null) {
        ConfirmDialog(
            title = stringResource(R.string.delete_zikr_title),
            message = stringResource(R.string.delete_zikr_message),
            confirmLabel = stringResource(R.string.delete),
            onConfirm = { viewModel.deleteCustom(zikrToDelete.id) },
            onDismiss = { deletingId = null },
        )
    }
}

/**
 * Draws a section title in the primary colour and can add an optional trailing composable. The
 * title takes weight 1f, so the action is pushed to the end of the row and keeps its natural
 * width.
 */
@Composable
internal fun SectionHeader(
    title: String,
    action: (@Composable () -> Unit)? = null,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Spacing.xs),
    ) {
        Text(
            text = title,
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.primary,
            modifier = Modifier.weight(1f),
        )
        action?.invoke()
    }
}

/**
 * Builds the option lists again on every composition, so labels follow the current string
 * resources. Each SegmentedSelector is passed the value held in settings, and its choice goes
 * straight to the matching callback with no local state.
 */
@Composable
private fun SystemSettingsCard(
    settings: AppSettings,
    onThemeChange: (ThemeMode) -> Unit,
    onFontSizeChange: (FontSizeOption) -> Unit,
    onLanguageChange: (AppLanguage) -> Unit,
) {
    val colors = MaterialTheme.obroroColors
    // The order of these lists is the order the selector segments appear in: light, dark, system,
    // then small through extra large, then Arabic and English.
    val themeItems = listOf(
        SelectorOption(ThemeMode.LIGHT, stringResource(R.string.theme_light)),
        SelectorOption(ThemeMode.DARK, stringResource(R.string.theme_dark)),
        SelectorOption(ThemeMode.SYSTEM, stringResource(R.string.theme_system)),
    )
    val fontItems = listOf(
        SelectorOption(FontSizeOption.SMALL, stringResource(R.string.font_small)),
        SelectorOption(FontSizeOption.DEFAULT, stringResource(R.string.font_default)),
        SelectorOption(FontSizeOption.LARGE, stringResource(R.string.font_large)),
        SelectorOption(FontSizeOption.EXTRA_LARGE, stringResource(R.string.font_extra_large)),
    )
    val languageItems = listOf(
        SelectorOption(AppLanguage.ARABIC, stringResource(R.string.language_arabic)),
        SelectorOption(AppLanguage.ENGLISH, stringResource(R.string.language_english)),
    )

    Surface(
        shape = MaterialTheme.shapes.large,
        color = colors.card,
        border = BorderStroke(Sizes.cardBorder, colors.cardBorder),
    ) {
        Column {
            SettingBlock(label = stringResource(R.string.theme)) {
                SegmentedSelector(
                    options = themeItems,
                    selected = settings.theme,
                    onSelect = onThemeChange,
                )
            }
            // Dividers sit only between the three blocks and are inset by Spacing.lg on both
            // sides, so they do not touch the card border.
            HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant, modifier = Modifier.padding(horizontal = Spacing.lg))
            SettingBlock(label = stringResource(R.string.font_size)) {
                SegmentedSelector(
                    options = fontItems,
                    selected = settings.fontSize,
                    onSelect = onFontSizeChange,
                )
            }
            HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant, modifier = Modifier.padding(horizontal = Spacing.lg))
            SettingBlock(label = stringResource(R.string.language)) {
                SegmentedSelector(
                    options = languageItems,
                    selected = settings.language,
                    onSelect = onLanguageChange,
                )
            }
        }
    }
}

/**
 * Wraps one setting in a full-width padded column, with the label above the control.
 */
@Composable
private fun SettingBlock(
    label: String,
    content: @Composable () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Spacing.lg),
    ) {
        Text(
            text = label,
            style = MaterialTheme.typography.titleSmall,
            color = MaterialTheme.colorScheme.onSurface,
        )
        // The Spacer has no size of its own, so its top padding alone makes a Spacing.md gap
        // between label and control.
        Spacer(Modifier.padding(top = Spacing.md))
        content()
    }
}

/**
 * Renders every custom zikr inside one bordered surface. It shows a centred placeholder message
 * instead when the list is empty.
 */
@Composable
private fun CustomZikrCard(
    customZikrs: List<Zikr>,
    onEdit: (Long) -> Unit,
    onDelete: (Long) -> Unit,
) {
    val colors = MaterialTheme.obroroColors
    Surface(
        shape = MaterialTheme.shapes.large,
        color = colors.card,
        border = BorderStroke(Sizes.cardBorder, colors.cardBorder),
    ) {
        Column {
            if (customZikrs.isEmpty()) {
                Text(
                    text = stringResource(R.string.custom_empty),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(Spacing.xl),
                )
            } else {
                // A divider is drawn before every row except the first, so n zikrs get n minus 1
                // dividers. For example, three zikrs produce two dividers, one above each of the
                // second and third rows.
                customZikrs.forEachIndexed { index, zikr ->
                    if (index > 0) {
                        HorizontalDivider(
                            color = MaterialTheme.colorScheme.outlineVariant,
                            modifier = Modifier.padding(horizontal = Spacing.lg),
                        )
                    }
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = Spacing.lg, top = Spacing.md, bottom = Spacing.md, end = Spacing.sm),
                    ) {
                        // The text takes all the width the two icon buttons leave free, so long
                        // zikr text wraps instead of pushing the buttons off the row.
                        Text(
                            text = zikr.text,
                            style = MaterialTheme.typography.bodyLarge,
                            color = MaterialTheme.colorScheme.onSurface,
                            modifier = Modifier
                                .weight(1f)
                                .padding(end = Spacing.sm),
                        )
                        // Both buttons pass zikr.id, not the list index, so the screen can find
                        // the item again even if the list changes before the dialog is used.
                        IconButton(
                            onClick = { onEdit(zikr.id) },
                        ) {
                            Icon(Icons.Filled.Edit, contentDescription = stringResource(R.string.edit_zikr))
                        }
                        IconButton(
                            onClick = { onDelete(zikr.id) },
                        ) {
                            // The delete icon reuses the delete string as its content description,
                            // the same label as the confirm button in the delete dialog.
                            Icon(Icons.Filled.Delete, contentDescription = stringResource(R.string.delete))
                        }
                    }
                }
            }
        }
    }
}
