/*
 * Pure functions that work out the next counter state. A standard tap adds one to the total and to
 * today's count. A Zahra tap moves the phase count forward, and finished phases roll over into
 * whole cycles. Both first set today's count to zero when the stored date is another day, then
 * stamp today and now. The reset functions give zeroed states dated today.
 */
package com.obroro.app.domain.counter

import java.time.Instant
import java.time.LocalDate

@Suppress("TooManyFunctions")
object CounterRules {
    /** Today's value is zero when a persisted row's date does not match the current calendar day. */
    fun visibleToday(count: Long, storedDate: LocalDate, today: LocalDate): Long =
        if (storedDate == today) count else 0

    /**
     * For example, todayCount 5 dated yesterday becomes 0 + 1 = 1, and totalCount 10 becomes 11.
     */
    fun recordStandard(current: CountState, today: LocalDate, now: Instant): CountState =
        current.copy(
            totalCount = current.totalCount + 1,
            todayCount = visibleToday(current.todayCount, current.todayDate, today) + 1,
            todayDate = today,
            lastUsedAt = now,
        )

    /**
     * Only a finished cycle raises totalCycles and todayCycles; finishing a phase moves phaseIndex
     * only.
     */
    fun recordZahra(current: ZahraState, today: LocalDate, now: Instant): ZahraAdvance {
        val currentToday = visibleToday(current.todayCycles, current.todayDate, today)
        val nextPhaseCount = current.phaseCount + 1
        // phaseCount stays between 0 and 32, so the 33rd tap of a phase, going from 32 to 33,
        // falls through to the phase-end branches.
        if (nextPhaseCount < ZahraCycle.TARGET_PER_PHASE) {
            return ZahraAdvance(
                state =
                    current.copy(
                        todayCycles = currentToday,
                        todayDate = today,
                        lastUsedAt = now,
                        phaseCount = nextPhaseCount,
                    ),
                completion = ZahraCompletion.NONE,
            )
        }
        // With PHASE_COUNT 3, index 2 is the last phase, so a full cycle is 99 taps; the >= also
        // counts an index beyond the last as finishing a cycle.
        return if (current.phaseIndex >= ZahraCycle.PHASE_COUNT - 1) {
            ZahraAdvance(
                state =
                    current.copy(
                        totalCycles = current.totalCycles + 1,
                        todayCycles = currentToday + 1,
                        todayDate = today,
                        lastUsedAt = now,
                        phaseIndex = 0,
                        phaseCount = 0,
                    ),
                completion = ZahraCompletion.CYCLE,
            )
        } else {
            ZahraAdvance(
                state =
                    current.copy(
                        todayCycles = currentToday,
                        todayDate = today,
                        lastUsedAt = now,
                        phaseIndex = current.phaseIndex + 1,
                        phaseCount = 0,
                    ),
                completion = ZahraCompletion.PHASE,
            )
        }
    }

    fun resetStandard(today: LocalDate): CountState =
        CountState(
            totalCount = 0,
            todayCount = 0,
            todayDate = today,
            lastUsedAt = null,
        )

    fun resetZahra(today: LocalDate): ZahraState =
        ZahraState(
            totalCycles = 0,
            todayCycles = 0,
            todayDate = today,
            lastUsedAt = null,
            phaseIndex = 0,
            phaseCount = 0,
        )
}
