/*
 * Declares the Room database that holds the single zikr table and builds it with the seeding
 * callback attached.
 */
package com.obroro.app.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import java.time.LocalDate

/**
 * The version must match the open delegate's version. Room compares this schema's identity hash
 * with the one stored on disk when it opens the file.
 */
@Database(
    entities = [ZikrEntity::class],
    version = 1,
    exportSchema = true,
)
@TypeConverters(ZikrConverters::class)
abstract class ObroroDatabase : RoomDatabase() {
    abstract fun zikrDao(): ZikrDao

    companion object {
        private const val DATABASE_NAME = "obroro.db"

        /**
         * The application context keeps the database from holding an Activity. today is fixed at
         * this call, so seeded rows carry this date even if the file is first created later.
         */
        fun create(context: Context, today: LocalDate): ObroroDatabase =
            Room.databaseBuilder(
                context.applicationContext,
                ObroroDatabase::class.java,
                DATABASE_NAME,
            ).addCallback(
                BuiltInZikrCallback(
                    context = context.applicationContext,
                    today = today,
                ),
            ).build()
    }
}
