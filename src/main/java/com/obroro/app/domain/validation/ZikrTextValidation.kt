package com.obroro.app.domain.validation

/** Outcome of checking a zikr text; only Valid carries the text to save. */
sealed interface ZikrTextValidation {
    data object Empty : ZikrTextValidation

    data object Duplicate : ZikrTextValidation

    data class Valid(val text: String) : ZikrTextValidation
}
