/*
 * Drives the login screen end to end. One test checks what MainActivity shows on launch. One logs
 * a seeded driver in and follows the app to the task list. One tries a tab number that matches no
 * driver and expects the failure message.
 */
package com.example.keliuprieziuraappkotlin

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.keliuprieziuraappkotlin.internals.Globals
import com.example.keliuprieziuraappkotlin.ui.task.list.TaskListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

class LoginTest : AppTest() {
    @Test
    fun loginScreenStartsThroughTheApplication() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The activity runs inside the app's own Application class, so whatever that class
        // prepares is in place for the screen.
        assertTrue(main.application is RoadSurveilanceApp)
        assertEquals("Automobilio numeris", main.findViewById<EditText>(R.id.editText_UserName).hint)
        assertEquals("Tabelio numeris", main.findViewById<EditText>(R.id.editText_card_no).hint)
        assertEquals("Prisijungti", main.findViewById<Button>(R.id.buttonLogin).text)
        // The version label reads BuildConfig.VERSION_NAME, so this assertion holds for any build
        // without editing.
        assertEquals(BuildConfig.VERSION_NAME, main.findViewById<TextView>(R.id.textView_version).text)
    }

    @Test
    fun seededDriverReachesTheTaskList() {
        // logIn gives the login activity, and next takes the TaskListActivity it started; the list
        // header then shows the driver's name.
        val list = next(logIn("ABC123", "1001"), TaskListActivity::class.java)
        assertEquals("Jonas Jonaitis", list.findViewById<TextView>(R.id.textView_name_header_taskList).text.toString())
        // Login also leaves the driver's mastery title in Globals, not only on screen.
        assertEquals("Vilniaus meistrija", Globals.currentUserMasteryTitle)
        val rows = list.findViewById<RecyclerView>(R.id.task_list_recycler_view)
        // Rows arrive after the list is fetched, so the count is polled; two is how many tasks are
        // listed for this driver.
        waitUntil { rows.adapter?.itemCount == 2 }
    }

    @Test
    fun wrongTabNumberShowsTheMessage() {
        logIn("ABC123", "9999")
        // The failure comes back asynchronously, so the test waits for any toast before checking
        // its text.
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Nepavyko prisijungti. Patikrinkite prisijungimo duomenis.", ShadowToast.getTextOfLatestToast())
    }
}
