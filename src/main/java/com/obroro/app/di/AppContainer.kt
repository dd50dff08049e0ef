/*
 * Builds the app's shared objects once for each container. One database, created with the clock's
 * current date, backs the zikr repository. Settings use a DataStore reached through the
 * application context.
 */
package com.obroro.app.di

import android.content.Context
import com.obroro.app.data.local.ObroroDatabase
import com.obroro.app.data.preferences.AndroidLocaleController
import com.obroro.app.data.preferences.LocaleController
import com.obroro.app.data.preferences.SettingsRepository
import com.obroro.app.data.preferences.settingsDataStore
import com.obroro.app.data.repository.ZikrRepository
import com.obroro.app.domain.time.AppClock
import com.obroro.app.domain.time.SystemAppClock

class AppContainer(
    context: Context,
    val clock: AppClock = SystemAppClock(),
) {
    /**
     * Only the application context is kept, so the container does not hold on to an activity.
     */
    private val applicationContext: Context = context.applicationContext

    /**
     * The database is created at construction, and the same instance supplies both the DAO and the
     * transactions, so the repository's DAO calls run inside its transactions.
     */
    private val database: ObroroDatabase =
        ObroroDatabase.create(applicationContext, clock.today())
    val zikrRepository: ZikrRepository =
        ZikrRepository(database.zikrDao(), database, clock)
    val settingsRepository: SettingsRepository =
        SettingsRepository(applicationContext.settingsDataStore)
    val localeController: LocaleController = AndroidLocaleController()
}
