package com.obroro.app.domain.time

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/** The device's clock and time zone, read afresh on every call. */
class SystemAppClock : AppClock {
    override fun now(): Instant = Instant.now()

    override fun zone(): ZoneId = ZoneId.systemDefault()

    override fun today(): LocalDate = LocalDate.now(zone())
}
