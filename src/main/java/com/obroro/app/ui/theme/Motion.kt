package com.obroro.app.ui.theme

/** Shared motion tokens for gestures, rings, and pulses. */
object Motion {
    const val PRESS_DURATION_MILLIS = 90
    const val RING_DURATION_MILLIS = 220
    const val PHASE_PULSE_DURATION_MILLIS = 520L
    const val CYCLE_PULSE_DURATION_MILLIS = 780L
    /**
     * Pressed scale: a 320 dp counter shrinks to about 310 dp.
     */
    const val PRESS_SCALE = 0.97f
    const val PULSE_SCALE = 0.12f
}
