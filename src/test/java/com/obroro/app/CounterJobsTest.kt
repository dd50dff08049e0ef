/*
 * Drives MainActivity end to end on the test clock: home dates and last-used labels, the standard
 * and Zahra counters, midnight rollover, a deep link to a missing id, and resets. Each test starts
 * at 09:00 UTC on 1 March 2026. It moves clock.instant by hand and idles the main looper so the
 * tickers see the new time. Taps are written in the background, so database checks wait through
 * azkar() before asserting.
 */
package com.obroro.app

import android.content.Intent
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.time.Duration
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Jobs 2 to 6 and 10: the home list and the counters, used from MainActivity. */
@RunWith(AndroidJUnit4::class)
class CounterJobsTest : AppTest() {
    /**
     * At the start instant the header shows Sunday and 12 Ramadan 1447, and a seeded zikr reads 0
     * and Never used.
     */
    @Test
    fun homeShowsHijriDateWeekdayAndWhenEachZikrWasLastUsed() {
        start()
        shows("Sunday")
        shows("12 Ramadan 1447")
        shows("Subhan Allah", "0", "Never used")

        click("Subhan Allah")
        tap(1)
        waitUntil { zikr("Subhan Allah").totalCount == 1L }
        clickIcon("Back")
        shows("Subhan Allah", "1", "Just now")
        // The list refreshes its clock every 30 seconds.
        clock.instant = Instant.parse("2026-03-01T09:05:00Z")
        // Five minutes after the tap the label still reads Just now. At six minutes it switches to
        // the tap's clock time, so the cut-off lies between the two.
        idleFor(Duration.ofSeconds(30))
        shows("Subhan Allah", "Just now")
        clock.instant = Instant.parse("2026-03-01T09:06:00Z")
        idleFor(Duration.ofSeconds(30))
        shows("Subhan Allah", "Today at 09:00")
        // On the next day the label falls back to the full date, and the weekday header moves to
        // Monday on the same tick.
        clock.instant = Instant.parse("2026-03-02T08:00:00Z")
        idleFor(Duration.ofSeconds(30))
        shows("Subhan Allah", "2026/03/01")
        shows("Monday")
    }

    @Test
    fun standardCounterCountsEachTapOnScreenAndInTheDatabase() {
        start()
        click("Alhamdulillah")
        tap(3)
        // stat reads the text right after its label, so these check the screen before any database
        // write is awaited.
        assertEquals("3", stat("Total"))
        assertEquals("3", stat("Today"))
        waitUntil { zikr("Alhamdulillah").totalCount == 3L }
        assertEquals(3L, zikr("Alhamdulillah").todayCount)
        clickIcon("Back")
        shows("Alhamdulillah", "3", "Just now")
    }

    /**
     * Each phase takes 33 taps and the total counts only whole cycles, so 99 taps are needed
     * before Total reads 1.
     */
    @Test
    fun zahraCounterEndsPhasesEvery33TapsAndCountsACycleAfterThree() {
        start()
        scrollTo("Tasbeeh of Zahra")
        click("Tasbeeh of Zahra")
        shows("Allahu Akbar")
        tap(32)
        shows("32 / 33")
        tap(1)
        shows("0 / 33")
        shows("Alhamdulillah")
        // The long-press haptic is expected when a phase ends; hapticIn searches the whole view
        // tree for it.
        onActivity { assertTrue(hapticIn(it.window.decorView)) }
        tap(33)
        shows("Subhan Allah")
        assertEquals("0", stat("Total"))
        tap(33)
        shows("Allahu Akbar")
        assertEquals("1", stat("Total"))
        assertEquals("1", stat("Today"))
        // Five taps into a new cycle are stored as phaseCount; reopening the counter loads them
        // back as 5 / 33.
        tap(5)
        waitUntil { zikr("Tasbeeh of Zahra").phaseCount == 5 }

        clickIcon("Back")
        click("Tasbeeh of Zahra")
        shows("5 / 33")
        assertEquals(1L, zikr("Tasbeeh of Zahra").totalCount)
    }

    /**
     * True if this view or any descendant last performed LONG_PRESS feedback.
     */
    private fun hapticIn(view: View): Boolean =
        shadowOf(view).lastHapticFeedbackPerformed() == HapticFeedbackConstants.LONG_PRESS ||
            (view is ViewGroup && (0 until view.childCount).any { hapticIn(view.getChildAt(it)) })

    @Test
    fun aNewDayStartsTodayAtZeroWhileTheTotalGrows() {
        start()
        click("Subhan Allah")
        tap(2)
        waitUntil { zikr("Subhan Allah").totalCount == 2L }
        clickIcon("Back")
        // The clock jumps to late on 2 March with no idling, so the counter opens on a stale day:
        // Today reads 0 while Total keeps 2.
        clock.instant = Instant.parse("2026-03-02T23:59:50Z")
        click("Subhan Allah")
        assertEquals("2", stat("Total"))
        assertEquals("0", stat("Today"))
        tap(1)
        assertEquals("3", stat("Total"))
        assertEquals("1", stat("Today"))
        // The open counter rolls over when the clock passes midnight.
        clock.instant = Instant.parse("2026-03-03T00:00:01Z")
        // Eleven idle seconds let the open counter's ticker see the new day; Today drops to 0 with
        // no tap, and Total stays.
        idleFor(Duration.ofSeconds(11))
        assertEquals("3", stat("Total"))
        assertEquals("0", stat("Today"))
    }

    @Test
    fun aCounterForAMissingIdLeavesTheScreen() {
        // An explicit deep link, as NavDeepLinkBuilder writes one, to the counter route with id 999.
        val intent = Intent(app, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .putExtra("android-support-nav:controller:deepLinkIds", intArrayOf(0, "android-app://androidx.navigation/counter/{zikrId}".hashCode()))
            .putExtra("android-support-nav:controller:deepLinkExtras", Bundle().apply { putLong("zikrId", 999) })
        // The activity must still settle on home, showing the weekday, with no counter button left
        // on screen.
        start(intent)
        shows("Sunday")
        compose.onNode(hasText("Tap to count")).assertDoesNotExist()
    }

    @Test
    fun resetClearsCountsAfterConfirmingAndZahraAlsoItsPhase() {
        start()
        click("Subhan Allah")
        tap(2)
        waitUntil { zikr("Subhan Allah").totalCount == 2L }
        clickIcon("Back")
        openMenuOf("Subhan Allah")
        click("Reset count")
        shows("This zikr's counts will go back to zero.")
        click("Reset")
        shows("Subhan Allah", "0", "Never used")

        scrollTo("Tasbeeh of Zahra")
        click("Tasbeeh of Zahra")
        // 35 taps are one full phase of 33 plus 2, so the stored phaseCount reaches 2 on the
        // second phase.
        tap(35)
        waitUntil { zikr("Tasbeeh of Zahra").phaseCount == 2 }
        clickIcon("Back")
        openMenuOf("Tasbeeh of Zahra")
        click("Reset count")
        // The Zahra dialog has its own wording; confirming sets phaseIndex to 0, so the counter
        // reopens at 0 / 33 on the first phase.
        shows("The Zahra tasbeeh's counts and phase will start over.")
        click("Reset")
        waitUntil { zikr("Tasbeeh of Zahra").phaseIndex == 0 }
        click("Tasbeeh of Zahra")
        shows("0 / 33")
        shows("Allahu Akbar")
    }
}
