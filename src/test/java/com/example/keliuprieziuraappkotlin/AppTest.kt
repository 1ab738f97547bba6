/*
 * Starts an API server seeded from a JSON file and an update server once per JVM, points the app
 * at them through system properties, and resets servers, database and shared state before each
 * test. Helpers drive the screens as a user would: logIn fills in and taps the login form, next
 * waits for an activity start and builds that activity, and openStorage and openTask chain these
 * to reach the storage and task screens. db and queued read the database on an IO thread, and
 * waitUntil pumps the main looper while background work finishes.
 */
package com.example.keliuprieziuraappkotlin

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatDelegate
import com.example.keliuprieziuraappkotlin.data.db.RoadSurveilanceDatabase
import com.example.keliuprieziuraappkotlin.internals.Globals
import com.example.keliuprieziuraappkotlin.ui.task.StorageActivity
import com.example.keliuprieziuraappkotlin.ui.task.TaskActivity
import com.example.keliuprieziuraappkotlin.ui.task.list.TaskListActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.ApiStandIn
import standin.UpdateStandIn

/**
 * Base of the app's tests: the stand-in servers run for the whole test JVM and the settings point
 * the app at them; each test starts from the seed, a new database and a fresh screen state.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        const val AUTH_KEY = "stand-in-key"
        val api = ApiStandIn(File("stubs/server/seed.json"), AUTH_KEY).apply { start() }
        val updates = UpdateStandIn(File("target/no-updates")).apply { start() }

        /**
         * The companion's vals are initialized first, so both servers are already running when
         * their addresses are read here.
         */
        init {
            System.setProperty("keliai.apiUrl", api.baseUrl)
            System.setProperty("keliai.authToken", AUTH_KEY)
            System.setProperty("keliai.soapUrl", updates.soapUrl)
            // the update archives' links name a fixed host: reach it through the update stand-in
            System.setProperty("http.proxyHost", "127.0.0.1")
            System.setProperty("http.proxyPort", updates.port.toString())
        }
    }

    @Before
    fun resetState() {
        api.reset()
        // Starting again brings back a server that an earlier test stopped.
        api.start()
        updates.archives = File("target/no-updates")
        // Closing and clearing the private cached instance makes the next RoadSurveilanceDatabase
        // call open it afresh.
        val database = RoadSurveilanceDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (database.get(null) as RoadSurveilanceDatabase?)?.close()
        database.set(null, null)
        Globals.CURRENT_TOKEN = ""
        Globals.selectedPosition = -1
        Globals.selectedTask = null
        Globals.sprinklingTabFragmentNormAmount = null
        Globals.sprinklingCleaningTabFragmentNormAmount = null
        // This package-level selectedPosition is separate from Globals.selectedPosition, so it is
        // reset as well.
        com.example.keliuprieziuraappkotlin.ui.task.list.selectedPosition = -1
        // Each test starts in day mode; FinishTest switches to night mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        // a night-mode switch recreates every activity AppCompat tracks: forget earlier tests' ones
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
            .get(null) as MutableCollection<*>).clear()
    }

    /**
     * Runs database work off the main thread, as the app does.
     */
    fun <T> db(work: (RoadSurveilanceDatabase) -> T): T =
        runBlocking(Dispatchers.IO) { work(RoadSurveilanceDatabase(RuntimeEnvironment.getApplication())) }

    /**
     * Runs the main looper until the condition holds, while the app's IO threads do their work.
     */
    fun waitUntil(condition: () -> Boolean) {
        // The condition is checked after each idle, so waitUntil { true } just drains the main
        // looper once; after 15 seconds the test fails.
        val end = System.currentTimeMillis() + 15000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
    }

    /**
     * Waits for the activity to start another, then creates that one as the system would.
     */
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        var intent: Intent? = null
        // nextStartedActivity takes the intent off the shadow's queue, so each start is seen only
        // once.
        waitUntil { intent = shadowOf(from).nextStartedActivity; intent != null }
        assertTrue("expected ${type.simpleName}, got ${intent!!.component}", intent!!.component!!.className == type.name)
        // setup takes the new activity through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        // Idling lets the work that the click posted to the main looper run before the caller
        // continues.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The storage screen as the list opens it: for the cached task with this id, or for a new task.
     */
    fun openStorage(taskId: Long?): StorageActivity {
        // Logs in as the seeded driver and waits until the list has cached that driver's two
        // tasks.
        next(logIn("ABC123", "1001"), TaskListActivity::class.java)
        waitUntil { db { it.taskListDao().getCustomTaskList()!!.size } == 2 }
        Globals.selectedAmount = 8
        val intent = Intent(RuntimeEnvironment.getApplication(), StorageActivity::class.java)
        // first throws if no cached task has this id; with a null id the screen gets no task
        // extra.
        if (taskId != null) intent.putExtra("task", db { it.taskListDao().getCustomTaskList()!!.first { t -> t.id == taskId } })
        return Robolectric.buildActivity(StorageActivity::class.java, intent).setup().get()
    }

    /**
     * Accepts the cached task from the storage screen; returns the task screen that opens.
     */
    fun openTask(taskId: Long): TaskActivity {
        val storage = openStorage(taskId)
        click(storage, R.id.buttonConfirm_storage)
        return next(storage, TaskActivity::class.java)
    }

    /**
     * The seeded driver's queued checkpoint operations, in upload order.
     */
    fun queued() = db { it.offlineDataDao().getOfflineDataList(1001) }

    /**
     * Logs in on the login screen as a driver would; returns the login screen.
     */
    fun logIn(plate: String, tabNumber: String): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<EditText>(R.id.editText_UserName).setText(plate)
        main.findViewById<EditText>(R.id.editText_card_no).setText(tabNumber)
        click(main, R.id.buttonLogin)
        return main
    }
}
