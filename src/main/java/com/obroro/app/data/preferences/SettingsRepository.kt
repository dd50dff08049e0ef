/*
 * Persists the theme, font size and language in a Preferences DataStore and exposes them as a
 * stream of AppSettings. Each setter writes an enum's name under its key. The settings flow
 * decodes every stored string back into an enum by name, and uses a fixed default when a value is
 * missing or unrecognised.
 */
package com.obroro.app.data.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

import com.obroro.app.domain.model.AppLanguage
import com.obroro.app.domain.model.AppSettings
import com.obroro.app.domain.model.FontSizeOption
import com.obroro.app.domain.model.ThemeMode

import java.io.IOException

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

private const val SETTINGS_FILE_NAME = "settings"

val Context.settingsDataStore: DataStore<Preferences> by preferencesDataStore(name = SETTINGS_FILE_NAME)

class SettingsRepository(
    private val dataStore: DataStore<Preferences>,
) {
    // A stored string that matches no constant decodes to the default rather than failing.
    // distinctUntilChanged drops emissions whose decoded settings are unchanged, such as when an
    // unrelated key in the file changes.
    val settings: Flow<AppSettings> = dataStore.data
        .catch { error ->
            if (error is IOException) {
                // A failed read falls back to empty preferences, i.e. the default settings.
                emit(emptyPreferences())
            } else {
                // Errors other than IOException reach the collector instead of being hidden behind
                // default settings.
                throw error
            }
        }
        .map { preferences ->
            AppSettings(
                preferences[Keys.theme]
                    ?.let { stored -> ThemeMode.entries.find { it.name == stored } }
                    ?: ThemeMode.SYSTEM,
                preferences[Keys.fontSize]
                    ?.let { stored -> FontSizeOption.entries.find { it.name == stored } }
                    ?: FontSizeOption.DEFAULT,
                preferences[Keys.language]
                    ?.let { stored -> AppLanguage.entries.find { it.name == stored } }
                    ?: AppLanguage.ARABIC,
            )
        }
        .distinctUntilChanged()

    suspend fun setTheme(theme: ThemeMode) {
        // Only the enum name is stored, so renaming a constant makes saved values read back as the
        // default.
        dataStore.edit { it[Keys.theme] = theme.name }
    }

    suspend fun setFontSize(fontSize: FontSizeOption) {
        dataStore.edit { it[Keys.fontSize] = fontSize.name }
    }

    suspend fun setLanguage(language: AppLanguage) {
        dataStore.edit { it[Keys.language] = language.name }
    }

    // These strings are the identifiers saved in the file, so changing one loses the values saved
    // under it.
    private object Keys {
        val theme = stringPreferencesKey("theme")
        val fontSize = stringPreferencesKey("font_size")
        val language = stringPreferencesKey("language")
    }
}
