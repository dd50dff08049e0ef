/*
 * One row of the zikr table. An id of 0 lets Room assign a key on insert, and lastUsedAt is the
 * only nullable column.
 */
package com.obroro.app.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.obroro.app.domain.model.ZikrType

@Entity(tableName = "zikr")
data class ZikrEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val text: String,
    val type: ZikrType,
    val position: Int,
    val totalCount: Long,
    val todayCount: Long,
    val todayDate: String,
    val lastUsedAt: Long?,
    val phaseIndex: Int,
    val phaseCount: Int,
)
