package com.obroro.app.data.repository

import com.obroro.app.data.local.ZikrEntity
import com.obroro.app.domain.counter.CountState
import com.obroro.app.domain.counter.ZahraState
import com.obroro.app.domain.model.Zikr
import java.time.Instant
import java.time.LocalDate

/**
 * todayDate is stored as ISO text, and LocalDate.parse throws on any other format.
 */
internal fun ZikrEntity.toDomain(): Zikr =
    Zikr(
        id = id,
        text = text,
        type = type,
        position = position,
        totalCount = totalCount,
        todayCount = todayCount,
        todayDate = LocalDate.parse(todayDate),
        lastUsedAt = lastUsedAt?.let(Instant::ofEpochMilli),
        phaseIndex = phaseIndex,
        phaseCount = phaseCount,
    )

internal fun ZikrEntity.toCountState(): CountState =
    CountState(
        totalCount = totalCount,
        todayCount = todayCount,
        todayDate = LocalDate.parse(todayDate),
        lastUsedAt = lastUsedAt?.let(Instant::ofEpochMilli),
    )

/**
 * Zahra rows reuse the count columns: totalCount holds completed cycles and todayCount holds
 * today's cycles.
 */
internal fun ZikrEntity.toZahraState(): ZahraState =
    ZahraState(
        totalCycles = totalCount,
        todayCycles = todayCount,
        todayDate = LocalDate.parse(todayDate),
        lastUsedAt = lastUsedAt?.let(Instant::ofEpochMilli),
        phaseIndex = phaseIndex,
        phaseCount = phaseCount,
    )
