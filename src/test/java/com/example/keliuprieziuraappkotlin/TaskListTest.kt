/*
 * Exercises TaskListActivity after a login: the row contents, selecting and confirming a row, the
 * new-task button, pull-to-refresh, the list shown while offline, and recovery from failed loads.
 * Between steps, server state is changed through api.task. Globals.CURRENT_TOKEN is swapped to
 * make calls fail. The helpers wait for an expected row count and then lay the RecyclerView out,
 * so its rows exist as views that can be read and clicked.
 */
package com.example.keliuprieziuraappkotlin

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.example.keliuprieziuraappkotlin.data.db.entity.CustomTaskEntry
import com.example.keliuprieziuraappkotlin.internals.Globals
import com.example.keliuprieziuraappkotlin.ui.task.StorageActivity
import com.example.keliuprieziuraappkotlin.ui.task.list.TaskListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class TaskListTest : AppTest() {
    private fun openList(): TaskListActivity = next(logIn("ABC123", "1001"), TaskListActivity::class.java)

    /**
     * A RecyclerView creates view holders only once it is laid out with a size. So after the count
     * is reached, it is measured and placed in a 1000 by 2000 box; without that,
     * findViewHolderForAdapterPosition returns null.
     */
    private fun rows(list: TaskListActivity, count: Int): RecyclerView {
        val rows = list.findViewById<RecyclerView>(R.id.task_list_recycler_view)
        waitUntil { rows.adapter?.itemCount == count }
        rows.measure(0, 0)
        rows.layout(0, 0, 1000, 2000)
        return rows
    }

    /**
     * The non-null assertion throws if the position has no view holder, which the layout done in
     * rows prevents.
     */
    private fun row(rows: RecyclerView, position: Int) = rows.findViewHolderForAdapterPosition(position)!!.itemView

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    private fun refresh(list: TaskListActivity) {
        val swipe = list.findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
        swipe.isRefreshing = true
        // what a pull does: the layout's listener (a private field) is told to refresh
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The app clears isRefreshing when a load ends, whether it succeeded or failed, so this
        // marks when results can be read.
        waitUntil { !swipe.isRefreshing }
    }

    @Test
    fun rowsSelectAndConfirm() {
        val list = openList()
        val rows = rows(list, 2)
        val first = row(rows, 0)
        assertEquals(listOf("06:30", "Barstymas", "Vilnius - Trakai", "A4, 102"),
            listOf(R.id.textView_time, R.id.textView_task_title, R.id.textView_route, R.id.textView_roads).map { text(first, it) })

        // Confirm with no row selected only shows a toast and starts nothing.
        click(list, R.id.buttonConfirm_taskList)
        assertEquals("Pasirinkite užduotį.", ShadowToast.getTextOfLatestToast())

        first.performClick()
        // rows is called again so the rebound row is laid out before isSelected is read.
        assertTrue(row(rows(list, 2), 0).isSelected)
        row(rows, 0).performClick()
        // A second click on the selected row clears the selection, and Globals.selectedPosition
        // returns to -1.
        assertFalse(row(rows(list, 2), 0).isSelected)
        assertEquals(-1, Globals.selectedPosition)

        row(rows, 1).performClick()
        click(list, R.id.buttonConfirm_taskList)
        val intent = shadowOf(list).nextStartedActivity
        assertEquals(StorageActivity::class.java.name, intent.component!!.className)
        // The second row is task 2, and its adapter position 1 travels along as "position".
        assertEquals(2L, intent.getParcelableExtra<CustomTaskEntry>("task")!!.id)
        assertEquals(1, intent.getIntExtra("position", -1))
    }

    @Test
    fun newTaskOpensStorageWithoutTask() {
        val list = openList()
        click(list, R.id.buttonNewTask_taskList)
        val intent = shadowOf(list).nextStartedActivity
        assertEquals(StorageActivity::class.java.name, intent.component!!.className)
        // The new-task path opens the same StorageActivity, told apart only by the missing task
        // extra.
        assertNull(intent.getParcelableExtra<CustomTaskEntry>("task"))
    }

    @Test
    fun refreshReplacesTheCachedList() {
        val list = openList()
        rows(list, 2)
        // Finishing task 2 on the server drops it from what a fetch returns, so the refresh leaves
        // one row: the first task.
        api.task(2)!!.addProperty("status", "finished")
        refresh(list)
        assertEquals("Barstymas", text(row(rows(list, 1), 0), R.id.textView_task_title))
    }

    @Test
    fun offlineShowsTheCachedList() {
        // The first open shows two rows; then task 2 finishes on the server and the network goes
        // away.
        rows(openList(), 2)
        api.task(2)!!.addProperty("status", "finished")
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // A new list screen still shows two rows, although the server now lists one, so the rows
        // come from what the app kept locally.
        rows(Robolectric.buildActivity(TaskListActivity::class.java).setup().get(), 2)
    }

    @Test
    fun aPullAfterAFailedFirstLoadFetchesTheList() {
        openList()
        val token = Globals.CURRENT_TOKEN
        // An invalid token makes this new screen's first load fail; once its loading view is gone,
        // the token is restored.
        Globals.CURRENT_TOKEN = "expired"
        val list = Robolectric.buildActivity(TaskListActivity::class.java).setup().get()
        waitUntil { list.findViewById<View>(R.id.taskListLoadingInclude).visibility == View.GONE }
        Globals.CURRENT_TOKEN = token
        // The pull must fetch by itself even though the first load produced nothing.
        refresh(list)
        rows(list, 2)
    }

    @Test
    fun serverErrorShowsItsMessageAndKeepsTheList() {
        val list = openList()
        rows(list, 2)
        // The refresh fails and shows the login-failure message, and the two rows already on
        // screen stay.
        Globals.CURRENT_TOKEN = "expired"
        refresh(list)
        assertEquals("Nepavyko prisijungti. Patikrinkite prisijungimo duomenis.", ShadowToast.getTextOfLatestToast())
        rows(list, 2)
    }
}
