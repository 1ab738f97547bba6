/*
 * Exercises TaskActivity, where the driver runs an accepted task: the header and mode tabs, the
 * dosage buttons, and starting and stopping checkpoints with the toggle. While running, a
 * checkpoint is kept in the local database, and every start and stop also adds an entry to what
 * queued returns. queue() reduces those entries to comparable lists. Tests open task 1 or 2 with
 * openTask, and most first wait for the current tab's page so its controls exist.
 */
package com.example.keliuprieziuraappkotlin

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup
import com.example.keliuprieziuraappkotlin.data.network.response.TaskResponse
import com.example.keliuprieziuraappkotlin.ui.task.TaskActivity
import com.google.android.material.tabs.TabLayout
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

class TaskRunTest : AppTest() {
    /**
     * The pager creates page fragments only once it has a size, so each poll measures and lays it
     * out. FragmentStateAdapter tags a page's fragment "f" plus its item id, which is the position
     * by default.
     */
    private fun page(task: TaskActivity): Fragment {
        val pager = task.findViewById<ViewPager2>(R.id.view_pager_tabs)
        var fragment: Fragment? = null
        waitUntil {
            pager.measure(0, 0); pager.layout(0, 0, 1000, 1000)
            fragment = task.supportFragmentManager.findFragmentByTag("f" + pager.currentItem)
            fragment?.view != null
        }
        // Not null here, because the wait ends only once the fragment has a view.
        return fragment!!
    }

    private fun toggle(task: TaskActivity) {
        task.findViewById<ToggleButton>(R.id.buttonStart_task).performClick()
        // The always-true wait gives the tap's follow-up work a turn before the caller checks
        // anything.
        waitUntil { true }
    }

    /**
     * Each entry becomes a list in a fixed field order: index 0 is the method, 1 the job mode, 2
     * the lane count, 3 the dosage, then road side and solution.
     */
    private fun queue() = queued().map {
        listOf(it.methodType, it.jobMode, it.roadLaneCount, it.dosageNorm, it.isRoadSideInclude, it.isSolutionUsed)
    }

    @Test
    fun headerAndTabsFollowTheTask() {
        val task = openTask(1)
        assertEquals(listOf("Jonas Jonaitis", "Vilniaus meistrija", "ABC123", "Barstymas", "Vilnius - Trakai", "A4, 102"),
            listOf(R.id.textView_name_header_task, R.id.textView_city_task, R.id.textView_card_no_header_task,
                R.id.textView_job_task, R.id.textView_route_task, R.id.textView_roads_task)
                .map { task.findViewById<TextView>(it).text.toString() })
        val tabs = task.findViewById<TabLayout>(R.id.tabLayout).getChildAt(0) as ViewGroup
        // Only the first two tabs take taps; the third stays greyed for task 1.
        assertEquals(listOf(true, true, false), (0..2).map { tabs.getChildAt(it).isClickable })
        // no swipe reaches the greyed tab's page either
        assertFalse(task.findViewById<ViewPager2>(R.id.view_pager_tabs).isUserInputEnabled)
        assertEquals(listOf("Barstymas", "Valymas + Barstymas", "Valymas"),
            (0..2).map { tabs.getChildAt(it).findViewById<TextView>(R.id.tab_text).text.toString() })
        // Every tab has an icon, greyed or not.
        assertTrue((0..2).all { tabs.getChildAt(it).findViewById<ImageView>(R.id.tab_icon).drawable != null })
        click(task, R.id.imageButton_x)
        // The x button hides that panel.
        assertEquals(View.GONE, task.findViewById<View>(R.id.constraintLayout).visibility)
    }

    @Test
    fun theJobsModeOpensItsTab() {
        // Task 2's job mode belongs to the third tab, so the screen opens on index 2.
        assertEquals(2, openTask(2).findViewById<ViewPager2>(R.id.view_pager_tabs).currentItem)
    }

    @Test
    fun startAndStopKeepTheCheckpointAndQueueIt() {
        val task = openTask(1)
        page(task)
        // Starting shows the dot, stores one checkpoint row, and queues a start with the page's
        // settings: pouring, 1 lane, dosage 20, no road side and no solution.
        toggle(task)
        assertEquals(View.VISIBLE, task.findViewById<View>(R.id.imageView_dot1).visibility)
        assertEquals(1, db { it.checkpointDao().getCheckpointsList() }.size)
        assertEquals(listOf(listOf("StartCheckpoint", "pouring", 1L, 20L, false, false)), queue())

        toggle(task)
        // Stopping confirms with a toast and clears both the dot and the stored row.
        assertEquals("Ruožas sėkmingai užbaigtas.", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, task.findViewById<View>(R.id.imageView_dot1).visibility)
        assertEquals(0, db { it.checkpointDao().getCheckpointsList() }.size)
        val entries = queued()
        assertEquals(listOf("StartCheckpoint", "StopCheckpoint"), entries.map { it.methodType })
        // Both entries carry one uuid, so the stop refers to the checkpoint the start opened.
        assertEquals(entries[0].uuid, entries[1].uuid)
    }

    @Test
    fun dosageStepsStayWithinTheMaterialsBounds() {
        // From 20, three minus taps end at the floor of 10, and seven plus taps from there end at
        // the ceiling of 40. In both runs the last tap pushes past the bound, so the latest toast
        // names it.
        val view = page(openTask(1)).view!!
        val amount = view.findViewById<TextView>(R.id.textView_quantity_fragment1)
        assertEquals("20", amount.text)
        repeat(3) { view.findViewById<View>(R.id.button_minus_fragment1).performClick() }
        assertEquals("10", amount.text)
        assertEquals("Pasiekta MIN riba.", ShadowToast.getTextOfLatestToast())
        repeat(7) { view.findViewById<View>(R.id.button_plus_fragment1).performClick() }
        assertEquals("40", amount.text)
        assertEquals("Pasiekta MAX riba.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aChangeWhileRunningRestartsTheCheckpointAfterFiveSeconds() {
        val task = openTask(1)
        val lanes = page(task).view!!.findViewById<SegmentedButtonGroup>(R.id.buttonGroup_road_lanes_fragment1)
        toggle(task)
        lanes.getChildAt(1).performClick()
        // Changing the lane segment while running queues nothing at once.
        assertEquals(1, queue().size)
        // Five seconds later the running checkpoint is stopped and a new one is started, so three
        // entries are queued while one row stays stored.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS)
        waitUntil { queue().size == 3 }
        assertEquals(listOf("StartCheckpoint", "StopCheckpoint", "StartCheckpoint"), queue().map { it[0] })
        // Index 2 is the lane count: the second segment stands for 2 lanes.
        assertEquals(2L, queue()[2][2])
        assertEquals(1, db { it.checkpointDao().getCheckpointsList() }.size)
    }

    @Test
    fun anOngoingCheckpointIsRestoredWhenTheScreenOpensAgain() {
        val task = openTask(1)
        page(task)
        toggle(task)
        // A second TaskActivity built from the same intent plays the part of reopening the screen.
        val again = Robolectric.buildActivity(TaskActivity::class.java, task.intent).setup().get()
        // The reopened screen finds the stored checkpoint and turns the toggle on by itself.
        waitUntil { again.findViewById<ToggleButton>(R.id.buttonStart_task).isChecked }
        assertTrue(again.isStarted)
        // Restoring the checkpoint queues no new start.
        assertEquals(1, queue().size)
    }

    @Test
    fun endStopsTheCheckpointAndOpensTheFinishScreen() {
        val task = openTask(1)
        page(task)
        toggle(task)
        // End while running first stops the checkpoint, then starts FinishTaskActivity with the
        // same task.
        click(task, R.id.buttonEnd_task)
        val intent = shadowOf(task).nextStartedActivity
        assertEquals(FinishTaskActivity::class.java.name, intent.component!!.className)
        assertEquals(1L, intent.getParcelableExtra<TaskResponse>("task")!!.id)
        assertFalse(task.isStarted)
        assertEquals(listOf("StartCheckpoint", "StopCheckpoint"), queue().map { it[0] })
    }
}
