/*
 * Pairs an Int id with a ZahraCompletion in one immutable value.
 */
package com.obroro.app.ui.components

import com.obroro.app.domain.counter.ZahraCompletion

internal data class PulseSignal(
    val id: Int,
    val completion: ZahraCompletion,
)
