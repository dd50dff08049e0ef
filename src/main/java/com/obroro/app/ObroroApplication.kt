/*
 * Sets up app-wide state when the process starts by choosing the UI locale and building the
 * dependency container that view models reach through the application object. Locale setup has two
 * steps: a synchronous Arabic default when no app locale exists, then a background read of the
 * saved language that switches the locale on the main thread if they differ.
 */
package com.obroro.app

import android.app.Application

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat

import com.obroro.app.di.AppContainer
import com.obroro.app.domain.model.AppLanguage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ObroroApplication : Application() {
    /**
     * Assigned in onCreate, so reading it earlier throws.
     */
    lateinit var container: AppContainer
        private set

    private val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    override fun onCreate() {
        super.onCreate()
        // Default to Arabic while no app locale has been set yet.
        if (AppCompatDelegate.getApplicationLocales().isEmpty) {
            AppCompatDelegate.setApplicationLocales(
                LocaleListCompat.forLanguageTags(AppLanguage.ARABIC.tag),
            )
        }
        container = AppContainer(this)
        // Bring the active app locale in line with the saved language.
        applicationScope.launch {
            val saved = container.settingsRepository.settings.first().language
            withContext(Dispatchers.Main) {
                val active = AppCompatDelegate.getApplicationLocales().get(0)
                // Only the language codes are compared, and locales are set again only when they
                // differ, because each change recreates running activities.
                if (active?.language != saved.tag) {
                    AppCompatDelegate.setApplicationLocales(
                        LocaleListCompat.forLanguageTags(saved.tag),
                    )
                }
            }
        }
    }
}
