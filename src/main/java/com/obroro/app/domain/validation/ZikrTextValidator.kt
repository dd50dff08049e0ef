package com.obroro.app.domain.validation

object ZikrTextValidator {
    /**
     * Surrounding blanks are trimmed before both checks; the trimmed text is what gets saved.
     */
    fun validate(rawText: String, existingTexts: List<String>): ZikrTextValidation {
        val text = rawText.trim()
        return when {
            text.isEmpty() -> ZikrTextValidation.Empty
            existingTexts.any { it.trim() == text } -> ZikrTextValidation.Duplicate
            else -> ZikrTextValidation.Valid(text)
        }
    }
}
