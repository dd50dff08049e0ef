package com.obroro.app

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.obroro.app.data.preferences.settingsDataStore
import com.obroro.app.di.AppContainer
import com.obroro.app.domain.model.Zikr
import com.obroro.app.domain.time.AppClock
import java.io.File
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.robolectric.Shadows.shadowOf

/** A clock the tests move by hand. */
class TestClock(var instant: Instant) : AppClock {
    override fun now(): Instant = instant

    override fun zone(): ZoneId = ZoneOffset.UTC

    override fun today(): LocalDate = LocalDate.ofInstant(instant, ZoneOffset.UTC)
}

/** Starts MainActivity as the launcher does, on an AppContainer that uses [clock]. */
abstract class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    val clock = TestClock(Instant.parse("2026-03-01T09:00:00Z"))
    val app: ObroroApplication get() = ApplicationProvider.getApplicationContext()
    private var scenario: ActivityScenario<MainActivity>? = null
    private val isLoading = SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)

    /** The settings DataStore is one per process, and Robolectric runs every test in one. */
    @Before
    @After
    fun clearSettings() = runBlocking<Unit> {
        app.settingsDataStore.edit { it.clear() }
    }

    /**
     * A new container on [clock] stands for a new process on the same files; without it the app
     * keeps the one it made itself, on the system clock.
     */
    fun start(
        intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!,
        onTestClock: Boolean = true,
    ): ActivityScenario<MainActivity> {
        scenario?.close()
        if (onTestClock) {
            ObroroApplication::class.java.getDeclaredField("container")
                .apply { isAccessible = true }
                .set(app, AppContainer(app, clock))
        }
        return ActivityScenario.launch<MainActivity>(intent).also {
            scenario = it
            waitUntil { compose.onAllNodes(isLoading).fetchSemanticsNodes().isEmpty() }
        }
    }

    @After
    fun close() {
        scenario?.close()
    }

    fun azkar(): List<Zikr> = runBlocking { app.container.zikrRepository.observeAll().first() }

    fun zikr(text: String): Zikr = azkar().single { it.text == text }

    /** Opens the overflow menu of the home card that shows [text]. */
    fun openMenuOf(text: String) =
        compose.onNode(hasContentDescription("More options") and hasAnyAncestor(hasText(text))).performClick()

    /** Waits for the text first, as screens show what they load from the database later. */
    fun click(text: String) {
        waitUntil { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(text).performClick()
    }

    fun clickIcon(description: String) = compose.onNodeWithContentDescription(description).performClick()

    /** Retries until the list has loaded the item. */
    fun scrollTo(text: String) = waitUntil {
        runCatching { compose.onNode(hasScrollAction()).performScrollToNode(hasText(text)) }.isSuccess
    }

    /** Waits for a node that has all [texts], then checks that it is on screen. */
    fun shows(vararg texts: String) {
        val matcher = texts.map { hasText(it) }.reduce { a, b -> a and b }
        waitUntil { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(matcher).assertIsDisplayed()
    }

    fun tap(times: Int) = repeat(times) { click("Tap to count") }

    /** Types into the open zikr form and saves. */
    fun submit(text: String) {
        compose.onNodeWithText("Zikr text").performTextClearance()
        compose.onNodeWithText("Zikr text").performTextInput(text)
        click("Save")
    }

    fun openSettings() {
        clickIcon("Open menu")
        click("Settings")
    }

    /** Every text on screen, in layout order. */
    fun texts(): List<String> =
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes()
            .flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }

    /** The number that the counter screen's stats show under [label]. */
    fun stat(label: String): String = texts().let { it[it.indexOf(label) + 1] }

    /** Lets the main thread's timers run, as the view models' tickers wait on it. */
    fun idleFor(duration: Duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration)
        compose.waitForIdle()
    }

    /** Idles the main thread between checks, where the view models resume after background work. */
    fun waitUntil(condition: () -> Boolean) = compose.waitUntil(10_000) {
        compose.waitForIdle()
        condition()
    }

    fun screenshot(name: String): Bitmap {
        lateinit var bitmap: Bitmap
        scenario!!.onActivity { activity ->
            val view = activity.window.decorView
            bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        return bitmap
    }

    fun onActivity(block: (MainActivity) -> Unit) {
        scenario!!.onActivity(block)
    }
}
