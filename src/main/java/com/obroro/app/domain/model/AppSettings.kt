/*
 * Settings bundle whose defaults are system theme, default size, Arabic.
 */
package com.obroro.app.domain.model

data class AppSettings(
    val theme: ThemeMode = ThemeMode.SYSTEM,
    val fontSize: FontSizeOption = FontSizeOption.DEFAULT,
    val language: AppLanguage = AppLanguage.ARABIC,
)
