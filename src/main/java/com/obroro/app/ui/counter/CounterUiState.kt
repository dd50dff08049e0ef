package com.obroro.app.ui.counter

import com.obroro.app.domain.model.ZikrType
import java.time.LocalDate

/**
 * UI state for the counter screen. [todayCount] is stamped with the [todayDate] it was
 * computed for.
 */
data class CounterUiState(
    val isLoading: Boolean = true,
    val isMissing: Boolean = false,
    val id: Long = 0L,
    val text: String = "",
    val type: ZikrType = ZikrType.STANDARD,
    val totalCount: Long = 0L,
    /** The count recorded for [todayDate]. */
    val todayCount: Long = 0L,
    /** The date [todayCount] was computed for. */
    val todayDate: LocalDate = LocalDate.MIN,
    val phaseIndex: Int = 0,
    val phaseCount: Int = 0,
)
