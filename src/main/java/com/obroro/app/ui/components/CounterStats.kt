/*
 * Shows two counts, an overall total and today's, side by side in a bordered card. CounterStats
 * formats both numbers for the current locale, then lays them out in a row as two equally weighted
 * StatColumn cells split by a thin vertical divider. Each StatColumn stacks a one-line label over
 * the value. statFontSize picks the value's font size from the length of the already formatted
 * text, so longer numbers get a smaller size instead of wrapping.
 */
package com.obroro.app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

import com.obroro.app.R
import com.obroro.app.ui.theme.CounterMetrics
import com.obroro.app.ui.theme.Sizes
import com.obroro.app.ui.theme.Spacing
import com.obroro.app.ui.theme.obroroColors
import com.obroro.app.ui.util.TextFormatting
import com.obroro.app.ui.util.currentLocale

@Composable
fun CounterStats(
    totalCount: Long,
    todayCount: Long,
    modifier: Modifier = Modifier,
) {
    val colors = MaterialTheme.obroroColors
    val locale = currentLocale()
    // Formatting happens before layout, so the length check in statFontSize sees the same text
    // that is drawn, including any separators the locale adds.
    val total = TextFormatting.number(totalCount, locale)
    val today = TextFormatting.number(todayCount, locale)

    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.large,
        color = colors.card,
        border = BorderStroke(Sizes.cardBorder, colors.cardBorder),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = Spacing.lg),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both columns take weight 1f, so they split the row width left after the divider
            // equally, however long their text is.
            StatColumn(
                label = stringResource(R.string.counter_total),
                value = total,
                modifier = Modifier.weight(1f),
            )
            // The divider is as thick as the card border and has a fixed height, and the Row's
            // vertical centering keeps it centered against the two columns.
            Box(
                modifier = Modifier
                    .width(Sizes.cardBorder)
                    .height(Sizes.dividerHeight)
                    .background(MaterialTheme.colorScheme.outlineVariant),
            )
            StatColumn(
                label = stringResource(R.string.counter_today),
                value = today,
                modifier = Modifier.weight(1f),
            )
        }
    }
}

@Composable
private fun StatColumn(
    label: String,
    value: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(horizontal = Spacing.sm),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = label,
            style = MaterialTheme.typography.labelMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
        )
        Spacer(Modifier.height(Spacing.xs))
        // Line height is 1.2 times the chosen size, so a 20sp value gets a 24sp line. The value
        // has no ellipsis, so text too long for its one line is clipped.
        val statFontSize = statFontSize(value)
        Text(
            text = value,
            style = MaterialTheme.typography.titleLarge.copy(
                fontSize = statFontSize,
                lineHeight = statFontSize * 1.2f,
            ),
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            maxLines = 1,
            softWrap = false,
        )
    }
}

// Longer numbers get a smaller font so they fit in the column.
private fun statFontSize(value: String): TextUnit = when {
    // Limits are checked in order, so a length at or under SHORT_COUNT_LENGTH gets the short size
    // even though it also meets the medium limit. Anything over MEDIUM_COUNT_LENGTH falls to the
    // long size.
    value.length <= CounterMetrics.SHORT_COUNT_LENGTH -> CounterMetrics.shortStatSize
    value.length <= CounterMetrics.MEDIUM_COUNT_LENGTH -> CounterMetrics.mediumStatSize
    else -> CounterMetrics.longStatSize
}
