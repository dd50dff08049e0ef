package com.obroro.app.data.preferences

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.obroro.app.domain.model.AppLanguage

class AndroidLocaleController : LocaleController {
    /**
     * Running AppCompat activities are recreated when the locale changes; language.tag must be a
     * BCP 47 tag.
     */
    override fun apply(language: AppLanguage) {
        // Applies the chosen locale at runtime through AppCompat's per-app locale support.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(language.tag))
    }
}
