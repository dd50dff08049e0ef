/*
 * What a custom-zikr write produced: the saved id, or why nothing was saved.
 */
package com.obroro.app.data.repository

sealed interface ZikrWriteOutcome {
    data class Success(val id: Long) : ZikrWriteOutcome

    data object EmptyText : ZikrWriteOutcome

    data object DuplicateText : ZikrWriteOutcome

    data object NotFound : ZikrWriteOutcome
}
