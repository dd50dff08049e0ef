/*
 * Carries one tap's date and instant from onTap to the serial repository writer.
 */
package com.obroro.app.ui.counter

import java.time.Instant
import java.time.LocalDate

/**
 * Captured at tap time, so queued writes use the tap's day.
 */
internal data class Tap(val today: LocalDate, val now: Instant)
