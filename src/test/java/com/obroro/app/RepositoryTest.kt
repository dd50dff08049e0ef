/*
 * Tests ZikrRepository and SettingsRepository directly, without the activity. JUnit builds a new
 * instance per test, so each test gets its own database from ObroroDatabase.create for the clock's
 * date, closed afterwards. The seed holds seven built-in rows, so the first custom row takes
 * position 7. Write results come back as ZikrWriteOutcome values and are compared by equality.
 */
package com.obroro.app

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obroro.app.data.local.ObroroDatabase
import com.obroro.app.data.preferences.SettingsRepository
import com.obroro.app.data.repository.ZikrRepository
import com.obroro.app.data.repository.ZikrWriteOutcome
import com.obroro.app.domain.model.AppSettings
import com.obroro.app.domain.model.ThemeMode
import com.obroro.app.domain.model.ZikrType
import java.io.File
import java.time.Instant
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class RepositoryTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val clock = TestClock(Instant.parse("2026-03-01T09:00:00Z"))
    private val database = ObroroDatabase.create(context, clock.today())
    private val repository = ZikrRepository(database.zikrDao(), database, clock)

    @After
    fun close() = database.close()

    /**
     * The first row of the observed list, which these tests use as a built-in row.
     */
    private suspend fun builtInId() = repository.observeAll().first().first().id

    /**
     * The cast fails the test with a ClassCastException if the add returns anything but Success.
     */
    private suspend fun addCustom(text: String) = (repository.addCustom(text) as ZikrWriteOutcome.Success).id

    @Test
    fun addCustomRefusesBlankAndTakenTextsAndPlacesTheNewRowLast() = runBlocking {
        assertEquals(ZikrWriteOutcome.EmptyText, repository.addCustom(" \n "))
        assertEquals(ZikrWriteOutcome.DuplicateText, repository.addCustom(" Subhan Allah"))
        val added = repository.get(addCustom(" Ya Latif "))!!
        assertEquals("Ya Latif" to ZikrType.CUSTOM, added.text to added.type)
        assertEquals(7, added.position)
        assertEquals(8, repository.get(addCustom("Ya Hayy"))!!.position)
    }

    @Test
    fun updateCustomChangesOnlyCustomRowsToValidTexts() = runBlocking {
        val id = addCustom("Ya Latif")
        assertEquals(ZikrWriteOutcome.NotFound, repository.updateCustom(builtInId(), "Ya Hayy"))
        assertEquals(ZikrWriteOutcome.NotFound, repository.updateCustom(999, "Ya Hayy"))
        assertEquals(ZikrWriteOutcome.DuplicateText, repository.updateCustom(id, "Alhamdulillah"))
        assertEquals(ZikrWriteOutcome.EmptyText, repository.updateCustom(id, " "))
        assertEquals(ZikrWriteOutcome.Success(id), repository.updateCustom(id, "Ya Latif"))
        assertEquals(ZikrWriteOutcome.Success(id), repository.updateCustom(id, "Ya Hayy "))
        assertEquals("Ya Hayy", repository.get(id)!!.text)
    }

    @Test
    fun deleteCustomRefusesBuiltInAndMissingRows() = runBlocking {
        val id = addCustom("Ya Latif")
        assertFalse(repository.deleteCustom(builtInId()))
        assertFalse(repository.deleteCustom(999))
        assertEquals(8, repository.observeAll().first().size)
        assertTrue(repository.deleteCustom(id))
        assertNull(repository.get(id))
    }

    @Test
    fun recordTapForAMissingIdWritesNothing() = runBlocking {
        assertNull(repository.recordTap(999, clock.today(), clock.now()))
    }

    @Test
    fun unknownStoredSettingsFallBackToTheDefaults() = runBlocking {
        val store = PreferenceDataStoreFactory.create { File(context.filesDir, "test.preferences_pb") }
        store.edit {
            it[stringPreferencesKey("theme")] = "PURPLE"
            it[stringPreferencesKey("font_size")] = "HUGE"
            it[stringPreferencesKey("language")] = "fr"
        }
        val settings = SettingsRepository(store)
        assertEquals(AppSettings(), settings.settings.first())
        settings.setTheme(ThemeMode.DARK)
        assertEquals(AppSettings(theme = ThemeMode.DARK), settings.settings.first())
    }
}
