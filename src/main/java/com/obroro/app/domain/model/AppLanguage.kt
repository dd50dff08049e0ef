/*
 * Selectable app languages; each constant carries its language tag string.
 */
package com.obroro.app.domain.model

enum class AppLanguage(val tag: String) {
    ARABIC("ar"),
    ENGLISH("en"),
}
