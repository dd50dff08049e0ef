/*
 * Implements ZikrDao by running SQL on the RoomDatabase's connections. Every query that returns
 * rows passes its statement to readAll, which turns each row into a ZikrEntity. Writes go through
 * the insert and delete adapters or the private execute helper. observeAll returns a Flow that
 * runs the query again after writes. The other methods are one-shot suspending calls through
 * performSuspending: reads are read-only and outside a transaction, writes are writable and inside
 * one. A single ZikrConverters instance writes the type column on insert and reads it back in
 * readAll.
 */
package com.obroro.app.data.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Each method prepares its own statement and closes it in a finally block, so no statement
 * outlives its call, even when binding or reading throws.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
public class ZikrDao_Impl(
    private val __db: RoomDatabase,
) : ZikrDao {
    /**
     * The insert adapter and readAll both use this instance, so a type is written and read back
     * through the same pair of conversions.
     */
    private val __zikrConverters: ZikrConverters = ZikrConverters()

    // id is bound through nullif, so the entity's default 0 lets SQLite assign the row id.
    private val __insertAdapterOfZikrEntity: EntityInsertAdapter<ZikrEntity> =
        object : EntityInsertAdapter<ZikrEntity>() {
            // With OR ABORT, a row that breaks a constraint makes the insert throw instead of
            // replacing the stored row.
            protected override fun createQuery(): String =
                "INSERT OR ABORT INTO `zikr` (`id`,`text`,`type`,`position`,`totalCount`,`todayCount`,`todayDate`,`lastUsedAt`,`phaseIndex`,`phaseCount`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: ZikrEntity) {
                // The bind indexes follow the column order of the INSERT above, so adding a column
                // means changing both together.
                statement.bindLong(1, entity.id)
                statement.bindText(2, entity.text)
                statement.bindText(3, __zikrConverters.fromZikrType(entity.type))
                // Int fields are widened to Long for binding, and readAll narrows them back with
                // toInt.
                statement.bindLong(4, entity.position.toLong())
                statement.bindLong(5, entity.totalCount)
                statement.bindLong(6, entity.todayCount)
                statement.bindText(7, entity.todayDate)
                // The local copy lets the null check smart-cast, so a null time is stored as SQL
                // NULL and a set time is stored as a number.
                val _tmpLastUsedAt: Long? = entity.lastUsedAt
                if (_tmpLastUsedAt == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindLong(8, _tmpLastUsedAt)
                }
                statement.bindLong(9, entity.phaseIndex.toLong())
                statement.bindLong(10, entity.phaseCount.toLong())
            }
        }

    private val __deleteAdapterOfZikrEntity: EntityDeleteOrUpdateAdapter<ZikrEntity> =
        object : EntityDeleteOrUpdateAdapter<ZikrEntity>() {
            // Only the id takes part, so the entity's other fields are ignored, and an id with no
            // row deletes nothing without an error.
            protected override fun createQuery(): String = "DELETE FROM `zikr` WHERE `id` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: ZikrEntity) {
                statement.bindLong(1, entity.id)
            }
        }

    public override fun observeAll(): Flow<List<ZikrEntity>> {
        // A tie in position falls back to id, so rows that share a position still come out in a
        // fixed order.
        val _sql: String = "SELECT * FROM zikr ORDER BY position ASC, id ASC"
        // Re-queries whenever the invalidation tracker reports a write to zikr.
        return createFlow(__db, false, arrayOf("zikr")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                readAll(_stmt)
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * The same query and order as observeAll, read once as a snapshot.
     */
    public override suspend fun getAll(): List<ZikrEntity> {
        val _sql: String = "SELECT * FROM zikr ORDER BY position ASC, id ASC"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                readAll(_stmt)
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun getById(id: Long): ZikrEntity? {
        val _sql: String = "SELECT * FROM zikr WHERE id = ?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindLong(1, id)
                // A missing id gives null. If several rows matched, the first one would be
                // returned.
                readAll(_stmt).firstOrNull()
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun maxPosition(): Int {
        // On an empty table MAX is NULL, and COALESCE turns it into 0.
        val _sql: String = "SELECT COALESCE(MAX(position), 0) FROM zikr"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // An aggregate query returns one row, so step is normally true. The 0 branch
                // covers the case where no row comes back.
                if (_stmt.step()) _stmt.getLong(0).toInt() else 0
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * When the entity's id is 0, the returned value is the row id that SQLite assigned.
     */
    public override suspend fun insert(entity: ZikrEntity): Long =
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfZikrEntity.insertAndReturnId(_connection, entity)
        }

    public override suspend fun delete(entity: ZikrEntity): Unit =
        performSuspending(__db, false, true) { _connection ->
            __deleteAdapterOfZikrEntity.handle(_connection, entity)
        }

    /**
     * An id with no row updates nothing and does not fail.
     */
    public override suspend fun updateText(id: Long, text: String) {
        execute("UPDATE zikr SET text = ? WHERE id = ?") { _stmt ->
            _stmt.bindText(1, text)
            _stmt.bindLong(2, id)
        }
    }

    /**
     * Writes the counters and time but leaves phaseIndex and phaseCount as they were, unlike
     * updateZahraState.
     */
    public override suspend fun updateStandardState(
        id: Long,
        totalCount: Long,
        todayCount: Long,
        todayDate: String,
        lastUsedAt: Long,
    ) {
        execute(
            "UPDATE zikr SET totalCount = ?, todayCount = ?, todayDate = ?, lastUsedAt = ? WHERE id = ?",
        ) { _stmt ->
            _stmt.bindLong(1, totalCount)
            _stmt.bindLong(2, todayCount)
            _stmt.bindText(3, todayDate)
            _stmt.bindLong(4, lastUsedAt)
            _stmt.bindLong(5, id)
        }
    }

    public override suspend fun updateZahraState(
        id: Long,
        totalCount: Long,
        todayCount: Long,
        todayDate: String,
        lastUsedAt: Long,
        phaseIndex: Int,
        phaseCount: Int,
    ) {
        execute(
            "UPDATE zikr SET totalCount = ?, todayCount = ?, todayDate = ?, lastUsedAt = ?, phaseIndex = ?, phaseCount = ? WHERE id = ?",
        ) { _stmt ->
            _stmt.bindLong(1, totalCount)
            _stmt.bindLong(2, todayCount)
            _stmt.bindText(3, todayDate)
            _stmt.bindLong(4, lastUsedAt)
            _stmt.bindLong(5, phaseIndex.toLong())
            _stmt.bindLong(6, phaseCount.toLong())
            _stmt.bindLong(7, id)
        }
    }

    /**
     * Clears the counters and phase and sets lastUsedAt to NULL, while text, type and position
     * stay as they are.
     */
    public override suspend fun resetState(id: Long, todayDate: String) {
        execute(
            "UPDATE zikr SET totalCount = 0, todayCount = 0, todayDate = ?, lastUsedAt = NULL, phaseIndex = 0, phaseCount = 0 WHERE id = ?",
        ) { _stmt ->
            _stmt.bindText(1, todayDate)
            _stmt.bindLong(2, id)
        }
    }

    /** Runs one write statement in a transaction, binding its arguments first. */
    private suspend fun execute(_sql: String, bind: (SQLiteStatement) -> Unit) {
        // Writable and inside a transaction, the same as insert and delete.
        performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                bind(_stmt)
                // An UPDATE returns no rows, so the result of step is not used.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /** Reads every row of a SELECT * FROM zikr statement; type is stored by enum name. */
    private fun readAll(_stmt: SQLiteStatement): List<ZikrEntity> {
        // Columns are looked up by name once before the loop, so the column order of SELECT * has
        // no effect, and a missing column throws before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfTotalCount: Int = getColumnIndexOrThrow(_stmt, "totalCount")
        val _columnIndexOfTodayCount: Int = getColumnIndexOrThrow(_stmt, "todayCount")
        val _columnIndexOfTodayDate: Int = getColumnIndexOrThrow(_stmt, "todayDate")
        val _columnIndexOfLastUsedAt: Int = getColumnIndexOrThrow(_stmt, "lastUsedAt")
        val _columnIndexOfPhaseIndex: Int = getColumnIndexOrThrow(_stmt, "phaseIndex")
        val _columnIndexOfPhaseCount: Int = getColumnIndexOrThrow(_stmt, "phaseCount")
        val _result: MutableList<ZikrEntity> = mutableListOf()
        while (_stmt.step()) {
            _result.add(
                ZikrEntity(
                    id = _stmt.getLong(_columnIndexOfId),
                    text = _stmt.getText(_columnIndexOfText),
                    type = __zikrConverters.toZikrType(_stmt.getText(_columnIndexOfType)),
                    position = _stmt.getLong(_columnIndexOfPosition).toInt(),
                    totalCount = _stmt.getLong(_columnIndexOfTotalCount),
                    todayCount = _stmt.getLong(_columnIndexOfTodayCount),
                    todayDate = _stmt.getText(_columnIndexOfTodayDate),
                    lastUsedAt = if (_stmt.isNull(_columnIndexOfLastUsedAt)) {
                        // Checking isNull first keeps a NULL lastUsedAt, as resetState writes, as
                        // null instead of reading it as a number.
                        null
                    } else {
                        _stmt.getLong(_columnIndexOfLastUsedAt)
                    },
                    phaseIndex = _stmt.getLong(_columnIndexOfPhaseIndex).toInt(),
                    phaseCount = _stmt.getLong(_columnIndexOfPhaseCount).toInt(),
                ),
            )
        }
        return _result
    }

    public companion object {
        /** The converters are created here, not provided, so none is required from the builder. */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
