/*
 * Route strings; counter(7) fills the placeholder, giving "counter/7".
 */
package com.obroro.app.ui.navigation

/** Navigation route strings. */
internal object Routes {
    const val HOME = "home"
    const val COUNTER = "counter/{zikrId}"
    const val SETTINGS = "settings"
    fun counter(zikrId: Long) = "counter/$zikrId"
}
