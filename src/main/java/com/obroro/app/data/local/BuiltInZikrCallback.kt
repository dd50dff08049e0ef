/*
 * Seeds the zikr table with built-in azkar when Room first creates the database file. Room calls
 * onCreate once, after the schema tables exist. The callback then resolves each string resource
 * through the stored context and inserts one row per seed. Each row gets its list index as
 * position, the captured date as todayDate, zero counters and a null lastUsedAt.
 */
package com.obroro.app.data.local

import android.content.Context
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.obroro.app.R
import com.obroro.app.domain.model.ZikrType
import java.time.LocalDate

internal class BuiltInZikrCallback(
    private val context: Context,
    private val today: LocalDate,
) : RoomDatabase.Callback() {
    // Seeds the built-in azkar, in list order, when the database is first created.
    override fun onCreate(db: SupportSQLiteDatabase) {
        super.onCreate(db)
        // Position comes from the index in this list, so reordering it reorders the seeded rows;
        // for example subhan allah gets position 0 and zahra gets position 6.
        val builtInZikrSeeds = listOf(
            BuiltInZikrSeed(R.string.zikr_subhan_allah, ZikrType.STANDARD),
            BuiltInZikrSeed(R.string.zikr_alhamdulillah, ZikrType.STANDARD),
            BuiltInZikrSeed(R.string.zikr_allahu_akbar, ZikrType.STANDARD),
            BuiltInZikrSeed(R.string.zikr_la_ilaha_illallah, ZikrType.STANDARD),
            BuiltInZikrSeed(R.string.zikr_astaghfirullah, ZikrType.STANDARD),
            BuiltInZikrSeed(R.string.zikr_salawat, ZikrType.STANDARD),
            BuiltInZikrSeed(R.string.zikr_zahra, ZikrType.ZAHRA),
        )
        // The type is written as its enum name, the same form ZikrConverters reads back. The text
        // is resolved once here, so a later locale change leaves the stored text as it is.
        builtInZikrSeeds.forEachIndexed { position, seed ->
            db.execSQL(
                "INSERT INTO zikr (text, type, position, totalCount, todayCount, todayDate, lastUsedAt, phaseIndex, phaseCount) VALUES (?, ?, ?, 0, 0, ?, NULL, 0, 0)",
                arrayOf(
                    context.getString(seed.textResource),
                    seed.type.name,
                    position,
                    today.toString(),
                ),
            )
        }
    }
}
