/*
 * Checks the two text helpers of Messages on their own: how error details collapse into one
 * message, and how known server texts are mapped while unknown ones pass through unchanged.
 */
package com.example.keliuprieziuraappkotlin

import com.example.keliuprieziuraappkotlin.internals.Messages
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessagesTest {
    @Test
    fun errorDetailsGiveTheFirstRequiredFieldInOrder() {
        // The JSON lists password before user_id, yet U wins, so the order comes from Messages'
        // own field order, not the object's.
        val details = JSONObject("""{"password": {"required": "P"}, "user_id": {"required": "U"}}""")
        assertEquals("Klaida. U", Messages.getErrorMessage("Klaida", details))
        // With no required entry the detail part is empty but the separator stays, so "Klaida"
        // becomes "Klaida. ".
        assertEquals("Klaida. ", Messages.getErrorMessage("Klaida", JSONObject("""{"road": {"min": "1"}}""")))
    }

    @Test
    fun translateMapsKnownServerTextsAndPassesOthers() {
        assertEquals("Nerasta nurodyta užduotis.", Messages.translate("Task not found"))
        // A text that carries an id maps to a different message than the plain not-found text
        // above.
        assertEquals("Nerasta užduotis.", Messages.translate("Task with ID: 7 not found"))
        // The prefixed text still maps, so the lookup finds a known server text inside a longer
        // string.
        assertEquals("Trūksta parametro - task_id.", Messages.translate("Klaida. The Task id is required"))
        // An unknown text comes back unchanged, and so does an empty one.
        assertEquals("Checkpoint not found", Messages.translate("Checkpoint not found"))
        assertEquals("", Messages.translate(""))
    }
}
