/*
 * Covers StorageActivity, where the driver picks a warehouse, material, amount and solvent before
 * a task runs. The tests cover accepting a listed task, creating a new one, the checks on missing
 * choices, the solvent lock and the back button. Each test opens the screen with openStorage,
 * passing a task id or null for a new task. What the confirm sent is read back from the server's
 * records through api.task, and the results are checked on the next TaskActivity's intent or on
 * toasts.
 */
package com.example.keliuprieziuraappkotlin

import android.view.View
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import com.example.keliuprieziuraappkotlin.data.db.entity.JobTypeEntry
import com.example.keliuprieziuraappkotlin.data.db.entity.MaterialEntry
import com.example.keliuprieziuraappkotlin.data.network.response.TaskResponse
import com.example.keliuprieziuraappkotlin.internals.Globals
import com.example.keliuprieziuraappkotlin.ui.task.StorageActivity
import com.example.keliuprieziuraappkotlin.ui.task.TaskActivity
import com.example.keliuprieziuraappkotlin.ui.task.list.TaskListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class StorageTest : AppTest() {
    /**
     * A spinner reports a new selection through its listener after setSelection returns, not
     * inside it, so each call is followed by a wait before anything is checked.
     */
    private fun select(storage: StorageActivity, spinner: Int, position: Int) {
        storage.findViewById<Spinner>(spinner).setSelection(position)
        waitUntil { true }
    }

    @Test
    fun acceptingAListedTaskOpensItsTaskScreen() {
        val storage = openStorage(1)
        // With an existing task, the choices come preset from it: task 1's warehouse, its material
        // and its amount of 6.
        assertEquals("Vilniaus sandėlis", storage.findViewById<Spinner>(R.id.storage_place_ciphers).selectedItem.toString())
        assertEquals("Druska", storage.findViewById<Spinner>(R.id.material_ciphers).selectedItem.toString())
        assertEquals("6", storage.findViewById<TextView>(R.id.textView_quantity).text)
        storage.findViewById<View>(R.id.buttonConfirm_storage).performClick()
        // the tap returns at once: the request goes out while the screen keeps running
        assertEquals("new", api.task(1)!!["status"].asString)

        // next waits for the TaskActivity, by which time the accept has been answered; the intent
        // carries the task, its job type and its material as parcels.
        val intent = next(storage, TaskActivity::class.java).intent
        assertEquals(1L, intent.getParcelableExtra<TaskResponse>("task")!!.id)
        assertEquals("pouring", intent.getParcelableExtra<JobTypeEntry>("job")!!.mode)
        assertEquals("salt", intent.getParcelableExtra<MaterialEntry>("material")!!.key)
        val accepted = api.task(1)!!
        // After the accept the record is ongoing and holds the amount taken from the screen.
        assertEquals("ongoing", accepted["status"].asString)
        assertEquals(6, accepted["material_amount"].asInt)
    }

    @Test
    fun newTaskIsCreatedFromTheChoices() {
        val storage = openStorage(null)
        // Position 0 of each spinner means nothing is chosen (see confirmNamesTheMissingChoice),
        // so these positions pick real entries.
        select(storage, R.id.storage_place_ciphers, 2)
        select(storage, R.id.material_ciphers, 3)
        storage.findViewById<Switch>(R.id.switch_solution).performClick()
        // One step up from the starting amount gives the 9 checked below.
        click(storage, R.id.button_plus)
        click(storage, R.id.buttonConfirm_storage)

        val task = next(storage, TaskActivity::class.java)
        assertEquals("Barstymas", task.findViewById<TextView>(R.id.textView_job_task).text)
        // The created task is read back as id 4, and each listed field is paired with its expected
        // value.
        val created = api.task(4)!!
        assertEquals(listOf("12", "sand", "9", "true", "ongoing"),
            listOf("warehouse_id", "material_key", "material_amount", "use_solvent", "status").map { created[it].asString })
    }

    @Test
    fun confirmNamesTheMissingChoice() {
        // Worked through: with nothing chosen, the message names both choices. With warehouse 1
        // alone, it names the material. Going back to warehouse 0 with material 1 names the
        // warehouse, so 0 is the empty choice in both spinners.
        val storage = openStorage(null)
        click(storage, R.id.buttonConfirm_storage)
        assertEquals("Pasirinkite sandėlį ir medžiagą!", ShadowToast.getTextOfLatestToast())
        select(storage, R.id.storage_place_ciphers, 1)
        click(storage, R.id.buttonConfirm_storage)
        assertEquals("Pasirinkite medžiagą!", ShadowToast.getTextOfLatestToast())
        select(storage, R.id.storage_place_ciphers, 0)
        select(storage, R.id.material_ciphers, 1)
        click(storage, R.id.buttonConfirm_storage)
        assertEquals("Pasirinkite sandėlį!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun solutionMaterialLocksTheSolventSwitchOff() {
        val storage = openStorage(null)
        val switch = storage.findViewById<Switch>(R.id.switch_solution)
        // The switch is turned on first so the test shows the material forcing it off, not merely
        // leaving it off.
        switch.performClick()
        select(storage, R.id.material_ciphers, 2)
        assertFalse(switch.isChecked)
        assertFalse(switch.isClickable)
        // The label beside the switch follows the forced state.
        assertEquals("Ne", storage.findViewById<TextView>(R.id.textView_YesNo).text)
    }

    @Test
    fun refusedAcceptShowsTheServerMessage() {
        val storage = openStorage(1)
        // Finishing task 1 on the server after the screen opened makes the accept fail; the toast
        // ends with the same text MessagesTest expects for an id-bearing not-found message.
        api.task(1)!!.addProperty("status", "finished")
        click(storage, R.id.buttonConfirm_storage)
        // The refusal arrives asynchronously, hence polling for that exact toast.
        waitUntil { ShadowToast.getTextOfLatestToast() == "Nepavyko priimti pasirinktos užduoties. Nerasta užduotis." }
    }

    @Test
    fun backReturnsToTheList() {
        val storage = openStorage(1)
        click(storage, R.id.buttonBack_storage)
        // Back starts TaskListActivity again, as the recorded start shows.
        assertEquals(TaskListActivity::class.java.name, shadowOf(storage).nextStartedActivity.component!!.className)
    }
}
