/*
 * UI tests for the drawer and the settings screen: theme, font size, language, and what a restart
 * keeps. Theme is checked on rendered pixels, which is why the class runs Robolectric's native
 * graphics. Font size is checked by measured text height, and language through AppCompatDelegate's
 * locales and the stored settings. A second start() builds a new container on the same files,
 * standing in for a restart.
 */
package com.obroro.app

import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obroro.app.domain.model.AppLanguage
import com.obroro.app.domain.model.FontSizeOption
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Jobs 11 to 14 and 16: the drawer, the settings, and what a restart keeps. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsJobsTest : AppTest() {
    /** Red of the background beside the list: light F7, dark 0B. */
    private fun backgroundRed(): Int = screenshot("theme").let { android.graphics.Color.red(it.getPixel(4, it.height / 2)) }

    /**
     * The settings as currently stored; waiting on it makes sure a choice was written before the
     * next step.
     */
    private fun stored() = runBlocking { app.container.settingsRepository.settings.first() }

    /**
     * Height of the unmerged text node, which grows and shrinks with the scaled typography.
     */
    private fun textHeight(text: String): Int =
        compose.onNodeWithText(text, useUnmergedTree = true).fetchSemanticsNode().size.height

    @Test
    fun drawerOpensSettingsAndBackReturnsHome() {
        start()
        clickIcon("Open menu")
        shows("Obroro")
        click("Settings")
        shows("Theme")
        clickIcon("Back")
        shows("12 Ramadan 1447")
        compose.onNodeWithText("Obroro").assertIsNotDisplayed()
    }

    @Test
    fun themeAppliesToEveryScreenAtOnceAndIsKept() {
        start()
        assertTrue(backgroundRed() > 200)
        openSettings()
        click("Dark")
        waitUntil { backgroundRed() < 40 }
        clickIcon("Back")
        assertTrue(backgroundRed() < 40)
        start()
        assertTrue(backgroundRed() < 40)
        openSettings()
        compose.onNodeWithText("Dark").assertIsSelected()
        click("Light")
        waitUntil { backgroundRed() > 200 }
    }

    /**
     * With settings cleared the mode stays on SYSTEM, so the night qualifier alone makes the
     * background dark.
     */
    @Test
    @Config(qualifiers = "night")
    fun systemThemeFollowsTheSystem() {
        start()
        assertTrue(backgroundRed() < 40)
    }

    @Test
    fun fontSizeScalesTheTextAtOnceAndIsKept() {
        start()
        val normal = textHeight("Subhan Allah")
        openSettings()
        click("Extra large")
        waitUntil { stored().fontSize == FontSizeOption.EXTRA_LARGE }
        clickIcon("Back")
        waitUntil { textHeight("Subhan Allah") > normal * 1.2 }
        start()
        assertTrue(textHeight("Subhan Allah") > normal * 1.2)
        openSettings()
        click("Small")
        waitUntil { stored().fontSize == FontSizeOption.SMALL }
        clickIcon("Back")
        waitUntil { textHeight("Subhan Allah") < normal * 0.9 }
    }

    @Test
    fun languageIsStoredAndHandedToAppCompat() {
        start()
        openSettings()
        compose.onNodeWithText("العربية").assertIsSelected()
        click("English")
        waitUntil { AppCompatDelegate.getApplicationLocales().toLanguageTags() == "en" }

        assertEquals(AppLanguage.ENGLISH, stored().language)
        click("العربية")
        waitUntil { AppCompatDelegate.getApplicationLocales().toLanguageTags() == "ar" }
        assertEquals(AppLanguage.ARABIC, stored().language)
    }

    @Test
    @Config(qualifiers = "ar")
    fun arabicShowsArabicTextsAndDigits() {
        start()
        shows("سبحان الله")
        shows("الأحد")
        shows("١٢ رمضان ١٤٤٧")
    }

    @Test
    fun countsAddedAzkarAndChoicesSurviveARestart() {
        start()
        click("Subhan Allah")
        tap(2)
        waitUntil { zikr("Subhan Allah").totalCount == 2L }
        clickIcon("Back")
        clickIcon("Add zikr")
        submit("Ya Latif")
        openSettings()
        click("English")
        click("Dark")
        click("Large")
        // Waits for both the last setting and the added row to be stored before restarting, so the
        // restart cannot outrun pending writes.
        waitUntil { stored().fontSize == FontSizeOption.LARGE && azkar().size == 8 }

        start()
        shows("Subhan Allah", "2")
        scrollTo("Ya Latif")
        shows("Ya Latif")
        openSettings()
        listOf("Large", "Dark", "English").forEach { compose.onNodeWithText(it).assertIsSelected() }
    }
}
