package com.obroro.app.domain.counter

import java.time.Instant
import java.time.LocalDate

/** Standard counter totals, with the calendar day that todayCount belongs to. */
data class CountState(
    val totalCount: Long,
    val todayCount: Long,
    val todayDate: LocalDate,
    val lastUsedAt: Instant?,
)
