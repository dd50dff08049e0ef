package com.obroro.app.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.obroro.app.R
import com.obroro.app.ui.theme.Sizes
import com.obroro.app.ui.theme.Spacing

/**
 * Composable singletons for the Settings screen: stable @Composable lambda
 * instances for LazyColumn items and icons.
 *
 * Internal visibility: the singletons are an implementation detail of SettingsScreen,
 * not public API of the module.
 */
internal object ComposableSingletons {

    /** Section header text label, for `item { ... }` in LazyColumn scope. */
    val sectionHeaderItem: @Composable LazyItemScope.() -> Unit = {
        SectionHeader(stringResource(R.string.system_settings))
    }

    /** Add zikr button content, for `TextButton(content = { ... })`, with icon and label. */
    val addZikrContent: @Composable RowScope.() -> Unit = {
        Icon(
            Icons.Default.Add,
            contentDescription = null,
            modifier = Modifier.size(Sizes.iconSmall),
        )
        Spacer(Modifier.width(Spacing.xs))
        Text(stringResource(R.string.add_zikr))
    }

    /** Edit icon. */
    val editIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Edit,
            contentDescription = stringResource(R.string.edit_action),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }

    /** Delete icon. */
    val deleteIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Delete,
            contentDescription = stringResource(R.string.delete_action),
            tint = MaterialTheme.colorScheme.error,
        )
    }
}
