/*
 * Checks TextFormatting's number, year, time and date strings against fixed values, with an Arabic
 * locale getting Arabic-Indic digits and English keeping ASCII digits.
 */
package com.obroro.app

import com.obroro.app.ui.util.TextFormatting
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test

class TextFormattingTest {
    private val arabic = Locale("ar")
    private val english = Locale.ENGLISH

    @Test
    fun arabicGetsArabicIndicDigitsAndOtherLanguagesKeepAscii() {
        assertEquals("١٢٣", TextFormatting.number(123, arabic))
        assertEquals("1,234", TextFormatting.number(1234, english))
        // Unlike number, which groups 1234 as 1,234 in English, year prints 1447 with no
        // separator.
        assertEquals("1447", TextFormatting.year(1447, english))
        val instant = Instant.parse("2026-03-01T07:05:00Z")
        assertEquals("٠٧:٠٥", TextFormatting.time(instant, ZoneOffset.UTC, arabic))
        assertEquals("2026/03/01", TextFormatting.gregorianDate(LocalDate.parse("2026-03-01"), english))
    }

    @Test
    fun hijriDateNamesTheMonthFromTheGivenList() {
        // The given list is looked up by month number, so month 9 yields M9: 2026-03-01 is day 12
        // of month 9 of 1447, and 2026-03-20 is day 1 of month 10.
        val months = (1..12).map { "M$it" }
        assertEquals("12 M9 1447", TextFormatting.hijriDate(LocalDate.parse("2026-03-01"), english, months))
        assertEquals("١ M10 ١٤٤٧", TextFormatting.hijriDate(LocalDate.parse("2026-03-20"), arabic, months))
    }
}
