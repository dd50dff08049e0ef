/*
 * Pairs the zikr as saved after one tap with what that tap completed.
 */
package com.obroro.app.data.repository

import com.obroro.app.domain.counter.ZahraCompletion
import com.obroro.app.domain.model.Zikr

data class TapResult(
    val zikr: Zikr,
    val completion: ZahraCompletion,
)
