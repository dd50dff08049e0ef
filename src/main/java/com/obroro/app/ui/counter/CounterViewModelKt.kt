package com.obroro.app.ui.counter

import com.obroro.app.domain.counter.CountState
import com.obroro.app.domain.counter.ZahraState

/**
 * The date is passed unchanged; CounterRules compares it with today.
 */
internal fun CounterUiState.toCountState(): CountState = CountState(
    totalCount = totalCount,
    todayCount = todayCount,
    todayDate = todayDate,
    lastUsedAt = null, // not kept in the UI state
)

/**
 * Cycle counts are kept in the UI state's totalCount and todayCount fields.
 */
internal fun CounterUiState.toZahraState(): ZahraState = ZahraState(
    totalCycles = totalCount,
    todayCycles = todayCount,
    todayDate = todayDate,
    lastUsedAt = null,
    phaseIndex = phaseIndex,
    phaseCount = phaseCount,
)
