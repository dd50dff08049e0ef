package com.obroro.app

import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command: the launcher entry of the manifest opens MainActivity on the system clock,
 * and what the first screen shows is drawn to target/home.png, at a phone's size.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartTest : AppTest() {
    @Test
    fun launcherEntryShowsTheBuiltInAzkarInOrder() {
        start(onTestClock = false)
        screenshot("home")
        val builtIn = listOf(
            "Subhan Allah",
            "Alhamdulillah",
            "Allahu Akbar",
            "La ilaha illa Allah",
            "Astaghfirullah",
            "Allahumma salli ala Muhammad wa ali Muhammad",
            "Tasbeeh of Zahra",
        )
        assertEquals(builtIn, azkar().map { it.text })
        builtIn.forEach { text ->
            scrollTo(text)
            shows(text)
        }
        // The splash theme gave way to the app's AppCompat theme, or setContent would have thrown.
        onActivity { assertEquals(R.style.Theme_Obroro, it.themeResId) }
    }
}
