package com.obroro.app.ui.home

import com.obroro.app.domain.model.ZikrType
import java.time.Instant

/**
 * Per-item copy of repository fields; lastUsedAt may be null.
 */
data class HomeZikrItem(
    val id: Long,
    val text: String,
    val type: ZikrType,
    val totalCount: Long,
    val lastUsedAt: Instant?,
)
