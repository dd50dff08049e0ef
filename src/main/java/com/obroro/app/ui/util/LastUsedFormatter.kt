/*
 * Turns a nullable last-use instant into a label: never, just now, today with a 24-hour time, or a
 * year/month/day date. The label is chosen by comparing calendar days in the given zone and the
 * minutes elapsed.
 */
package com.obroro.app.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.obroro.app.R
import com.obroro.app.ui.theme.LastUsed
import java.time.Duration
import java.time.Instant
import java.time.ZoneId

@Composable
fun lastUsedLabel(
    lastUsedAt: Instant?,
    now: Instant,
    zone: ZoneId,
): String = if (lastUsedAt == null) {
    stringResource(R.string.last_used_never)
} else {
    val locale = currentLocale()
    val date = lastUsedAt.atZone(zone).toLocalDate()
    val today = now.atZone(zone).toLocalDate()
    // If lastUsedAt is after now, the minute count is negative and the label falls to the today
    // case. Use at 23:59 seen at 00:01 gives dates on different days, so the label is a full date.
    val minutesSinceUse = Duration.between(lastUsedAt, now).toMinutes()
    when {
        date == today && minutesSinceUse in 0..LastUsed.RECENT_MINUTES ->
            stringResource(R.string.last_used_just_now)
        date == today -> stringResource(
            R.string.last_used_today,
            TextFormatting.time(lastUsedAt, zone, locale),
        )
        else -> TextFormatting.gregorianDate(date, locale)
    }
}
