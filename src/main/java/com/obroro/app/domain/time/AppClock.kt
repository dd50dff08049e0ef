package com.obroro.app.domain.time

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/** Source of the current instant, zone and calendar day. */
interface AppClock {
    fun now(): Instant

    fun zone(): ZoneId

    fun today(): LocalDate
}
