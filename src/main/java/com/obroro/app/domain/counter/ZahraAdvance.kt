/*
 * The Zahra state after a tap, together with what that tap completed.
 */
package com.obroro.app.domain.counter

data class ZahraAdvance(
    val state: ZahraState,
    val completion: ZahraCompletion,
)
