/*
 * Holds the Settings screen's app settings, custom zikrs and text strings as one value.
 */
package com.obroro.app.ui.settings

import com.obroro.app.domain.model.AppSettings
import com.obroro.app.domain.model.Zikr

/**
 * Every field has a default, so SettingsUiState() starts with empty lists.
 */
data class SettingsUiState(
    val settings: AppSettings = AppSettings(),
    val customZikrs: List<Zikr> = emptyList(),
    val allTexts: List<String> = emptyList(),
)
