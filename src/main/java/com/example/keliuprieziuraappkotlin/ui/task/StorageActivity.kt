/*
 * Lets the user pick a warehouse, a material, an amount and a solvent flag, then either accepts
 * the task passed in the intent or creates a new one, and opens TaskActivity with the resulting
 * task. onCreate loads both classifier lists synchronously into two spinners and preselects values
 * from the passed task, or the only real option when there is one. onItemSelected then keeps
 * selectedMaterial and selectedWarehouse in step with the spinners. The amount lives both in the
 * quantity text and in Globals.selectedAmount, which the plus and minus buttons update together
 * and the confirm handler reads. The back key is ignored, and the system bars are hidden again on
 * lifecycle, focus and input events.
 */
package com.example.keliuprieziuraappkotlin.ui.task

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.ListPopupWindow
import androidx.lifecycle.ViewModelProvider

import com.example.keliuprieziuraappkotlin.MainActivity
import com.example.keliuprieziuraappkotlin.R
import com.example.keliuprieziuraappkotlin.TaskOtherActivity
import com.example.keliuprieziuraappkotlin.TaskSprinklingActivity
import com.example.keliuprieziuraappkotlin.data.db.entity.CustomTaskEntry
import com.example.keliuprieziuraappkotlin.data.db.entity.MaterialEntry
import com.example.keliuprieziuraappkotlin.data.db.entity.WarehouseEntry
import com.example.keliuprieziuraappkotlin.data.network.request.NewTaskPost
import com.example.keliuprieziuraappkotlin.data.network.response.TaskResponseObj
import com.example.keliuprieziuraappkotlin.data.repository.ClassifiersRepository
import com.example.keliuprieziuraappkotlin.data.repository.TaskRepository
import com.example.keliuprieziuraappkotlin.internals.ActivityHelper
import com.example.keliuprieziuraappkotlin.internals.Globals
import com.example.keliuprieziuraappkotlin.ui.base.ScopedActivity
import com.example.keliuprieziuraappkotlin.ui.classifiers.JobTypesViewModel
import com.example.keliuprieziuraappkotlin.ui.classifiers.JobTypesViewModelFactory
import com.example.keliuprieziuraappkotlin.ui.classifiers.MaterialsViewModel
import com.example.keliuprieziuraappkotlin.ui.classifiers.MaterialsViewModelFactory
import com.example.keliuprieziuraappkotlin.ui.task.list.TaskListActivity
import com.example.keliuprieziuraappkotlin.ui.task.list.TaskListViewModel
import com.example.keliuprieziuraappkotlin.ui.task.list.TaskListViewModelFactory

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

/**
 * One instance serves as the item-selected listener for both spinners, and onItemSelected tells
 * them apart by the type of the selected item.
 */
class StorageActivity : ScopedActivity(), KodeinAware, AdapterView.OnItemSelectedListener {

    /**
     * Supplies the container that the instance() delegates below resolve from, on first access.
     */
    override val kodein by closestKodein()

    private val taskListViewModelFactory: TaskListViewModelFactory by instance()
    private val jobTypesViewModelFactory: JobTypesViewModelFactory by instance()
    private val materialsViewModelFactory: MaterialsViewModelFactory by instance()
    private val checkpointModelFactory: CheckpointModelFactory by instance()
    private val classifiersRepository: ClassifiersRepository by instance()
    /**
     * Used by the confirm handler to fetch the ongoing task after an existing task has been
     * accepted.
     */
    internal val taskRepository: TaskRepository by instance()

    /**
     * The lateinit view models are assigned in onCreate before any listener is registered, so the
     * click handlers always find them set.
     */
    lateinit var materialsViewModel: MaterialsViewModel
    lateinit var jobTypesViewModel: JobTypesViewModel
    lateinit var checkpointViewModel: CheckpointViewModel
    private lateinit var taskListViewModel: TaskListViewModel
    /**
     * An entry with id -1 means nothing has been chosen yet, and the confirm handler rejects that;
     * onCreate starts both selections as such placeholders.
     */
    lateinit var selectedMaterial: MaterialEntry
    lateinit var selectedWarehouse: WarehouseEntry
    /**
     * Mirrors the solvent switch and is sent with the task; it is forced to false whenever the
     * selected material key is "solution".
     */
    var useSolvent: Boolean = false
    /**
     * Non-null when this screen was opened for an existing task from the intent extra "task";
     * confirm then accepts it instead of creating a new one.
     */
    var selectedTask: CustomTaskEntry? = null
    /**
     * Read from the "position" extra with -1 as the default and handed back to TaskListActivity by
     * the back button.
     */
    private var selectedPosition: Int? = null

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityHelper.hideNavigationAndStatusBar(this)
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * Left empty so a back press does nothing; onKeyDown also does not pass KEYCODE_BACK on.
     */
    override fun onBackPressed() {
    }

    private fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Builds the request from the chosen values and asks the task list view model to accept the
     * task; on failure it shows the server message and returns null, so the caller only continues
     * on a non-null result.
     */
    internal suspend fun acceptTask(
        taskId: Long,
        materialKey: String,
        materialAmount: Long,
        warehouseId: Long,
        useSolvent: Boolean
    ): Long? {
        val newTaskPost = NewTaskPost(
            materialKey,
            materialAmount,
            warehouseId,
            useSolvent
        )

        val acceptTaskResponse = taskListViewModel.acceptTask(taskId, newTaskPost)

        if (!acceptTaskResponse.success) {
            Toast.makeText(this, "Nepavyko priimti pasirinktos užduoties. " + acceptTaskResponse.message, Toast.LENGTH_LONG).show()
            return null
        }

        // A successful response must carry data; a null data field here throws
        // NullPointerException.
        return acceptTaskResponse.data!!
    }

    /**
     * Same flow as acceptTask but creates a task; the returned object's task field is what the
     * confirm handler forwards to TaskActivity.
     */
    internal suspend fun createNewTask(
        materialKey: String,
        materialAmount: Long,
        warehouseId: Long,
        useSolvent: Boolean
    ): TaskResponseObj? {
        val newTaskPost = NewTaskPost(
            materialKey,
            materialAmount,
            warehouseId,
            useSolvent
        )

        val newTaskResponse = taskListViewModel.createNewTask(newTaskPost)

        if (!newTaskResponse.success) {
            Toast.makeText(this, "Nepavyko sukurti naujos užduoties. " + newTaskResponse.message, Toast.LENGTH_LONG).show()
            return null
        }

        return newTaskResponse.data!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate and setContentView so the inflated views
        // pick it up; the moon button's night-mode toggle relies on this when the activity is
        // rebuilt.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            setTheme(R.style.Theme_Dark)
        }
        else
            setTheme(R.style.Theme_Light)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_storage)

        // Uses the reflection extension at the end of the class so the dropdown popups are made
        // non-focusable before any adapter is attached.
        findViewById<Spinner>(R.id.material_ciphers).avoidDropdownFocus()
        findViewById<Spinner>(R.id.storage_place_ciphers).avoidDropdownFocus()

        // Providers are keyed on this activity, so the view models are shared by everything in it
        // and survive configuration changes.
        taskListViewModel = ViewModelProvider(
            this,
            taskListViewModelFactory
        ).get(TaskListViewModel::class.java)

        jobTypesViewModel = ViewModelProvider(
            this,
            jobTypesViewModelFactory
        ).get(JobTypesViewModel::class.java)

        materialsViewModel = ViewModelProvider(
            this,
            materialsViewModelFactory
        ).get(MaterialsViewModel::class.java)

        checkpointViewModel = ViewModelProvider(
            this,
            checkpointModelFactory
        ).get(CheckpointViewModel::class.java)

        val moonButton = findViewById<ImageButton>(R.id.imageButton_moon_storage)
        val logoImage = findViewById<ImageView>(R.id.imageView_logo_storage)
        val headerNameText = findViewById<TextView>(R.id.textView_name_header_storage)
        val confirmButton = findViewById<Button>(R.id.buttonConfirm_storage)
        val backButton = findViewById<Button>(R.id.buttonBack_storage)
        val minusButton = findViewById<Button>(R.id.button_minus)
        val plusButton = findViewById<Button>(R.id.button_plus)
        val quantityText = findViewById<TextView>(R.id.textView_quantity)
        val yesNoText = findViewById<TextView>(R.id.textView_YesNo)
        val solutionSwitch = findViewById<Switch>(R.id.switch_solution)
        val exitButton = findViewById<ImageButton>(R.id.imageButton_exit_storage)

        // Starts from the amount left in Globals; when a task is passed, the block below
        // overwrites both the text and the global with the task's amount.
        quantityText.text = Globals.selectedAmount.toString()

        selectedPosition = intent.getIntExtra("position", -1)
        selectedTask = intent.getParcelableExtra("task")

        // Placeholder selections with id -1, so confirm refuses until a real warehouse and
        // material are chosen or preselected below.
        selectedMaterial = MaterialEntry(-1, "", "", -1, -1, -1)
        selectedWarehouse = WarehouseEntry(-1, "", -1)

        findViewById<TextView>(R.id.textView_name_header_storage).text = Globals.currentUserName
        findViewById<TextView>(R.id.textView_city_storage).text = Globals.currentUserMasteryTitle
        findViewById<TextView>(R.id.textView_card_no_header_storage).text = Globals.currentUserLicensePlate

        // Blocks the main thread until both repository lists are loaded, so the spinners are
        // filled and preselected before onCreate returns.
        runBlocking {
            val storagePlaceList = arrayListOf<WarehouseEntry>()
            // Position 0 is always a "-Pasirinkite-" placeholder with id -1, so picking it puts
            // the selection back into the invalid state.
            storagePlaceList.add(WarehouseEntry(-1, "-Pasirinkite-", -1))

            val mastery = Globals.currentUserMasteryId
            // Only warehouses of the current user's mastery are listed.
            val warehouses = classifiersRepository.getMasteryWarehouses(mastery)
            storagePlaceList.addAll(warehouses)

            val materialsList = arrayListOf<MaterialEntry>()
            materialsList.add(MaterialEntry(-1, "", "-Pasirinkite-", -1, -1, -1))
            materialsList.addAll(classifiersRepository.getMaterials())

            val storagePlaceAdapter = ArrayAdapter<WarehouseEntry>(this@StorageActivity, R.layout.dropdown_item, R.id.textView_dropdown_item, storagePlaceList)

            findViewById<Spinner>(R.id.storage_place_ciphers).adapter = storagePlaceAdapter
            findViewById<Spinner>(R.id.storage_place_ciphers).setSelection(0)
            findViewById<Spinner>(R.id.storage_place_ciphers).onItemSelectedListener = this@StorageActivity
            storagePlaceAdapter.notifyDataSetChanged()

            // For an existing task, the warehouse with the task's warehouseId is selected; if none
            // matches, find returns null, indexOf gives -1 and the sl!! assertion throws.
            if (selectedTask != null) {
                val sl = storagePlaceList.find {
                        it.id == selectedTask!!.warehouseId
                    }

                findViewById<Spinner>(R.id.storage_place_ciphers).setSelection(storagePlaceList.indexOf(sl))
                selectedWarehouse = sl!!
            }
            else
            {
                // A size of 2 means the placeholder plus exactly one warehouse, so that one is
                // chosen automatically: with [placeholder, W], position 1 and W are selected.
                if (storagePlaceList.size == 2) {
                    val sl = storagePlaceList[1]

                    findViewById<Spinner>(R.id.storage_place_ciphers).setSelection(1)
                    selectedWarehouse = sl
                }
            }

            val materialsAdapter = ArrayAdapter<MaterialEntry>(this@StorageActivity, R.layout.dropdown_item, R.id.textView_dropdown_item, materialsList)

            findViewById<Spinner>(R.id.material_ciphers).adapter = materialsAdapter
            findViewById<Spinner>(R.id.material_ciphers).setSelection(0)
            findViewById<Spinner>(R.id.material_ciphers).onItemSelectedListener = this@StorageActivity
            materialsAdapter.notifyDataSetChanged()

            // Materials are matched by key, not id; a task whose materialKey is missing from the
            // list makes m!! throw, as with the warehouse above.
            if (selectedTask != null) {
                val m = materialsList.find {
                    it.key == selectedTask!!.materialKey
                }

                findViewById<Spinner>(R.id.material_ciphers).setSelection(materialsList.indexOf(m))
                selectedMaterial = m!!
            }
            else
            {
                // Same single-option rule as warehouses: the placeholder plus one material selects
                // position 1.
                if (materialsList.size == 2) {
                    val m = materialsList[1]

                    findViewById<Spinner>(R.id.material_ciphers).setSelection(1)
                    selectedMaterial = m
                }
            }

            // A passed task also sets the amount (in the text and in Globals) and the solvent
            // flag, so confirming without changes re-sends its own values.
            if (selectedTask != null)
            {
                quantityText.text = selectedTask!!.materialAmount.toString()
                Globals.selectedAmount = selectedTask!!.materialAmount
                solutionSwitch.isChecked = selectedTask!!.useSolvent
                useSolvent = selectedTask!!.useSolvent

                if (selectedTask!!.useSolvent)
                    yesNoText.text = "Taip"
                else
                    yesNoText.text = "Ne"
            }

            // Same rule as in onItemSelected, applied here because the preselection above sets
            // selectedMaterial without calling it: a "solution" material turns the switch off and
            // locks it.
            if (selectedMaterial.key == "solution") {
                yesNoText.text = "Ne"
                useSolvent = false
                solutionSwitch.isChecked = false
                solutionSwitch.isClickable = false
            } else {
                solutionSwitch.isClickable = true
            }
        }

        confirmButton.setOnClickListener {
            // The checks run in order and each returns, so only one toast appears; the combined
            // message covers the case where both are still placeholders.
            if (selectedMaterial.id == -1L && selectedWarehouse.id == -1L) {
                Toast.makeText(this, "Pasirinkite sandėlį ir medžiagą!", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (selectedMaterial.id == -1L) {
                Toast.makeText(this, "Pasirinkite medžiagą!", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (selectedWarehouse.id == -1L) {
                Toast.makeText(this, "Pasirinkite sandėlį!", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Runs on the activity's scope, so the screen stays responsive during the network round
            // trip, the follow-up fetch and the lookups.
            launch {
                // A passed task takes the accept path; otherwise a new task is created from the
                // current selections.
                if (selectedTask != null)
                {
                    val currentTaskId = acceptTask(
                        selectedTask!!.id,
                        selectedMaterial.key,
                        Globals.selectedAmount,
                        selectedWarehouse.id,
                        useSolvent
                    )

                    if (currentTaskId != null)
                    {
                        // acceptTask yields only an id, so the full task is fetched again as the
                        // ongoing task before anything is passed on.
                        val taskResponse = taskRepository.getOngoingTask(this@StorageActivity)

                        if (!taskResponse.success) {
                            Toast.makeText(this@StorageActivity, "Nepavyko gauti pasirinktos užduoties.${taskResponse.message}", Toast.LENGTH_SHORT).show()
                            return@launch
                        }

                        // A successful response without a task ends the handler with no message
                        // and no navigation.
                        val currentTask = taskResponse.data?.task ?: return@launch

                        val currentJob = jobTypesViewModel.getJob(currentTask.jobTypeId)
                        // The fetched task must have a materialKey, or the assertion throws.
                        val currentMaterial = materialsViewModel.getMaterial(currentTask.materialKey!!)
                        val ongoingCheckpoint = checkpointViewModel.getOngoingCheckpoint()

                        // When the task has no norm, both globals keep their earlier values; only
                        // the exit button resets them to null.
                        if (currentTask.materialNorm != null) {
                            Globals.sprinklingTabFragmentNormAmount = currentTask.materialNorm!!.toLong()
                            Globals.sprinklingCleaningTabFragmentNormAmount = currentTask.materialNorm!!.toLong()
                        }

                        // TaskActivity receives the task, job, material and ongoing checkpoint
                        // under these four extra keys; the create branch below sends the same
                        // keys.
                        val intent = Intent(this@StorageActivity, TaskActivity::class.java)
                        intent.putExtra("task", currentTask)
                        intent.putExtra("job", currentJob)
                        intent.putExtra("material", currentMaterial)
                        intent.putExtra("ongoingCheckpoint", ongoingCheckpoint)

                        // Both flags are set before TaskActivity starts.
                        Globals.initialTaskLoaded = true
                        Globals.isTaskNameVisible = true

                        startActivity(intent)
                    }
                }
                else {
                    // For a new task the response's task is used directly, without a second fetch,
                    // and the material sent on is the one selected here.
                    val newTaskObj = createNewTask(
                        selectedMaterial.key,
                        Globals.selectedAmount,
                        selectedWarehouse.id,
                        useSolvent
                    )

                    if (newTaskObj != null) {
                        val currentJob = jobTypesViewModel.getJob(newTaskObj.task.jobTypeId)
                        val ongoingCheckpoint = checkpointViewModel.getOngoingCheckpoint()

                        if (newTaskObj.task.materialNorm != null) {
                            Globals.sprinklingTabFragmentNormAmount = newTaskObj.task.materialNorm!!.toLong()
                            Globals.sprinklingCleaningTabFragmentNormAmount = newTaskObj.task.materialNorm!!.toLong()
                        }

                        val intent = Intent(this@StorageActivity, TaskActivity::class.java)
                        intent.putExtra("task", newTaskObj.task)
                        intent.putExtra("job", currentJob)
                        intent.putExtra("ongoingCheckpoint", ongoingCheckpoint)
                        intent.putExtra("material", selectedMaterial)

                        Globals.initialTaskLoaded = true
                        Globals.isTaskNameVisible = true

                        startActivity(intent)
                    }
                }
            }
        }

        backButton.setOnClickListener {
            // Hands back the task and position this screen was opened with.
            val intent = Intent(this, TaskListActivity::class.java)
            intent.putExtra("task", selectedTask)
            intent.putExtra("position", selectedPosition)
            startActivity(intent)
        }

        minusButton.setOnClickListener {
            // The text must parse as Int. The amount stops at 0, so no negative amount is stored
            // in Globals.selectedAmount.
            if (quantityText.text.toString().toInt() > 0)
                quantityText.text = (quantityText.text.toString().toInt() - 1).toString()
            Globals.selectedAmount = quantityText.text.toString().toLong()
        }

        // There is no upper limit; the text is parsed as Int and stored in Globals as Long, e.g.
        // "4" becomes 5 in both places.
        plusButton.setOnClickListener {
            quantityText.text = (quantityText.text.toString().toInt() + 1).toString()
            Globals.selectedAmount = quantityText.text.toString().toLong()
        }

        // Registered after onCreate's setup, so the isChecked assignment made there does not reach
        // this listener; later changes, including the forced off in onItemSelected, set the text
        // and useSolvent here.
        solutionSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked)
            {
                yesNoText.text = "Taip"
                useSolvent = true
            }
            else
            {
                yesNoText.text = "Ne"
                useSolvent = false
            }
        }

        logoImage.setOnClickListener {
            val intent = Intent(this, TaskSprinklingActivity::class.java)
            startActivity(intent)
        }

        headerNameText.setOnClickListener {
            val intent = Intent(this, TaskOtherActivity::class.java)
            startActivity(intent)
        }

        // Toggles between forced night and forced day; AppCompat rebuilds the started activities,
        // so onCreate runs again and picks the matching theme.
        moonButton.setOnClickListener {
            if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES)
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            else
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }

        // Clears both norm globals before leaving, so a later task without a norm does not inherit
        // the old value.
        exitButton.setOnClickListener {
            Globals.sprinklingTabFragmentNormAmount = null
            Globals.sprinklingCleaningTabFragmentNormAmount = null

            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Each of these lifecycle and input callbacks hides the system bars again, because they can
     * reappear after focus changes, touches and resumes.
     */
    override fun onStart() {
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

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        ActivityHelper.hideNavigationAndStatusBar(this)
        return super.onTouchEvent(event)
    }

    override fun onResume() {
        ActivityHelper.hideNavigationAndStatusBar(this)
        super.onResume()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Disable back button
        return when (keyCode) {
            // Returning false for back leaves the key unhandled here; together with the empty
            // onBackPressed, the back key does not leave the screen.
            KeyEvent.KEYCODE_BACK -> false
            else -> super.onKeyDown(keyCode, event)
        }
    }

    /**
     * The placeholders are a MaterialEntry and a WarehouseEntry too, so choosing one resets that
     * selection to id -1 and confirm rejects it again.
     */
    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val selectedItem = adapterView?.selectedItem

        if (selectedItem is MaterialEntry) {
            selectedMaterial = selectedItem
        }

        if (selectedItem is WarehouseEntry) {
            selectedWarehouse = selectedItem
        }

        // Applied after every selection from either spinner, so picking a warehouse re-checks the
        // current material; a "solution" material always forces the solvent flag off and locks the
        // switch.
        if (selectedMaterial.key == "solution") {
            findViewById<TextView>(R.id.textView_YesNo).text = "Ne"
            useSolvent = false
            findViewById<Switch>(R.id.switch_solution).isChecked = false
            findViewById<Switch>(R.id.switch_solution).isClickable = false
        } else {
            findViewById<Switch>(R.id.switch_solution).isClickable = true
        }
    }
    
    /**
     * Only hides the bars with the deprecated systemUiVisibility flags; the current selections
     * stay as they were.
     */
    @Suppress("DEPRECATION")
    override fun onNothingSelected(adapterView: AdapterView<*>?) {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
    }

    // Makes the spinner's dropdown popup non-focusable through reflection
    fun Spinner.avoidDropdownFocus() {
        // Reads the private mPopup field of AppCompatSpinner or Spinner; only when that popup is
        // the matching ListPopupWindow (dropdown mode) is its own mPopup, a PopupWindow, set
        // non-focusable, and in any other mode nothing changes.
        try {
            val popupClass =
                if (this is AppCompatSpinner) {
                    AppCompatSpinner::class.java
                } else {
                    Spinner::class.java
                }

            val popupWindowClass =
                if (this is AppCompatSpinner) {
                    ListPopupWindow::class.java
                } else {
                    android.widget.ListPopupWindow::class.java
                }

            val popup = popupClass.getDeclaredField("mPopup").apply {
                isAccessible = true
            }.get(this)

            if (popupWindowClass.isInstance(popup)) {
                popupWindowClass.getDeclaredField("mPopup").apply {
                    isAccessible = true
                }.get(popup).apply {
                    if (this is PopupWindow) {
                        isFocusable = false
                    }
                }
            }
        } catch (e: Exception) {
            // A failed reflection lookup is printed and swallowed, leaving the spinner with its
            // default focus behaviour.
            e.printStackTrace()
        }
    }
}
