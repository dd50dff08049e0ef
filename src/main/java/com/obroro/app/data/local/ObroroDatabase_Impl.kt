/*
 * Room's concrete database class for the zikr table. Room calls createAllTables and then onCreate
 * on a fresh file, and calls onOpen on each open. It brackets migrations with onPreMigrate and
 * onPostMigrate. onValidateSchema compares the live table with the ZikrEntity layout, and a
 * mismatch stops the open. The DAO is built lazily and shared after that.
 */
package com.obroro.app.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class ObroroDatabase_Impl : ObroroDatabase() {
    /**
     * The default lazy is synchronized, so concurrent first callers still share a single
     * ZikrDao_Impl.
     */
    private val _zikrDao: Lazy<ZikrDao> = lazy {
        ZikrDao_Impl(this)
    }

    override fun createOpenDelegate(): RoomOpenDelegate {
        // Version 1 matches @Database. The first hash is the identity value that createAllTables
        // writes into room_master_table, and Room compares the two on open.
        val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
                "15011785d437e09efb612df6450e4e2e", "08c660cfd371b19af227a0896719fd45") {
            public override fun createAllTables(connection: SQLiteConnection) {
                // The columns mirror ZikrEntity, and only lastUsedAt may be null. AUTOINCREMENT
                // stops SQLite from reusing ids of deleted rows.
                connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `zikr` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `type` TEXT NOT NULL, `position` INTEGER NOT NULL, `totalCount` INTEGER NOT NULL, `todayCount` INTEGER NOT NULL, `todayDate` TEXT NOT NULL, `lastUsedAt` INTEGER, `phaseIndex` INTEGER NOT NULL, `phaseCount` INTEGER NOT NULL)")
                connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // The fixed id 42 with INSERT OR REPLACE keeps exactly one identity row in the
                // master table.
                connection.execSQL(
                        "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '15011785d437e09efb612df6450e4e2e')")
            }

            // Only the zikr table is dropped; room_master_table stays.
            public override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `zikr`")
            }

            // Intentionally empty here; built-in rows come from BuiltInZikrCallback, added in
            // ObroroDatabase.create.
            public override fun onCreate(connection: SQLiteConnection) {
            }

            // Starts change tracking on each open, so Flow queries such as observeAll re-emit
            // after writes.
            public override fun onOpen(connection: SQLiteConnection) {
                internalInitInvalidationTracker(connection)
            }

            public override fun onPreMigrate(connection: SQLiteConnection) {
                // Clears any full-text sync triggers before a migration changes tables.
                dropFtsSyncTriggers(connection)
            }

            public override fun onPostMigrate(connection: SQLiteConnection) {
            }

            // Builds the expected table description and compares it with the one read from disk.
            // If a column's type, nullability or key position differs, equals fails. The message
            // then lists the expected and found layouts.
            public override fun onValidateSchema(connection: SQLiteConnection):
                    RoomOpenDelegate.ValidationResult {
                val _columnsZikr: MutableMap<String, TableInfo.Column> = mutableMapOf()
                // The arguments are name, SQL type, not-null flag, primary key position (1 only
                // for id, 0 for the others) and default value.
                _columnsZikr.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsZikr.put("text", TableInfo.Column("text", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsZikr.put("type", TableInfo.Column("type", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsZikr.put("position", TableInfo.Column("position", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsZikr.put("totalCount", TableInfo.Column("totalCount", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsZikr.put("todayCount", TableInfo.Column("todayCount", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsZikr.put("todayDate", TableInfo.Column("todayDate", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsZikr.put("lastUsedAt", TableInfo.Column("lastUsedAt", "INTEGER", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsZikr.put("phaseIndex", TableInfo.Column("phaseIndex", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsZikr.put("phaseCount", TableInfo.Column("phaseCount", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysZikr: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesZikr: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoZikr: TableInfo = TableInfo("zikr", _columnsZikr, _foreignKeysZikr,
                        _indicesZikr)
                // Reads the columns, foreign keys and indices that exist on disk for zikr.
                val _existingZikr: TableInfo = TableInfo.read(connection, "zikr")
                if (!_infoZikr.equals(_existingZikr)) {
                    return RoomOpenDelegate.ValidationResult(false,
                            "zikr(com.obroro.app.data.local.ZikrEntity).\n Expected:\n" + _infoZikr +
                            "\n Found:\n" + _existingZikr)
                }
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    /**
     * Only zikr is watched; there are no shadow tables or views to map.
     */
    protected override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "zikr")
    }

    /**
     * Deletes every row of zikr but keeps the table. The false flag tells Room there are no
     * foreign keys to suspend during the clear.
     */
    public override fun clearAllTables() {
        super.performClear(false, "zikr")
    }

    protected override
            /**
             * Tells Room which converter classes ZikrDao_Impl needs, so a missing converter is
             * reported when the database is built.
             */
            fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        _typeConvertersMap.put(ZikrDao::class, ZikrDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    /**
     * This set and the list below stay empty because no auto-migrations are declared.
     */
    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    public override fun createAutoMigrations(autoMigrationSpecs:
            Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    /**
     * Each call returns the same DAO instance.
     */
    public override fun zikrDao(): ZikrDao = _zikrDao.value
}
