/*
 * UI tests for custom azkar, added, edited and deleted from the home card menus and from the
 * settings list. The seed holds seven built-in rows, so sizes of 8 and 9 and drop(7) pick out the
 * custom rows. Checks cover the blank and duplicate messages, trimming, order of addition, and
 * built-in rows offering only a reset.
 */
package com.obroro.app

import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obroro.app.domain.model.ZikrType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith

/** Jobs 7, 8, 9 and 15: custom azkar, added, edited and deleted from home and from settings. */
@RunWith(AndroidJUnit4::class)
class ManageJobsTest : AppTest() {
    /**
     * Adds through the repository, skipping the form, to set up rows quickly; the screens pick
     * them up from the observed list.
     */
    private fun addCustom(text: String) = runBlocking { app.container.zikrRepository.addCustom(text) }

    /**
     * Rows share icon descriptions, so the icon is matched together with a sibling that holds the
     * row's text.
     */
    private fun settingsRow(icon: String, text: String) {
        scrollTo(text)
        compose.onNode(hasContentDescription(icon) and hasAnySibling(hasText(text))).performClick()
    }

    @Test
    fun addRefusesBlankAndDuplicateTextsAndSavesAfterTheOthers() {
        start()
        clickIcon("Add zikr")
        submit("   ")
        shows("Enter the zikr text")
        submit("Subhan Allah ")
        shows("This zikr already exists")
        submit("  Ya Latif ")
        waitUntil { azkar().size == 8 }
        assertEquals("Ya Latif", azkar().last().text)
        assertEquals(ZikrType.CUSTOM, azkar().last().type)
        scrollTo("Ya Latif")
        shows("Ya Latif")

        // The same form from settings; rows keep the order they were added in, after the seven
        // built-ins.
        openSettings()
        scrollTo("Add zikr")
        click("Add zikr")
        submit("Alhamdulillah")
        shows("This zikr already exists")
        submit("Ya Hayy")
        scrollTo("Ya Hayy")
        shows("Ya Hayy")
        assertEquals(listOf("Ya Latif", "Ya Hayy"), azkar().drop(7).map { it.text })
    }

    @Test
    fun editChecksTheTextAndAllowsSavingItUnchanged() {
        start()
        addCustom("Ya Latif")
        scrollTo("Ya Latif")
        openMenuOf("Ya Latif")
        click("Edit")
        click("Save")
        compose.onNode(hasText("Zikr text")).assertDoesNotExist()
        openMenuOf("Ya Latif")
        click("Edit")
        submit("Allahu Akbar")
        shows("This zikr already exists")
        submit(" ")
        shows("Enter the zikr text")
        submit("Ya Rahim")
        waitUntil { azkar().last().text == "Ya Rahim" }

        // Editing from settings renames the row; the count stays 8, so no row is added.
        openSettings()
        settingsRow("Edit zikr", "Ya Rahim")
        submit("Ya Karim")
        scrollTo("Ya Karim")
        shows("Ya Karim")
        assertEquals(8, azkar().size)

        // A built-in card's menu has Reset count but no Edit or Delete.
        clickIcon("Back")
        scrollTo("Subhan Allah")
        openMenuOf("Subhan Allah")
        shows("Reset count")
        compose.onNode(hasText("Edit")).assertDoesNotExist()
        compose.onNode(hasText("Delete")).assertDoesNotExist()
    }

    @Test
    fun deleteRemovesACustomZikrOnlyAfterConfirming() {
        start()
        addCustom("Ya Latif")
        addCustom("Ya Hayy")
        scrollTo("Ya Latif")
        openMenuOf("Ya Latif")
        click("Delete")
        click("Cancel")
        // Cancel keeps all 9 rows: seven built-ins plus two custom.
        assertEquals(9, azkar().size)
        openMenuOf("Ya Latif")
        click("Delete")
        // The dialog title is Delete zikr, and exact matching finds only its confirm button for
        // the next click.
        shows("Delete zikr")
        click("Delete")
        // Waits for the text to leave the list, since the list updates after the database write.
        waitUntil { compose.onAllNodes(hasText("Ya Latif")).fetchSemanticsNodes().isEmpty() }
        assertEquals(8, azkar().size)

        openSettings()
        // The settings delete icon opens the same confirmation, confirmed by the next click; with
        // no custom rows left, the placeholder shows.
        settingsRow("Delete", "Ya Hayy")
        click("Delete")
        scrollTo("No custom azkar yet")
        shows("No custom azkar yet")
        assertFalse(azkar().any { it.type == ZikrType.CUSTOM })
    }

    @Test
    fun settingsListsOnlyCustomAzkarOrItsPlaceholder() {
        start()
        openSettings()
        scrollTo("No custom azkar yet")
        shows("No custom azkar yet")
        addCustom("Ya Latif")
        scrollTo("Ya Latif")
        shows("Ya Latif")
        compose.onNode(hasText("No custom azkar yet")).assertDoesNotExist()
        compose.onNode(hasText("Subhan Allah")).assertDoesNotExist()
        compose.onNode(hasText("Tasbeeh of Zahra")).assertDoesNotExist()
    }
}
