/*
 * Formats numbers, years, times, and Gregorian and Hijri dates for display. Each formatted string
 * goes through localizeDigits, which changes digits only when the locale's language is Arabic.
 * Padded fields are built with Locale.US so they start out as ASCII digits before that swap.
 * currentLocale supplies the locale from Compose's configuration.
 */
package com.obroro.app.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import java.text.NumberFormat
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.chrono.HijrahChronology
import java.time.format.TextStyle
import java.time.temporal.ChronoField
import java.util.Locale

object TextFormatting {
    private const val ARABIC_LANGUAGE = "ar"

    /**
     * Grouping separators come from the locale, so 12345 becomes "12,345" under an English locale.
     */
    fun number(value: Long, locale: Locale): String =
        localizeDigits(NumberFormat.getIntegerInstance(locale).format(value), locale)

    /**
     * Grouping is turned off so that a year such as 1446 prints as "1446" and not "1,446".
     */
    fun year(value: Long, locale: Locale): String =
        localizeDigits(
            NumberFormat.getIntegerInstance(locale)
                .apply { isGroupingUsed = false }
                .format(value),
            locale,
        )

    /**
     * Uses a 24-hour, zero-padded clock in the given zone, so 9:05 becomes "09:05", or "٠٩:٠٥"
     * under Arabic.
     */
    fun time(instant: Instant, zone: ZoneId, locale: Locale): String {
        val zoned = instant.atZone(zone)
        return localizeDigits(
            String.format(Locale.US, "%02d:%02d", zoned.hour, zoned.minute),
            locale,
        )
    }

    /**
     * The field order is always year/month/day with slashes, whatever the locale. Year 5, month 3,
     * day 7 gives "0005/03/07".
     */
    fun gregorianDate(date: LocalDate, locale: Locale): String =
        "${localizeDigits(String.format(Locale.US, "%04d", date.year), locale)}/" +
            "${localizeDigits(String.format(Locale.US, "%02d", date.monthValue), locale)}/" +
            localizeDigits(String.format(Locale.US, "%02d", date.dayOfMonth), locale)

    /**
     * Month names are looked up at the Hijri month minus one, so the list needs at least twelve
     * entries in Hijri order. Dates outside the range that HijrahChronology supports throw.
     */
    fun hijriDate(date: LocalDate, locale: Locale, monthNames: List<String>): String {
        val hijri = HijrahChronology.INSTANCE.date(date)
        return "${number(hijri.get(ChronoField.DAY_OF_MONTH).toLong(), locale)} " +
            "${monthNames[hijri.get(ChronoField.MONTH_OF_YEAR) - 1]} " +
            year(hijri.get(ChronoField.YEAR).toLong(), locale)
    }

    /**
     * The weekday name comes from the locale's calendar data and does not pass through digit
     * localization.
     */
    fun weekday(date: LocalDate, locale: Locale): String =
        date.dayOfWeek.getDisplayName(TextStyle.FULL, locale)

    // Swaps ASCII digits for Arabic-Indic digits when the locale is Arabic.
    private fun localizeDigits(value: String, locale: Locale): String {
        // Only the language is checked, so "ar" matches with any region.
        if (locale.language != ARABIC_LANGUAGE) return value

        return value.map { character ->
            if (character in '0'..'9') ArabicDigits[character - '0'] else character
        }.joinToString("")
    }

    /**
     * Index i holds the digit for value i, matching character minus '0'.
     */
    private val ArabicDigits = charArrayOf('٠', '١', '٢', '٣', '٤', '٥', '٦', '٧', '٨', '٩')
}

/**
 * Takes the first entry of the configuration's locale list.
 */
@Composable
fun currentLocale(): Locale = LocalConfiguration.current.locales[0]
