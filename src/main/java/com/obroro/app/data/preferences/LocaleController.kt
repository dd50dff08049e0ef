package com.obroro.app.data.preferences

import com.obroro.app.domain.model.AppLanguage

// Applies the user's chosen app language.
interface LocaleController {

    /**
     * AndroidLocaleController applies this to the whole app, not to a single activity.
     */
    fun apply(language: AppLanguage)
}
