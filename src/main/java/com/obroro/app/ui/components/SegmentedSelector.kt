/*
 * Draws a row of labelled options and reports taps through onSelect with the tapped value. The
 * selector keeps no state: highlighting comes from comparing each value with selected, so the
 * caller must pass the new value back for the highlight to move.
 */
package com.obroro.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.obroro.app.ui.theme.Spacing

/**
 * A data class, so two options with the same value and label are equal.
 */
data class SelectorOption<T>(
    val value: T,
    val label: String,
)

/**
 * One row of equally wide choices with radio-button semantics; the selected one is filled with the
 * primary colour.
 */
@Composable
fun <T> SegmentedSelector(
    options: List<SelectorOption<T>>,
    selected: T,
    onSelect: (T) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .selectableGroup(),
        horizontalArrangement = Arrangement.spacedBy(Spacing.xs),
    ) {
        // Selection uses ==. If several options share the selected value they all light up, and if
        // none equal it, nothing is highlighted.
        options.forEach { option ->
            val isSelected = option.value == selected
            // weight(1f) gives each option the same share of the width no matter how long its
            // label is.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .clip(MaterialTheme.shapes.small)
                    .background(
                        if (isSelected) {
                            MaterialTheme.colorScheme.primary
                        } else {
                            MaterialTheme.colorScheme.surfaceVariant
                        },
                    )
                    .selectable(
                        selected = isSelected,
                        role = Role.RadioButton,
                        onClick = { onSelect(option.value) },
                    )
                    .padding(horizontal = Spacing.xs, vertical = Spacing.sm),
                contentAlignment = Alignment.Center,
            ) {
                // With a single line and an ellipsis, a long label is cut short inside its
                // equal-width segment instead of making the row taller.
                Text(
                    text = option.label,
                    style = MaterialTheme.typography.labelLarge,
                    color = if (isSelected) {
                        MaterialTheme.colorScheme.onPrimary
                    } else {
                        MaterialTheme.colorScheme.onSurfaceVariant
                    },
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}
