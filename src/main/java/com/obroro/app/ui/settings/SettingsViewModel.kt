/*
 * Backs a settings screen: it turns the settings and zikr repositories' flows into StateFlows held
 * in viewModelScope and forwards each user edit to the matching repository. Every setter launches
 * a coroutine and returns at once, so its effect reaches the UI only when the repository flows
 * emit again.
 */
package com.obroro.app.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.obroro.app.data.preferences.LocaleController
import com.obroro.app.data.preferences.SettingsRepository
import com.obroro.app.data.repository.ZikrRepository
import com.obroro.app.domain.model.AppLanguage
import com.obroro.app.domain.model.AppSettings
import com.obroro.app.domain.model.FontSizeOption
import com.obroro.app.domain.model.ThemeMode
import com.obroro.app.domain.model.ZikrType

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SettingsViewModel(
    private val settingsRepository: SettingsRepository,
    private val zikrRepository: ZikrRepository,
    private val localeController: LocaleController,
) : ViewModel() {

    /**
     * Eager sharing collects from construction until the ViewModel is cleared, so this value is
     * kept current even with no subscribers; AppSettings() is shown until the first emission.
     */
    val settings: StateFlow<AppSettings> = settingsRepository.settings
        .stateIn(viewModelScope, SharingStarted.Eagerly, AppSettings())

    /**
     * Nothing is emitted until both flows have produced a value, so SettingsUiState() is shown
     * until then. allTexts covers every type, while customZikrs holds only CUSTOM.
     */
    val uiState: StateFlow<SettingsUiState> = combine(
        settingsRepository.settings,
        zikrRepository.observeAll(),
    ) { appSettings, allZikr ->
        SettingsUiState(
            settings = appSettings,
            customZikrs = allZikr.filter { it.type == ZikrType.CUSTOM },
            allTexts = allZikr.map { it.text },
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLIS),
        SettingsUiState(),
    )

    /**
     * Like the other setters, the write runs in viewModelScope and is cancelled if the ViewModel
     * is cleared before it finishes.
     */
    fun setTheme(theme: ThemeMode) {
        viewModelScope.launch { settingsRepository.setTheme(theme) }
    }

    fun setFontSize(fontSize: FontSizeOption) {
        viewModelScope.launch { settingsRepository.setFontSize(fontSize) }
    }

    /**
     * Persists the language choice, then applies it through the locale controller.
     */
    fun setLanguage(language: AppLanguage) {
        // Both steps run in one coroutine, so if the repository write throws, the locale is not
        // applied.
        viewModelScope.launch {
            settingsRepository.setLanguage(language)
            localeController.apply(language)
        }
    }

    fun addCustom(text: String) {
        viewModelScope.launch { zikrRepository.addCustom(text) }
    }

    fun updateCustom(id: Long, text: String) {
        viewModelScope.launch { zikrRepository.updateCustom(id, text) }
    }

    fun deleteCustom(id: Long) {
        viewModelScope.launch { zikrRepository.deleteCustom(id) }
    }

    companion object {
        /**
         * The combined upstream stays active for 5,000 ms after the last subscriber leaves, then
         * stops until someone subscribes again.
         */
        private const val STOP_TIMEOUT_MILLIS = 5_000L
    }
}
