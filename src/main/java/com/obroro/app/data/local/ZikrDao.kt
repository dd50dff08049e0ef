/*
 * Room access to the zikr table. Reads come back ordered by position and then by id. Writes are
 * narrow updates: text, standard counters, Zahra counters with phase, or a full reset. Only
 * updateZahraState writes the phase columns, and resetState zeroes them.
 */
package com.obroro.app.data.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface ZikrDao {
    /**
     * Re-emits whenever zikr changes. The id tie-break keeps rows with equal positions in a stable
     * order.
     */
    @Query("SELECT * FROM zikr ORDER BY position ASC, id ASC")
    fun observeAll(): Flow<List<ZikrEntity>>

    @Query("SELECT * FROM zikr ORDER BY position ASC, id ASC")
    suspend fun getAll(): List<ZikrEntity>

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM zikr WHERE id = :id")
    suspend fun getById(id: Long): ZikrEntity?

    @Query("SELECT COALESCE(MAX(position), 0) FROM zikr")
    suspend fun maxPosition(): Int

    /**
     * Returns the row id that SQLite assigns when the entity's id is 0.
     */
    @Insert
    suspend fun insert(entity: ZikrEntity): Long

    /**
     * Matches the row by primary key only, so the other fields may be stale.
     */
    @Delete
    suspend fun delete(entity: ZikrEntity)

    @Query("UPDATE zikr SET text = :text WHERE id = :id")
    suspend fun updateText(
        id: Long,
        text: String,
    )

    @Query(
        "UPDATE zikr SET totalCount = :totalCount, todayCount = :todayCount, todayDate = :todayDate, lastUsedAt = :lastUsedAt WHERE id = :id",
    )
    /**
     * Leaves phaseIndex and phaseCount unchanged.
     */
    suspend fun updateStandardState(
        id: Long,
        totalCount: Long,
        todayCount: Long,
        todayDate: String,
        lastUsedAt: Long,
    )

    @Query(
        "UPDATE zikr SET totalCount = :totalCount, todayCount = :todayCount, todayDate = :todayDate, lastUsedAt = :lastUsedAt, phaseIndex = :phaseIndex, phaseCount = :phaseCount WHERE id = :id",
    )
    suspend fun updateZahraState(
        id: Long,
        totalCount: Long,
        todayCount: Long,
        todayDate: String,
        lastUsedAt: Long,
        phaseIndex: Int,
        phaseCount: Int,
    )

    @Query(
        "UPDATE zikr SET totalCount = 0, todayCount = 0, todayDate = :todayDate, lastUsedAt = NULL, phaseIndex = 0, phaseCount = 0 WHERE id = :id",
    )
    /**
     * Keeps text and position, clears lastUsedAt and stamps the given date.
     */
    suspend fun resetState(
        id: Long,
        todayDate: String,
    )
}
