/*
 * Tests the end of a task on screen: ending a task opens the finish screen, which sends the queued
 * checkpoint operations to the API and then finishes the task there. Further tests cover the
 * server being down, a refusal halfway through the upload, the other and sprinkling task screens,
 * and the back, theme and exit buttons.
 */
package com.example.keliuprieziuraappkotlin

import android.app.Activity
import android.util.TypedValue
import android.view.View
import android.widget.ToggleButton
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import com.example.keliuprieziuraappkotlin.data.db.entity.OfflineDataEntry
import com.example.keliuprieziuraappkotlin.internals.Globals
import com.example.keliuprieziuraappkotlin.ui.task.StorageActivity
import com.example.keliuprieziuraappkotlin.ui.task.TaskActivity
import com.example.keliuprieziuraappkotlin.ui.task.list.TaskListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class FinishTest : AppTest() {
    /**
     * Accepts task 1, runs one checkpoint on it and ends it; returns the task screen, which has
     * started the finish screen.
     */
    private fun runAndEndTask(): TaskActivity {
        val task = openTask(1)
        // The first tap starts a checkpoint and the second stops it, which queues a
        // StartCheckpoint and a StopCheckpoint.
        repeat(2) { task.findViewById<ToggleButton>(R.id.buttonStart_task).performClick() }
        click(task, R.id.buttonEnd_task)
        return task
    }

    @Test
    fun finishingAfterTheUploadReturnsToTheList() {
        val finish = next(runAndEndTask(), FinishTaskActivity::class.java)
        // The finish screen empties the queue by sending it to the API.
        waitUntil { queued().isEmpty() }
        val checkpoint = (api.task(1)!!["checkpoints"].asJsonArray).single().asJsonObject
        // The uploaded stop has set the checkpoint's stopped_at on the server.
        assertEquals(false, checkpoint["stopped_at"].isJsonNull)

        finish.findViewById<View>(R.id.buttonConfirm_finish_task).performClick()
        // the tap returns at once: the request goes out while the screen keeps running
        assertEquals("ongoing", api.task(1)!!["status"].asString)
        waitUntil { api.task(1)!!["status"].asString == "finished" }
        val list = next(finish, TaskListActivity::class.java)
        // Finishing clears the sprinkling dosage.
        assertNull(Globals.sprinklingTabFragmentNormAmount)
        // Only one of the seeded driver's two tasks is listed after the finish.
        waitUntil { list.findViewById<RecyclerView>(R.id.task_list_recycler_view).adapter?.itemCount == 1 }
    }

    @Test
    fun withTheServerDownNothingIsLostAndFinishingIsRefused() {
        val task = runAndEndTask()
        // Stopping the server before the finish screen opens makes its upload fail.
        api.stop()
        val finish = next(task, FinishTaskActivity::class.java)
        // This drains the main looper once.
        waitUntil { true }
        click(finish, R.id.buttonConfirm_finish_task)
        // The refusal shows as a toast.
        waitUntil { ShadowToast.getTextOfLatestToast() ==
            "Nepavyko užbaigti darbo.Negalima užbaigti užduoties. Liko neišsiųstų operacijų. Palaukite ir bandykite dar kartą." }
        assertNull(shadowOf(finish).nextStartedActivity)
        // Both operations are still queued.
        assertEquals(listOf("StartCheckpoint", "StopCheckpoint"), queued().map { it.methodType })
    }

    @Test
    fun theUploadStopsAtTheFirstRefusalAndKeepsTheRest() {
        openTask(1)
        // The second operation stops a checkpoint uuid that the server does not hold.
        for ((method, uuid) in listOf("StartCheckpoint" to "a", "StopCheckpoint" to "unknown", "StartCheckpoint" to "c")) {
            db { it.offlineDataDao().insert(OfflineDataEntry(0, 1001, method, "2026-12-16T09:00:00+02:00", uuid, 1, "pouring", 1, 20, false, false)) }
        }
        // Opening the finish screen starts the upload.
        Robolectric.buildActivity(FinishTaskActivity::class.java).setup()
        // The first operation is sent, the refusal of the second stops the upload, and the second
        // and third stay queued in order.
        waitUntil { queued().size == 2 }
        assertEquals(listOf("unknown", "c"), queued().map { it.uuid })
        assertEquals(listOf("a"), api.task(1)!!["checkpoints"].asJsonArray.map { it.asJsonObject["uuid"].asString })
    }

    @Test
    fun backClosesTheFinishScreen() {
        val finish = Robolectric.buildActivity(FinishTaskActivity::class.java).setup().get()
        click(finish, R.id.buttonBack_finish_task)
        assertEquals(true, finish.isFinishing)
    }

    @Test
    fun otherTaskScreenShowsItsDotsAndEnds() {
        val storage = openStorage(null)
        // Tapping the storage header opens the other task screen.
        click(storage, R.id.textView_name_header_storage)
        val other = next(storage, TaskOtherActivity::class.java)
        val dot = other.findViewById<View>(R.id.imageView_dot1_other)
        // The first toggle shows the dot and the second hides it again.
        other.findViewById<ToggleButton>(R.id.buttonStart_task_other).performClick()
        assertEquals(View.VISIBLE, dot.visibility)
        other.findViewById<ToggleButton>(R.id.buttonStart_task_other).performClick()
        assertEquals(View.GONE, dot.visibility)
        click(other, R.id.buttonEnd_task_other)
        next(other, FinishTaskActivity::class.java)
    }

    @Test
    fun sprinklingTaskScreenEnds() {
        val storage = openStorage(null)
        // Tapping the logo opens the sprinkling task screen.
        click(storage, R.id.imageView_logo_storage)
        val sprinkling = next(storage, TaskSprinklingActivity::class.java)
        // Its back button leads on to the finish screen.
        click(sprinkling, R.id.buttonBack_sprinkling_task)
        next(sprinkling, FinishTaskActivity::class.java)
    }

    @Test
    fun theMoonButtonSwitchesToTheOtherTheme() {
        val controller = Robolectric.buildActivity(TaskSprinklingActivity::class.java).setup()
        // resetState leaves the app in day mode, so the background resolves to white.
        assertEquals(getColor(R.color.white), background(controller.get()))
        click(controller.get(), R.id.imageButton_moon_sprinkling_task)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // The new colour shows only after the recreation that the mode switch scheduled has run on
        // the main looper.
        waitUntil { background(controller.get()) == getColor(R.color.darkgrey) }
    }

    private fun getColor(id: Int) = RuntimeEnvironment.getApplication().getColor(id)

    private fun background(activity: Activity): Int {
        val value = TypedValue()
        // With resolveRefs true the attribute is followed through to its colour, so data holds the
        // colour value.
        activity.theme.resolveAttribute(R.attr.background_color, value, true)
        return value.data
    }

    @Test
    fun exitOpensTheLoginScreenFromEveryScreen() {
        val exits = mapOf(
            TaskListActivity::class.java to R.id.imageButton_exit_taskList,
            StorageActivity::class.java to R.id.imageButton_exit_storage,
            FinishTaskActivity::class.java to R.id.imageButton_exit_finish_task,
            TaskOtherActivity::class.java to R.id.imageButton_exit_other_task,
            TaskSprinklingActivity::class.java to R.id.imageButton_exit_sprinkling_task)
        for ((screen, exit) in exits) {
            // Each screen is built with no extras and goes straight to its exit button.
            val activity = Robolectric.buildActivity(screen).setup().get()
            click(activity, exit)
            // The !! fails the test if the exit started nothing.
            assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }
}
