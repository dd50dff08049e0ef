/*
 * Checks that ZikrTextValidator.validate sorts whitespace-only, already-taken and new texts
 * against a fixed list.
 */
package com.obroro.app

import com.obroro.app.domain.validation.ZikrTextValidation
import com.obroro.app.domain.validation.ZikrTextValidator
import org.junit.Assert.assertEquals
import org.junit.Test

class ZikrTextValidatorTest {
    private val existing = listOf("Subhan Allah", "Ya Latif")

    @Test
    fun blankTextsAreEmptyTakenTextsDuplicateAndOthersValidWhenTrimmed() {
        assertEquals(ZikrTextValidation.Empty, ZikrTextValidator.validate(" \t\n", existing))
        // The padded text matches an existing entry only once trimmed, and Valid carries the
        // trimmed text.
        assertEquals(ZikrTextValidation.Duplicate, ZikrTextValidator.validate("  Ya Latif ", existing))
        assertEquals(ZikrTextValidation.Valid("Ya Hayy"), ZikrTextValidator.validate(" Ya Hayy  ", existing))
    }
}
