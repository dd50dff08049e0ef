/*
 * Turns stored zikr rows into domain models and carries out every counting and custom-zikr write.
 * A tap loads the row, picks the standard or Zahra rules by type, saves the new state and returns
 * it with a completion signal, all inside one Room transaction. Custom writes check the text
 * against the stored texts in the same transaction as the write, so the check and the write see
 * the same set. Reset and new rows take their date from the clock, while recordTap uses the date
 * and instant its caller passes in.
 */
package com.obroro.app.data.repository

import androidx.room.withTransaction
import com.obroro.app.data.local.ObroroDatabase
import com.obroro.app.data.local.ZikrDao
import com.obroro.app.data.local.ZikrEntity
import com.obroro.app.domain.counter.CountState
import com.obroro.app.domain.counter.CounterRules
import com.obroro.app.domain.counter.ZahraCompletion
import com.obroro.app.domain.counter.ZahraState
import com.obroro.app.domain.model.Zikr
import com.obroro.app.domain.model.ZikrType
import com.obroro.app.domain.time.AppClock
import com.obroro.app.domain.validation.ZikrTextValidation
import com.obroro.app.domain.validation.ZikrTextValidator
import java.time.Instant
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Repository for zikr counting and custom-zikr management. */
class ZikrRepository(
    private val dao: ZikrDao,
    private val database: ObroroDatabase,
    private val clock: AppClock,
) {
    /**
     * Each emitted list is mapped as stored: todayCount is not passed through visibleToday, so a
     * count from an earlier day shows unchanged until the next tap.
     */
    fun observeAll(): Flow<List<Zikr>> =
        dao.observeAll().map { rows -> rows.map { it.toDomain() } }

    suspend fun get(id: Long): Zikr? = dao.getById(id)?.toDomain()

    /**
     * Records one completed tap transactionally and returns the new state,
     * or null when the zikr does not exist.
     */
    suspend fun recordTap(id: Long, today: LocalDate, now: Instant): TapResult? =
        database.withTransaction {
            // An unknown id ends the transaction with null and writes nothing.
            val row = dao.getById(id) ?: return@withTransaction null
            // Zahra rows keep whole cycles in the totalCount and todayCount columns, plus
            // phaseIndex and phaseCount; every other type uses only the standard counter.
            if (row.type == ZikrType.ZAHRA) {
                // For example, phaseIndex 2 and phaseCount 32 finish a cycle: totalCycles goes up
                // by one, the phase fields return to 0, and completion is CYCLE.
                val transition = CounterRules.recordZahra(row.toZahraState(), today, now)
                val at = now.toEpochMilli()
                val date = transition.state.todayDate.toString()
                dao.updateZahraState(
                    id = id,
                    totalCount = transition.state.totalCycles,
                    todayCount = transition.state.todayCycles,
                    todayDate = date,
                    lastUsedAt = at,
                    phaseIndex = transition.state.phaseIndex,
                    phaseCount = transition.state.phaseCount,
                )
                // The returned zikr is the loaded row copied with the values just written, not
                // read again from the database.
                TapResult(
                    zikr = row.copy(
                        totalCount = transition.state.totalCycles,
                        todayCount = transition.state.todayCycles,
                        todayDate = date,
                        lastUsedAt = at,
                        phaseIndex = transition.state.phaseIndex,
                        phaseCount = transition.state.phaseCount,
                    ).toDomain(),
                    completion = transition.completion,
                )
            } else {
                // Here the type is not ZAHRA, so only totals, the date and lastUsedAt change, and
                // the phase columns are left alone.
                val transition = CounterRules.recordStandard(row.toCountState(), today, now)
                val at = now.toEpochMilli()
                val date = transition.todayDate.toString()
                dao.updateStandardState(
                    id = id,
                    totalCount = transition.totalCount,
                    todayCount = transition.todayCount,
                    todayDate = date,
                    lastUsedAt = at,
                )
                // A standard tap never signals a completion.
                TapResult(
                    zikr = row.copy(
                        totalCount = transition.totalCount,
                        todayCount = transition.todayCount,
                        todayDate = date,
                        lastUsedAt = at,
                    ).toDomain(),
                    completion = ZahraCompletion.NONE,
                )
            }
        }

    /** Resets one zikr's stored counting state, dated today. */
    suspend fun reset(id: Long) {
        // The date comes from the clock, not from a caller, unlike recordTap.
        dao.resetState(id, clock.today().toString())
    }

    /**
     * Atomically validates and saves a new custom zikr. Validation happens inside the same
     * write transaction that observes the current persisted set.
     */
    suspend fun addCustom(rawText: String): ZikrWriteOutcome = database.withTransaction {
        // The texts of rows of every type are collected, so a custom text may not repeat a
        // built-in one.
        val existing = dao.getAll().map { it.text }
        // Empty and Duplicate results return without writing anything.
        when (val validation = ZikrTextValidator.validate(rawText, existing)) {
            ZikrTextValidation.Empty -> ZikrWriteOutcome.EmptyText
            ZikrTextValidation.Duplicate -> ZikrWriteOutcome.DuplicateText
            is ZikrTextValidation.Valid -> {
                // A new row starts with zero counts and phases, dated today, and with no last use.
                val today = clock.today()
                // Position is one past the current maximum, which maxPosition gives as 0 for an
                // empty table. For example, a maximum of 4 gives 5.
                val row = ZikrEntity(
                    text = validation.text,
                    type = ZikrType.CUSTOM,
                    position = dao.maxPosition() + 1,
                    totalCount = 0L,
                    todayCount = 0L,
                    todayDate = today.toString(),
                    lastUsedAt = null,
                    phaseIndex = 0,
                    phaseCount = 0,
                )
                // Success carries the id that insert returns.
                ZikrWriteOutcome.Success(dao.insert(row))
            }
        }
    }

    /** Atomically updates the text of an existing custom zikr. */
    suspend fun updateCustom(id: Long, rawText: String): ZikrWriteOutcome =
        database.withTransaction {
            val current = dao.getById(id)
            // A missing row gives a null type, which is not CUSTOM, so a missing id and a
            // non-custom id both give NotFound.
            if (current?.type != ZikrType.CUSTOM) return@withTransaction ZikrWriteOutcome.NotFound

            // The row's own text is left out, so saving the same text again is not a duplicate.
            val otherTexts = dao.getAll().filterNot { it.id == id }.map { it.text }
            when (val validation = ZikrTextValidator.validate(rawText, otherTexts)) {
                ZikrTextValidation.Empty -> ZikrWriteOutcome.EmptyText
                ZikrTextValidation.Duplicate -> ZikrWriteOutcome.DuplicateText
                is ZikrTextValidation.Valid -> {
                    // Only the id and the checked text are passed, so the counts and the position
                    // go unchanged through this call.
                    dao.updateText(id, validation.text)
                    ZikrWriteOutcome.Success(id)
                }
            }
        }

    /** Removes a custom zikr. Rows of other types are not removed. */
    suspend fun deleteCustom(id: Long): Boolean = database.withTransaction {
        // A missing row and a non-custom row both give false, so the caller cannot tell them
        // apart.
        val current = dao.getById(id) ?: return@withTransaction false
        if (current.type != ZikrType.CUSTOM) return@withTransaction false
        dao.delete(current)
        true
    }
}

/**
 * LocalDate.parse throws if the stored date text is malformed, and a null lastUsedAt stays null.
 */
internal fun ZikrEntity.toDomain(): Zikr =
    Zikr(
        id = id,
        text = text,
        type = type,
        position = position,
        totalCount = totalCount,
        todayCount = todayCount,
        todayDate = LocalDate.parse(todayDate),
        lastUsedAt = lastUsedAt?.let(Instant::ofEpochMilli),
        phaseIndex = phaseIndex,
        phaseCount = phaseCount,
    )

internal fun ZikrEntity.toCountState(): CountState =
    CountState(
        totalCount = totalCount,
        todayCount = todayCount,
        todayDate = LocalDate.parse(todayDate),
        lastUsedAt = lastUsedAt?.let(Instant::ofEpochMilli),
    )

/**
 * The row's totalCount and todayCount become totalCycles and todayCycles, the reverse of how
 * recordTap saves them.
 */
internal fun ZikrEntity.toZahraState(): ZahraState =
    ZahraState(
        totalCycles = totalCount,
        todayCycles = todayCount,
        todayDate = LocalDate.parse(todayDate),
        lastUsedAt = lastUsedAt?.let(Instant::ofEpochMilli),
        phaseIndex = phaseIndex,
        phaseCount = phaseCount,
    )
