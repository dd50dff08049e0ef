/*
 * What one tap finished: nothing, a phase, or a whole cycle.
 */
package com.obroro.app.domain.counter

enum class ZahraCompletion {
    NONE,
    PHASE,
    CYCLE,
}
