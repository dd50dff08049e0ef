/*
 * Taps in each phase and phases in each cycle, giving 99 taps per cycle.
 */
package com.obroro.app.domain.counter

object ZahraCycle {
    const val TARGET_PER_PHASE: Int = 33
    const val PHASE_COUNT: Int = 3
}
