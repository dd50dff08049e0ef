/*
 * Unit tests for the pure CounterRules functions, with no Android or database involved. Each case
 * builds a state, applies a tap or reset for a fixed today and now, and compares the whole result.
 * That way every field, lastUsedAt and todayDate included, is checked at once.
 */
package com.obroro.app

import com.obroro.app.domain.counter.CountState
import com.obroro.app.domain.counter.CounterRules
import com.obroro.app.domain.counter.ZahraCompletion
import com.obroro.app.domain.counter.ZahraState
import java.time.Instant
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test

class CounterRulesTest {
    private val today = LocalDate.parse("2026-03-01")
    /**
     * A stored todayDate of yesterday marks a state as stale.
     */
    private val yesterday = today.minusDays(1)
    private val now = Instant.parse("2026-03-01T09:00:00Z")

    /**
     * A Zahra state with 4 total and 2 today cycles and no last use, at the given phase; only
     * phase and date vary per case.
     */
    private fun zahra(phaseIndex: Int, phaseCount: Int, date: LocalDate = today) =
        ZahraState(totalCycles = 4, todayCycles = 2, todayDate = date, lastUsedAt = null, phaseIndex, phaseCount)

    @Test
    fun standardTapAddsToTodayOrRestartsItOnAStaleDay() {
        // Same day: total 5 to 6, today 2 to 3. Stale day: total 12 to 13, but today restarts at 1
        // instead of growing to 13.
        assertEquals(
            CountState(6, 3, today, now),
            CounterRules.recordStandard(CountState(5, 2, today, null), today, now),
        )
        assertEquals(
            CountState(13, 1, today, now),
            CounterRules.recordStandard(CountState(12, 12, yesterday, null), today, now),
        )
    }

    @Test
    fun zahraTapsEndAPhaseOnThe33rdAndACycleAfterTheThird() {
        val inPhase = CounterRules.recordZahra(zahra(0, 31), today, now)
        assertEquals(ZahraCompletion.NONE, inPhase.completion)
        assertEquals(zahra(0, 32).copy(lastUsedAt = now), inPhase.state)

        // The 33rd tap of phase 1 moves to phase 2 at count 0 and leaves both cycle counts
        // unchanged.
        val phaseEnd = CounterRules.recordZahra(zahra(1, 32), today, now)
        assertEquals(ZahraCompletion.PHASE, phaseEnd.completion)
        assertEquals(zahra(2, 0).copy(lastUsedAt = now), phaseEnd.state)

        // The end of the third phase adds a cycle: total 4 to 5, today 2 to 3, with phase and
        // count back to 0.
        val cycleEnd = CounterRules.recordZahra(zahra(2, 32), today, now)
        assertEquals(ZahraCompletion.CYCLE, cycleEnd.completion)
        assertEquals(ZahraState(5, 3, today, now, 0, 0), cycleEnd.state)
    }

    @Test
    fun zahraTapOnAStaleDayZeroesTodayCycles() {
        // On a stale day, a tap inside a phase zeroes todayCycles; a cycle end gives 1 today and 5
        // total and moves the date to today.
        assertEquals(0L, CounterRules.recordZahra(zahra(0, 3, yesterday), today, now).state.todayCycles)
        val cycleEnd = CounterRules.recordZahra(zahra(2, 32, yesterday), today, now).state
        assertEquals(5L to 1L, cycleEnd.totalCycles to cycleEnd.todayCycles)
        assertEquals(today, cycleEnd.todayDate)
    }

    @Test
    fun resetsClearCountsAndPhaseAndStampToday() {
        // Resets also clear lastUsedAt and stamp today, so a reset zikr reads as never used.
        assertEquals(CountState(0, 0, today, null), CounterRules.resetStandard(today))
        assertEquals(ZahraState(0, 0, today, null, 0, 0), CounterRules.resetZahra(today))
    }
}
