/*
 * Theme choice: follow system, or force light or dark mode.
 */
package com.obroro.app.domain.model

enum class ThemeMode { SYSTEM, LIGHT, DARK }
