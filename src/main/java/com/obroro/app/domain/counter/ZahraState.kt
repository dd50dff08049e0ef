/*
 * Counter snapshot holding total and daily cycle counts, last use time, and phase.
 */
package com.obroro.app.domain.counter

import java.time.Instant
import java.time.LocalDate

data class ZahraState(
    val totalCycles: Long,
    val todayCycles: Long,
    val todayDate: LocalDate,
    val lastUsedAt: Instant?,
    val phaseIndex: Int,
    val phaseCount: Int,
)
