/*
 * Shows the signed-in user's task list and lets the user pick one task before moving on to
 * StorageActivity. onCreate chooses the theme from the night mode, fills the header from Globals
 * and starts loadData, which awaits the view model's LiveData and observes it. Each non-null
 * response hides the loading view, sets taskListLoaded and puts items into groupAdapter. Pull to
 * refresh calls reloadTaskList and rebuilds the list. The selection is kept in Globals:
 * onClickItem toggles it and the confirm button reads it, while many lifecycle and input callbacks
 * hide the system bars again.
 */
package com.example.keliuprieziuraappkotlin.ui.task.list

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.example.keliuprieziuraappkotlin.MainActivity
import com.example.keliuprieziuraappkotlin.R
import com.example.keliuprieziuraappkotlin.data.db.entity.CustomTaskEntry
import com.example.keliuprieziuraappkotlin.internals.ActivityHelper
import com.example.keliuprieziuraappkotlin.internals.Globals
import com.example.keliuprieziuraappkotlin.ui.base.ScopedActivity
import com.example.keliuprieziuraappkotlin.ui.task.StorageActivity
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder

import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class TaskListActivity : ScopedActivity(), KodeinAware, TaskListItem.AdapterListener {
    /**
     * Stays false until the observer gets its first non-null response, and only then does pull to
     * refresh do anything.
     */
    private var taskListLoaded = false
    override val kodein by closestKodein()
    private val taskListViewModelFactory: TaskListViewModelFactory by instance()
    lateinit var taskListViewModel: TaskListViewModel
    /**
     * A single adapter for the whole activity, so onClickItem can redraw the rows that the load
     * and refresh paths filled.
     */
    val groupAdapter = GroupAdapter<GroupieViewHolder>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The view model comes from the Kodein-provided factory and is created before
        // super.onCreate.
        taskListViewModel = ViewModelProvider(this, taskListViewModelFactory).get(TaskListViewModel::class.java)
        // The theme is set before super.onCreate and setContentView, so the layout is inflated
        // with the theme that matches the current night mode.
        if(AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            setTheme(R.style.Theme_Dark)
        }else{
            setTheme(R.style.Theme_Light)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_task_list)
        // The loading view stays visible until bindTaskList's observer hides it.
        findViewById<View>(R.id.taskListLoadingInclude).visibility = View.VISIBLE
        findViewById<TextView>(R.id.textView_name_header_taskList).text = Globals.currentUserName
        findViewById<TextView>(R.id.textView_city_taskList).text = Globals.currentUserMasteryTitle
        findViewById<TextView>(R.id.textView_card_no_header_taskList).text = Globals.currentUserLicensePlate
        val moonButton = findViewById<ImageButton>(R.id.imageButton_moon_taskList)
        val buttonExit = findViewById<ImageButton>(R.id.imageButton_exit_taskList)
        val buttonNewTask = findViewById<Button>(R.id.buttonNewTask_taskList)
        // The load runs asynchronously, so the listeners below are in place before any data
        // arrives.
        loadData(groupAdapter)

        buttonExit.setOnClickListener{
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
        }
        // Toggles the app-wide night mode. AppCompat recreates the activity, so onCreate runs
        // again and picks the other theme.
        moonButton.setOnClickListener {
            if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
        }
        buttonNewTask.setOnClickListener {
            Globals.selectedAmount = 8
            val intent = Intent(this, StorageActivity::class.java)
            startActivity(intent)
        }
        val buttonConfirm = findViewById<AppCompatButton>(R.id.buttonConfirm_taskList)
        buttonConfirm.setOnClickListener {
            Globals.selectedAmount = 8
            // A position of -1 means nothing is selected, which onClickItem sets when the selected
            // row is tapped a second time.
            if (Globals.selectedPosition == -1) {
                Toast.makeText(
                    this,
                    "Pasirinkite užduotį.",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                val intent = Intent(this, StorageActivity::class.java)
                intent.putExtra("task", Globals.selectedTask)
                // The task and its position go to StorageActivity as extras, read from Globals
                // rather than from the adapter.
                intent.putExtra("position", Globals.selectedPosition)
                startActivity(intent)
            }
        }
        val swipeContainer = findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
        swipeContainer.setOnRefreshListener {
            // A pull to refresh only reloads after the first load has ended. The reload runs on
            // the activity's scope, so it is cancelled with the screen.
            if(taskListLoaded) {
                launch(Dispatchers.Main) {
                    val taskListResponse = taskListViewModel.reloadTaskList()
                    if (!taskListResponse.success) {
                        Toast.makeText(this@TaskListActivity, taskListResponse.message, Toast.LENGTH_SHORT).show()
                        swipeContainer.isRefreshing = false
                        return@launch
                    }
                    // The adapter is cleared first because initRecyclerView only appends. Without
                    // this, each refresh would repeat every row.
                    groupAdapter.clear()
                    // The response data is cast to a list of entries without a check.
                    initRecyclerView(groupAdapter, (taskListResponse.data as List<CustomTaskEntry>).toTaskItems())
                    swipeContainer.isRefreshing = false
                }
            }
        }
    }

    /**
     * Launches on the activity's scope and only starts bindTaskList as a child coroutine.
     */
    private fun loadData(groupAdapter: GroupAdapter<GroupieViewHolder>) = launch{
        bindTaskList(groupAdapter)
    }

    /**
     * Awaits the deferred LiveData and then observes it tied to this activity's lifecycle. A null
     * value is ignored, and any other value ends the loading state.
     */
    private fun bindTaskList(groupAdapter: GroupAdapter<GroupieViewHolder>) = launch(context = Dispatchers.Main){
        val taskListResponseLiveData = taskListViewModel.customTaskListNew.await()
        taskListResponseLiveData.observe(this@TaskListActivity, Observer { taskListResponse ->
            if( taskListResponse == null) return@Observer
            findViewById<View>(R.id.taskListLoadingInclude).visibility = View.GONE
            // This flag enables pull to refresh, also after a failed load, so the list can be
            // fetched again.
            taskListLoaded = true
            // On failure the launching coroutine is cancelled, the refresh spinner is stopped and
            // the message is shown.
            if(!taskListResponse.success) {
                this@launch.cancel()
                findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isRefreshing = false
                Toast.makeText(this@TaskListActivity, taskListResponse.message, Toast.LENGTH_SHORT).show()
                return@Observer
            }
            val receivedTaskList = taskListResponse.data as List<CustomTaskEntry>
            initRecyclerView(groupAdapter, receivedTaskList.toTaskItems())
            findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isRefreshing = false
        })
    }

    /**
     * Each entry is wrapped with this activity as its listener, so row taps come back to
     * onClickItem.
     */
    private fun List<CustomTaskEntry>.toTaskItems() : List<TaskListItem>{
        return this.map{
            TaskListItem(it,this@TaskListActivity )
        }
    }

    /**
     * Appends the items, then sets a new LinearLayoutManager and the same adapter each time it is
     * called.
     */
    private fun initRecyclerView(groupAdapter: GroupAdapter<GroupieViewHolder>, taskItem: List<TaskListItem>) {
        groupAdapter.addAll(taskItem)
        val taskListRecyclerView = findViewById<RecyclerView>(R.id.task_list_recycler_view)
        taskListRecyclerView.layoutManager = LinearLayoutManager(applicationContext)
        taskListRecyclerView.adapter = groupAdapter
    }

    /**
     * Tapping a row selects it, and tapping the same row again clears the selection. For example,
     * if selectedPosition is 2 and row 2 is tapped, lastSelectedPosition and selectedPosition both
     * become 2, so selectedPosition is reset to -1. Tapping row 3 instead leaves it at 3. The task
     * is compared with ==, and notifyDataSetChanged rebinds every row.
     */
    override fun onClickItem(position : Int, task : CustomTaskEntry) {
        Globals.lastSelectedTask = Globals.selectedTask
        Globals.lastSelectedPosition = Globals.selectedPosition
        Globals.selectedPosition = position
        Globals.selectedTask = task
        if (Globals.lastSelectedTask == Globals.selectedTask) {
            Globals.selectedTask = null
        }
        if (Globals.lastSelectedPosition == Globals.selectedPosition) {
            Globals.selectedPosition = -1
        }
        groupAdapter.notifyDataSetChanged()
    }

    /**
     * The system bars are hidden again at each lifecycle step and on each user input, so they are
     * hidden once more whenever they come back.
     */
    override fun onStart() {
        ActivityHelper.hideNavigationAndStatusBar(this@TaskListActivity)
        super.onStart()
    }

    override fun onPause() {
        ActivityHelper.hideNavigationAndStatusBar(this@TaskListActivity)
        super.onPause()
    }

    override fun onUserInteraction() {
        ActivityHelper.hideNavigationAndStatusBar(this@TaskListActivity)
        super.onUserInteraction()
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        ActivityHelper.hideNavigationAndStatusBar(this@TaskListActivity)
        return super.onTouchEvent(ev)
    }

    override fun onResume() {
        ActivityHelper.hideNavigationAndStatusBar(this@TaskListActivity)
        super.onResume()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityHelper.hideNavigationAndStatusBar(this@TaskListActivity)
        super.onWindowFocusChanged(hasFocus)
    }

    // Back navigation is disabled on this screen.
    override fun onBackPressed() {}

    /**
     * The back key returns false without calling super, so onKeyDown does not handle it. Every
     * other key goes to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?) = when (keyCode) {
        KeyEvent.KEYCODE_BACK -> false
        else -> super.onKeyDown(keyCode, event)
    }
}
