/*
 * Holds a single five-minute constant, stored as a Long.
 */
package com.obroro.app.ui.theme

object LastUsed {
    const val RECENT_MINUTES = 5L
}
