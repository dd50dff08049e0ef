/*
 * One zikr entry: text, type, position, total and same-day counts, last use and phase fields.
 */
package com.obroro.app.domain.model

import java.time.Instant
import java.time.LocalDate

data class Zikr(
    val id: Long,
    val text: String,
    val type: ZikrType,
    val position: Int,
    val totalCount: Long,
    val todayCount: Long,
    val todayDate: LocalDate,
    val lastUsedAt: Instant?,
    val phaseIndex: Int,
    val phaseCount: Int,
)
