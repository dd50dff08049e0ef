/*
 * Snapshot of home-screen data and the clock readings used to build it; defaults describe a
 * still-loading screen.
 */
package com.obroro.app.ui.home

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

data class HomeUiState(
    val items: List<HomeZikrItem> = emptyList(),
    val now: Instant = Instant.EPOCH,
    val today: LocalDate = LocalDate.MIN,
    val zoneId: ZoneId = ZoneId.systemDefault(),
    val isLoading: Boolean = true,
)
