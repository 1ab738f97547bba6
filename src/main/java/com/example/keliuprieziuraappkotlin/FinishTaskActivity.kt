/*
 * A screen for finishing the task passed in the "task" intent extra. onCreate picks the theme from
 * the global night mode, gets two view models from Kodein-injected factories, and starts the
 * offline data job without waiting for it. It then fills the header from Globals and wires the
 * buttons. Confirm calls finishTask and only on success clears the two global norm amounts and
 * opens the task list. Most lifecycle and input callbacks hide the system bars again, and back
 * presses are consumed.
 */
package com.example.keliuprieziuraappkotlin

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModelProvider

import com.example.keliuprieziuraappkotlin.data.network.response.TaskResponse
import com.example.keliuprieziuraappkotlin.internals.ActivityHelper
import com.example.keliuprieziuraappkotlin.internals.Globals
import com.example.keliuprieziuraappkotlin.io.OfflineDataViewModel
import com.example.keliuprieziuraappkotlin.io.OfflineDataViewModelFactory
import com.example.keliuprieziuraappkotlin.ui.base.ScopedActivity
import com.example.keliuprieziuraappkotlin.ui.task.list.TaskListActivity
import com.example.keliuprieziuraappkotlin.ui.task.list.TaskListViewModel
import com.example.keliuprieziuraappkotlin.ui.task.list.TaskListViewModelFactory

import kotlinx.coroutines.launch

import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

class FinishTaskActivity : ScopedActivity(), KodeinAware {
    /**
     * The Kodein container is resolved from the nearest enclosing context. The two factory
     * properties delegated to instance() read from it lazily.
     */
    override val kodein by closestKodein()
    private lateinit var offlineDataViewModel: OfflineDataViewModel
    lateinit var taskListViewModel: TaskListViewModel
    private val taskListViewModelFactory: TaskListViewModelFactory by instance()
    private val offlineDataViewModelFactory: OfflineDataViewModelFactory by instance()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate and setContentView so the inflated layout uses
        // it. MODE_NIGHT_YES gives the dark theme, and every other mode gives the light one.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES)
        {
            setTheme(R.style.Theme_Dark)
        } else {
            setTheme(R.style.Theme_Light)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_finish_task)
        // This is null when the intent has no "task" extra. The confirm handler dereferences it
        // with !!, so the screen expects the extra to be present.
        val task = intent.getParcelableExtra<TaskResponse>("task")
        taskListViewModel = ViewModelProvider(this, taskListViewModelFactory).get(
            TaskListViewModel::class.java)
        offlineDataViewModel=ViewModelProvider(this, offlineDataViewModelFactory).get(OfflineDataViewModel::class.java)
        // doTheJob runs as a coroutine and onCreate continues without waiting for it. The early
        // return only ends this coroutine, so a failed result does not stop the setup below.
        launch {
            val finishData = offlineDataViewModel.doTheJob(this@FinishTaskActivity)
            if ( !finishData.success )
                return@launch
        }
        val buttonExit = findViewById<ImageButton>(R.id.imageButton_exit_finish_task)
        val buttonTheme = findViewById<ImageButton>(R.id.imageButton_moon_finish_task)
        val buttonBack = findViewById<Button>(R.id.buttonBack_finish_task)
        val buttonConfirm = findViewById<Button>(R.id.buttonConfirm_finish_task)

        val textViewUserName = findViewById<TextView>(R.id.textView_name_header_finish_task)
        // The header reads the user's name, title and plate from Globals once, when the screen is
        // created.
        textViewUserName.text = Globals.currentUserName

        val textViewUserTitle = findViewById<TextView>(R.id.textView_city_finish_task)
        textViewUserTitle.text = Globals.currentUserMasteryTitle

        val textViewUserLicPlate = findViewById<TextView>(R.id.textView_card_no_header_finish_task)
        textViewUserLicPlate.text = Globals.currentUserLicensePlate

        buttonConfirm.setOnClickListener {
            // Runs on the activity's scope, so the screen stays responsive during the request;
            // navigation still happens only after a successful result.
            launch {
                val detailsActivityIntent = Intent(this@FinishTaskActivity, TaskListActivity::class.java)
                // finishTask is given the task id and returns a result with a success flag and a
                // message. The code below depends on both.
                val finish = taskListViewModel.finishTask(this@FinishTaskActivity,task!!.id)
                if ( !finish.success )
                {
                    // The fixed prefix and finish.message are joined with no separator. The
                    // coroutine then ends, so the screen stays open for another try.
                    Toast.makeText(this@FinishTaskActivity, "Nepavyko užbaigti darbo." + finish.message, Toast.LENGTH_SHORT).show()
                    return@launch
                }
                // Both global norm amounts are reset only after a successful finish, so a failed
                // attempt keeps them.
                Globals.sprinklingTabFragmentNormAmount = null
                Globals.sprinklingCleaningTabFragmentNormAmount = null
                // Neither finish() nor intent flags are used, so this activity stays on the back
                // stack beneath the task list.
                startActivity(detailsActivityIntent)
            }
        }

        buttonBack.setOnClickListener {
            // This closes the screen and returns to whatever activity launched it.
            finish()
        }

        buttonTheme.setOnClickListener {
            // The button toggles between yes and no. Any mode other than MODE_NIGHT_YES, such as
            // following the system, switches to yes. AppCompat recreates running activities after
            // the change, and onCreate then picks the matching theme.
            if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES)
                AppCompatDelegate.setDefaultNightMode(
                    AppCompatDelegate.MODE_NIGHT_NO
                )
            else
                AppCompatDelegate.setDefaultNightMode(
                    AppCompatDelegate.MODE_NIGHT_YES
                )
        }

        buttonExit.setOnClickListener {
            // Exit clears the same two globals as confirm but does not call finishTask before
            // going to MainActivity.
            Globals.sprinklingTabFragmentNormAmount = null
            Globals.sprinklingCleaningTabFragmentNormAmount = null
            val detailsActivityIntent = Intent(this, MainActivity::class.java)
            startActivity(detailsActivityIntent)
        }
    }

    override fun onStart() {
        // The system can show the bars again after touches, focus changes or returning to the
        // screen. For that reason the same hide call is repeated in each of these callbacks.
        ActivityHelper.hideNavigationAndStatusBar(this)
        super.onStart()
    }
    override fun onPause() {
        ActivityHelper.hideNavigationAndStatusBar(this)
        super.onPause()
    }
    override fun onUserInteraction() {
        ActivityHelper.hideNavigationAndStatusBar(this)
        super.onUserInteraction()
    }
    override fun onTouchEvent(event: MotionEvent): Boolean {
        ActivityHelper.hideNavigationAndStatusBar(this)
        return super.onTouchEvent(event)
    }
    override fun onResume() {
        ActivityHelper.hideNavigationAndStatusBar(this)
        super.onResume()
    }
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityHelper.hideNavigationAndStatusBar(this)
        super.onWindowFocusChanged(hasFocus)
    }
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key skips super.onKeyDown. Together with the empty onBackPressed below, this
        // keeps a back press from closing the screen, so the user leaves only through the buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) return false
        return super.onKeyDown(keyCode, event)
    }
    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }
}
