/*
 * Runs the screen for one ongoing task: it shows user and task details, offers one page per job
 * mode in a ViewPager2 linked to tabs, and starts and stops checkpoints through
 * CheckpointViewModel with a single toggle. isStarted, currentUuid and the current* settings are
 * shared state. insertStartCheckpoint fills them from the visible page, insertStopCheckpoint
 * closes the open checkpoint by currentUuid, and the toggle listener calls both and then shows or
 * hides three bouncing dots. While a checkpoint runs, a page switch or any setting passed up from
 * a fragment schedules delayStartStopCheckpoint. After five quiet seconds it stops the checkpoint
 * and starts a new one with the new settings, and each further change cancels the pending restart.
 */
package com.example.keliuprieziuraappkotlin.ui.task

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton

import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import com.example.keliuprieziuraappkotlin.R
import com.example.keliuprieziuraappkotlin.FinishTaskActivity
import com.example.keliuprieziuraappkotlin.MainActivity
import com.example.keliuprieziuraappkotlin.SprinklingCleaningTabFragment
import com.example.keliuprieziuraappkotlin.SprinklingTabFragment
import com.example.keliuprieziuraappkotlin.CleaningFragment
import com.example.keliuprieziuraappkotlin.TabFragmentAdapter
import com.example.keliuprieziuraappkotlin.data.db.entity.CheckpointEntry
import com.example.keliuprieziuraappkotlin.data.db.entity.JobTypeEntry
import com.example.keliuprieziuraappkotlin.data.db.entity.MaterialEntry
import com.example.keliuprieziuraappkotlin.data.network.request.CheckpointStartPost
import com.example.keliuprieziuraappkotlin.data.network.request.CheckpointStopPost
import com.example.keliuprieziuraappkotlin.data.network.response.TaskResponse
import com.example.keliuprieziuraappkotlin.internals.ActivityHelper
import com.example.keliuprieziuraappkotlin.internals.Globals
import com.example.keliuprieziuraappkotlin.ui.base.ScopedActivity
import com.example.keliuprieziuraappkotlin.ui.classifiers.JobTypesViewModel
import com.example.keliuprieziuraappkotlin.ui.classifiers.JobTypesViewModelFactory
import com.example.keliuprieziuraappkotlin.ui.classifiers.MaterialsViewModel
import com.example.keliuprieziuraappkotlin.ui.classifiers.MaterialsViewModelFactory
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

/**
 * Implements the OnDataPass callbacks of all three page fragments, so each fragment reports its
 * settings here and reads the material and norm from here.
 */
class TaskActivity : ScopedActivity(), KodeinAware,
    SprinklingTabFragment.OnDataPass,
    SprinklingCleaningTabFragment.OnDataPass,
    CleaningFragment.OnDataPass {

    override val kodein by closestKodein()
    /**
     * The factories are resolved lazily through the Kodein container on first access, which in
     * onCreate comes after super.onCreate.
     */
    private val checkpointModelFactory : CheckpointModelFactory by instance()
    private val jobTypesViewModelFactory: JobTypesViewModelFactory by instance()
    private val materialsViewModelFactory: MaterialsViewModelFactory by instance()

    private var currentJob: JobTypeEntry? = null
    private lateinit var currentMaterial: MaterialEntry
    /**
     * Set from the required "task" extra before anything reads it; its id and useSolvent go into
     * every start and stop post, and availableJobModes decides which tabs are usable.
     */
    private lateinit var ongoingTask: TaskResponse
    private var jobTypesViewModel: JobTypesViewModel? = null
    private var materialsViewModel: MaterialsViewModel? = null
    /**
     * Set true when a delayed restart job begins and false when it completes or the toggle stops
     * the checkpoint; it is read before cancelling delayAutoStartStop and by the theme button.
     */
    var autoStart = false
    /**
     * Assigned only by delayStartStopCheckpoint; since autoStart becomes true only inside such a
     * job, checking autoStart first keeps cancel() from touching this while it is still
     * uninitialised.
     */
    lateinit var delayAutoStartStop: Job
    /**
     * True while a checkpoint is running: set after a successful start or when an open one is
     * found on creation, cleared after a successful stop; setting changes schedule restarts only
     * while it is true.
     */
    var isStarted = false
    var pageSwitched = false
    // current outputs of sprinkling fragments
    private var jobName = "Nauja "
    /**
     * Mode string sent in start posts, one of "pouring", "mixed" or "cleaning", matching pages 0,
     * 1 and 2.
     */
    private var currentJobType = "pouring"
    /**
     * Lane count for the next start; the cleaning page always sends 1.
     */
    private var currentRoadLane: Long = 1
    /**
     * Null for the cleaning page, which has no amount.
     */
    private var currentAmount: Long? = null
    private var currentIsSideEnabled = false
    /**
     * Uuid of the running checkpoint, passed to stopCheckpoint; empty until a start succeeds or an
     * open checkpoint is found on creation.
     */
    private var currentUuid = ""
    private lateinit var checkpointViewModel: CheckpointViewModel


    /**
     * Detaches each dot's current animation and hides the dots; the toggle listener calls it
     * whenever no checkpoint is left running.
     */
    fun stopDotsAnimation(dot1: ImageView,dot2: ImageView,dot3: ImageView){
        dot1.animation = null
        dot2.animation = null
        dot3.animation = null
        dot1.visibility = View.GONE
        dot2.visibility = View.GONE
        dot3.visibility = View.GONE
    }

    /**
     * Bounces three dots in turn, without end: each dot rises by 5% of its own height over 250 ms
     * and falls back, each rise's start launches the next dot's rise with a longer offset (250,
     * 500, 750 ms), and the third dot's fall restarts the first.
     */
    fun startDotsAnimation(dot1: ImageView,dot2: ImageView,dot3: ImageView){
        val animationDuration = 250.toLong()
        val delayLength=250.toLong()
        // Zero x deltas keep the dot in place horizontally; the negative y delta, relative to the
        // dot's own height, moves it up.
        val anim1 = TranslateAnimation(
            Animation.ABSOLUTE, 0.0f,
            Animation.ABSOLUTE, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, -0.05f);
        anim1.duration = animationDuration
        anim1.fillAfter = true
        anim1.startOffset = delayLength
        anim1.interpolator = LinearInterpolator()

        // Brings the dot from -5% back to its rest position; fillAfter keeps it there once done.
        val anim2 = TranslateAnimation(
            Animation.ABSOLUTE, 0.0f,
            Animation.ABSOLUTE, 0.0f,
            Animation.RELATIVE_TO_SELF, -0.05f,
            Animation.RELATIVE_TO_SELF, 0f);
        anim2.duration = animationDuration
        anim2.fillAfter = true
        anim2.interpolator = LinearInterpolator()


        val anim3 = TranslateAnimation(
            Animation.ABSOLUTE, 0.0f,
            Animation.ABSOLUTE, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, -0.05f);
        anim3.duration = animationDuration
        anim3.fillAfter = true
        anim3.startOffset = delayLength*2
        anim3.interpolator = LinearInterpolator()



        val anim4 = TranslateAnimation(
            Animation.ABSOLUTE, 0.0f,
            Animation.ABSOLUTE, 0.0f,
            Animation.RELATIVE_TO_SELF, -0.05f,
            Animation.RELATIVE_TO_SELF, 0f);
        anim4.duration = animationDuration
        anim4.fillAfter = true
        anim4.interpolator = LinearInterpolator()

        val anim5 = TranslateAnimation(
            Animation.ABSOLUTE, 0.0f,
            Animation.ABSOLUTE, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, -0.05f);
        anim5.duration = animationDuration
        anim5.fillAfter = true
        anim5.startOffset = delayLength*3
        anim5.interpolator = LinearInterpolator()

        val anim6 = TranslateAnimation(
            Animation.ABSOLUTE, 0.0f,
            Animation.ABSOLUTE, 0.0f,
            Animation.RELATIVE_TO_SELF, -0.05f,
            Animation.RELATIVE_TO_SELF, 0f);
        anim6.duration = animationDuration
        anim6.fillAfter = true
        anim6.interpolator = LinearInterpolator()

        // Starting dot1's rise also starts dot2's, whose larger offset makes it lag behind dot1.
        anim1.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                dot2.startAnimation(anim3)
            }
            override fun onAnimationEnd(animation: Animation?) {
                dot1.startAnimation(anim2)
            }
            override fun onAnimationRepeat(animation: Animation?) { }
        })

        anim2.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) { }
            // Once dot1 is back down its animation is cleared; anim6 hands anim1 to it again for
            // the next round.
            override fun onAnimationEnd(animation: Animation?) {
                dot1.clearAnimation()
            }
            override fun onAnimationRepeat(animation: Animation?) { }
        })

        anim3.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                dot3.startAnimation(anim5)
            }
            override fun onAnimationEnd(animation: Animation?) {

                dot2.startAnimation(anim4)

            }
            override fun onAnimationRepeat(animation: Animation?) { }
        })

        anim4.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) { }
            override fun onAnimationEnd(animation: Animation?) {
                dot2.clearAnimation()

            }
            override fun onAnimationRepeat(animation: Animation?) { }
        })
        anim5.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) { }
            override fun onAnimationEnd(animation: Animation?) {
                dot3.startAnimation(anim6)
            }
            override fun onAnimationRepeat(animation: Animation?) { }
        })

        // restarts the cycle from the first dot
        anim6.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) { }
            override fun onAnimationEnd(animation: Animation?) {
                dot1.startAnimation(anim1)
            }
            override fun onAnimationRepeat(animation: Animation?) { }
        })
        dot1.visibility = View.VISIBLE
        dot2.visibility = View.VISIBLE
        dot3.visibility = View.VISIBLE

        dot1.startAnimation(anim1)

    }

    /**
     * Titles and icons are looked up by page position in the tab mediator, so their order must
     * match the adapter's pages.
     */
    var tabTitle = arrayOf("Barstymas", "Valymas + Barstymas", "Valymas")

    var tabTitleIcons = arrayOf(R.drawable.spreading, R.drawable.mixed, R.drawable.cleaning)

    override fun onCreate(savedInstanceState: Bundle?) {

        // The theme has to be set before super.onCreate and setContentView for the inflated views
        // to use it; the night mode is the app-wide default that the moon button toggles.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            setTheme(R.style.Theme_Dark)
        }
        else
        {
            setTheme(R.style.Theme_Light)
        }
        // Both extras are required; the !! throws if either is missing.
        ongoingTask = intent.getParcelableExtra<TaskResponse>("task")!!
        currentMaterial = intent.getParcelableExtra<MaterialEntry>("material")!!
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_task)
        checkpointViewModel = ViewModelProvider(this, checkpointModelFactory).get(CheckpointViewModel::class.java)
        // Without a "job" extra the header shows a generic title.
        jobName = if(intent.getParcelableExtra<JobTypeEntry>("job")==null){
            "Nauja užduotis"
        } else {
            intent.getParcelableExtra<JobTypeEntry>("job")!!.title
        }

        if(!Globals.isTaskNameVisible)
        {
            findViewById<ConstraintLayout>(R.id.constraintLayout).visibility = View.GONE
        }
        // Only the first creation after Globals.initialTaskLoaded is set takes the mode from the
        // job; the flag is cleared at the end of onCreate, so later recreations, such as after a
        // theme switch, skip this and the page selection below.
        if(Globals.initialTaskLoaded)
        {
            currentJobType = if(intent.getParcelableExtra<JobTypeEntry>("job") == null){
                "pouring"
            } else {
                intent.getParcelableExtra<JobTypeEntry>("job")!!.mode
            }
        }

        //start buttons
        val moonImageButton = findViewById<ImageButton>(R.id.imageButton_moon_task)
        val endTaskButton = findViewById<Button>(R.id.buttonEnd_task)
        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        val exitTaskButton = findViewById<ImageButton>(R.id.imageButton_exit_task)
        val imageView1  = findViewById<ImageView>(R.id.imageView_dot1)
        val imageView2  = findViewById<ImageView>(R.id.imageView_dot2)
        val imageView3  = findViewById<ImageView>(R.id.imageView_dot3)

        findViewById<TextView>(R.id.textView_name_header_task).text = Globals.currentUserName
        findViewById<TextView>(R.id.textView_city_task).text = Globals.currentUserMasteryTitle
        findViewById<TextView>(R.id.textView_card_no_header_task).text = Globals.currentUserLicensePlate
        findViewById<TextView>(R.id.textView_job_task).text = jobName
        findViewById<TextView>(R.id.textView_route_task).text = ongoingTask.note
        // Road numbers are joined with commas; a null roadSections sets null text, which shows
        // nothing.
        findViewById<TextView>(R.id.textView_roads_task).text = ongoingTask.roadSections?.joinToString(", ") { it.roadNumber }
        // Restores the running state when the view model reports an open checkpoint, so the toggle
        // and dots match it.
        launch {
            val ongoingCheckpoint = checkpointViewModel.getOngoingCheckpoint()
            if(ongoingCheckpoint!=null)
            {
                isStarted = true
                currentUuid = ongoingCheckpoint.uuid
                startDotsAnimation(imageView1, imageView2, imageView3)
                // If the toggle listener is already set, checking the toggle here runs
                // insertStartCheckpoint, which returns early because a checkpoint is open.
                findViewById<ToggleButton>(R.id.buttonStart_task).isChecked = true
            }
        }
        val startJobButton = findViewById<ToggleButton>(R.id.buttonStart_task)
        //here makes viewpager of tabfragments.
        val viewPager = findViewById<ViewPager2>(R.id.view_pager_tabs)
        viewPager.adapter = TabFragmentAdapter(supportFragmentManager, lifecycle)
        findViewById<ViewPager2>(R.id.view_pager_tabs).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Switching pages while running counts as a settings change: the pending restart is
            // replaced, so the new page's mode is posted after five seconds.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if(isStarted)
                {
                    if(autoStart)
                    {
                        delayAutoStartStop.cancel()
                    }

                    pageSwitched = true
                    delayAutoStartStop = delayStartStopCheckpoint(findViewById<ViewPager2>(R.id.view_pager_tabs))
                }
            }
        })
        // Builds each tab from custom_tab_header1, using the title and icon at its position.
        val tabLayoutMediator = TabLayoutMediator(tabLayout, viewPager){ tab, position ->
            val view = layoutInflater.inflate(R.layout.custom_tab_header1, null)
            view.findViewById<TextView>(R.id.tab_text).text = tabTitle[position]
            view.findViewById<ImageView>(R.id.tab_icon).setImageResource(tabTitleIcons[position])
            tab.customView = view;

        }

        tabLayoutMediator.attach()

        // Swiping is off while any mode is missing, so a greyed-out mode's page can't be reached.
        viewPager.isUserInputEnabled = ongoingTask.availableJobModes!!.containsAll(listOf("pouring", "mixed", "cleaning"))
        // The TabLayout's first child is the strip holding the tab views, so its child i is tab i;
        // a mode missing from the task greys its tab and stops taps on it.
        if(!ongoingTask.availableJobModes!!.contains("pouring"))
        {
            (tabLayout.getChildAt(0) as ViewGroup).getChildAt(0).isClickable = false
            (tabLayout.getChildAt(0) as ViewGroup).getChildAt(0).setBackgroundColor(resources.getColor(R.color.lightgrey))
        }
        if(!ongoingTask.availableJobModes!!.contains("mixed"))
        {
            (tabLayout.getChildAt(0) as ViewGroup).getChildAt(1).isClickable = false
            (tabLayout.getChildAt(0) as ViewGroup).getChildAt(1).setBackgroundColor(resources.getColor(R.color.lightgrey))
        }
        if(!ongoingTask.availableJobModes!!.contains("cleaning"))
        {
            (tabLayout.getChildAt(0) as ViewGroup).getChildAt(2).isClickable = false
            (tabLayout.getChildAt(0) as ViewGroup).getChildAt(2).setBackgroundColor(resources.getColor(R.color.lightgrey))
        }

        // Opens on the job's page without a scroll animation; an unknown mode leaves the pager on
        // its first page.
        if(Globals.initialTaskLoaded)
        {
            when (currentJobType) {
                "pouring" -> findViewById<ViewPager2>(R.id.view_pager_tabs).setCurrentItem(0,false)
                "mixed" -> findViewById<ViewPager2>(R.id.view_pager_tabs).setCurrentItem(1,false)
                "cleaning" -> findViewById<ViewPager2>(R.id.view_pager_tabs).setCurrentItem(2,false)
            }
        }
        // Unchecking only posts a stop when a checkpoint was started. insertStartCheckpoint
        // unchecks the toggle after a failed start while isStarted is false, so that path only
        // turns the dots off.
        startJobButton.setOnCheckedChangeListener { button, isChecked ->
            if (isChecked) {
                //start checkpoint
                runBlocking{
                    // runBlocking makes the listener wait for the start call, so isStarted is
                    // settled when it is checked on the next line.
                    insertStartCheckpoint(findViewById<ViewPager2>(R.id.view_pager_tabs))
                    // A failed start has unchecked the toggle: nothing runs, so the dots stay off.
                    if (isStarted) startDotsAnimation(imageView1, imageView2, imageView3)
                }

            } else if (isStarted){
                //stop checkpoint
                runBlocking {
                    // The pending restart is cancelled first, so it cannot stop and restart the
                    // checkpoint this toggle is closing.
                    if(autoStart)
                    {
                        delayAutoStartStop.cancel()
                        autoStart = false
                    }

                    insertStopCheckpoint()
                    // A failed stop has checked the toggle again: the checkpoint still runs.
                    if (!isStarted) stopDotsAnimation(imageView1, imageView2, imageView3)
                }
                // The toast follows only a stop that succeeded.
                if (!isStarted) Toast.makeText(this,"Ruožas sėkmingai užbaigtas.",Toast.LENGTH_SHORT).show()
            } else {
                stopDotsAnimation(imageView1, imageView2, imageView3)
            }
        }
        // Hides the task-name panel and records this in Globals, so the check near the top of
        // onCreate keeps it hidden on later creations.
        findViewById<ImageButton>(R.id.imageButton_x).setOnClickListener {
            Globals.isTaskNameVisible = false
            findViewById<ConstraintLayout>(R.id.constraintLayout).visibility = View.GONE
        }
        // Unchecking first fires the toggle listener, which stops a running checkpoint before the
        // finish screen opens.
        endTaskButton.setOnClickListener {
            startJobButton.isChecked = false
            val intent = Intent(this, FinishTaskActivity::class.java)
            intent.putExtra("task", ongoingTask)
            startActivity(intent)
        }
        moonImageButton.setOnClickListener {

            // Switching the night mode recreates the activity, so it is refused while a delayed
            // restart is pending.
            if(autoStart){
                Toast.makeText(this,"Palaukite kol bus pradėtas ruožas ir bandykite dar kartą.",Toast.LENGTH_SHORT).show()
            }
            else if(AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES){
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);



            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);


            }
        }
        exitTaskButton.setOnClickListener{
            // Opens MainActivity on top; this activity is not finished here.
            startActivity(Intent(this, MainActivity::class.java))
        }
        Globals.initialTaskLoaded = false
    }

    // ViewPager2's FragmentStateAdapter tags its fragments "f" + position
    private fun getCurrentFrag(viewPager:ViewPager2) : Fragment?{
        return supportFragmentManager.findFragmentByTag("f" + viewPager.currentItem)
    }

    /**
     * Fragments call this when the user changes a value: it is stored, and while a checkpoint runs
     * the pending restart is replaced by a fresh five-second one. For example, changes at 0 s and
     * 3 s cancel the first restart and restart at 8 s.
     */
    override fun onLanePass(data: Long) {
        currentRoadLane = data
        if(isStarted)
        {
            if(autoStart)
            {
                delayAutoStartStop.cancel()
            }
            delayAutoStartStop = delayStartStopCheckpoint(findViewById<ViewPager2>(R.id.view_pager_tabs))
        }
    }
    /**
     * Same flow as onLanePass; a null amount is stored as it is.
     */
    override fun onAmountPass(data: Long?) {
        currentAmount = data
        if(isStarted)
        {
            if(autoStart)
            {
                delayAutoStartStop.cancel()
            }
            delayAutoStartStop = delayStartStopCheckpoint(findViewById<ViewPager2>(R.id.view_pager_tabs))
        }
    }

    /**
     * Fragments read the material from here; it comes from the required "material" extra.
     */
    override fun getMaterial(): MaterialEntry {
        return currentMaterial
    }

    /**
     * The norm comes from the task and may be null.
     */
    override fun getNorm(): Double? {
        return ongoingTask.materialNorm
    }

    override fun onRoadSidePass(data: Boolean) {
        currentIsSideEnabled = data
        if(isStarted)
        {
            if(autoStart)
            {
                delayAutoStartStop.cancel()
            }
            delayAutoStartStop = delayStartStopCheckpoint(findViewById<ViewPager2>(R.id.view_pager_tabs))
        }
    }

    override fun onStart() {
        // Each lifecycle and input hook hides the system bars again before the base handling, so
        // they stay hidden after focus changes and touches.
        ActivityHelper.hideNavigationAndStatusBar(this)
        super.onStart()
    }

    override fun onPause() {
        ActivityHelper.hideNavigationAndStatusBar(this)
        super.onPause()
    }
    override fun onUserInteraction() {
        ActivityHelper.hideNavigationAndStatusBar(this)
        super.onUserInteraction();
    }
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        ActivityHelper.hideNavigationAndStatusBar(this)
        return super.onTouchEvent(event);
    }
    override fun onResume() {
        ActivityHelper.hideNavigationAndStatusBar(this)
        super.onResume()
    }
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityHelper.hideNavigationAndStatusBar(this)
        super.onWindowFocusChanged(hasFocus)
    }
    // the back key is not handled
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back returns false without calling super, so the activity does not act on it here.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            false
        } else super.onKeyDown(keyCode, event)
    }

    /**
     * Empty, so a back press delivered here does nothing.
     */
    override fun onBackPressed() {}

    /**
     * Starts a checkpoint unless one is already open, taking the mode and settings from the
     * visible page; a null pager or an unrecognised page keeps the last values the fragments
     * passed. On failure it shows the message and unchecks the toggle; on success it sets
     * isStarted and keeps the new uuid.
     */
    fun insertStartCheckpoint(viewPager: ViewPager2?){
        runBlocking {
            // only one checkpoint may run at a time
            val ongoingCheckpoint = checkpointViewModel.getOngoingCheckpoint()

            // An open checkpoint leaves isStarted and currentUuid as they were.
            if(ongoingCheckpoint!=null)
            {
                return@runBlocking
            }

            //current things shall be updated only on starting job
            viewPager?.run {
                val currentFragment = getCurrentFrag(this@run)
                when (currentFragment) {
                    is SprinklingTabFragment -> {
                        currentJobType = "pouring"
                        currentAmount = currentFragment.returnAmount()
                        currentRoadLane = currentFragment.returnRoadLane()
                        currentIsSideEnabled = false
                    }
                    is SprinklingCleaningTabFragment -> {
                        currentJobType = "mixed"
                        currentAmount = currentFragment.returnAmount()
                        currentRoadLane = currentFragment.returnRoadLane()
                        currentIsSideEnabled = currentFragment.returnSide()
                    }
                    is CleaningFragment -> {
                        currentJobType = "cleaning"
                        currentAmount = null
                        currentRoadLane = 1
                        currentIsSideEnabled = currentFragment.returnSide()
                    }
                }
            }

            // The time is the device's current zoned time, cut to whole seconds and written as an
            // ISO offset date-time.
            val startPost = CheckpointStartPost(
                ZonedDateTime.now()
                    .truncatedTo(ChronoUnit.SECONDS)
                    .format(DateTimeFormatter.ISO_OFFSET_DATE_TIME).toString(),
                ongoingTask.id,
                currentJobType,
                currentRoadLane,
                currentAmount,
                currentIsSideEnabled,
                ongoingTask.useSolvent
            )
            val response = checkpointViewModel.startCheckpoint(startPost)
            if(!response.success)
            {
                Toast.makeText(this@TaskActivity,"Nepavyko pradėti ruožo." + response.message,Toast.LENGTH_SHORT).show()
                findViewById<ToggleButton>(R.id.buttonStart_task).isChecked = false
                return@runBlocking
            }
            isStarted = true
            // The response data is cast to CheckpointEntry; its uuid is what the later stop call
            // needs.
            currentUuid = (response.data as CheckpointEntry).uuid
        }
    }
    /**
     * Closes the open checkpoint and requires one to exist, since the !! throws otherwise. It
     * posts the mode, lanes, dosage and side stored with that checkpoint rather than the current
     * fields, so the stop matches how the checkpoint began. On failure the toggle is checked again
     * and isStarted stays true.
     */
    fun insertStopCheckpoint(){
        runBlocking {
            var ongoingCheckpoint = checkpointViewModel.getOngoingCheckpoint()!!

            val stopPost = CheckpointStopPost(
                ZonedDateTime.now()
                    .truncatedTo(ChronoUnit.SECONDS)
                    .format(DateTimeFormatter.ISO_OFFSET_DATE_TIME).toString(),
                ongoingTask.id,
                ongoingCheckpoint.jobMode!!,
                ongoingCheckpoint.roadLaneCount,
                ongoingCheckpoint.dosageNorm,
                ongoingCheckpoint.isRoadSideIncluded!!,
                ongoingTask.useSolvent
            )

            // The checkpoint to close is named by currentUuid, set by the last successful start or
            // restored on creation.
            val response =  checkpointViewModel.stopCheckpoint(stopPost,currentUuid)
            if(!response.success)
            {
                Toast.makeText(this@TaskActivity,"Nepavyko užbaigti ruožo." + response.message,Toast.LENGTH_SHORT).show()
                findViewById<ToggleButton>(R.id.buttonStart_task).isChecked = true
                return@runBlocking
            }
            isStarted = false
        }
    }
    // after a 5 second pause restarts the checkpoint with the current settings
    private fun delayStartStopCheckpoint(viewPager:ViewPager2) : Job {
        // Runs in the activity's scope; the stop and start calls inside block until they are done.
        return launch {
            if(pageSwitched)
            {
                pageSwitched = false
            }
            autoStart = true
            // Cancelling the job during this wait drops the restart.
            delay(5000)

            val stoppedUuid = currentUuid
            // The stop has to come first, because insertStartCheckpoint returns early while a
            // checkpoint is open.
            insertStopCheckpoint()
            insertStartCheckpoint(viewPager)

            // Only a new checkpoint's uuid tells that the restart took place. A failed stop leaves
            // the old one running; a failed start has unchecked the toggle, whose listener stops
            // the dots.
            if (currentUuid != stoppedUuid)
                Toast.makeText(this@TaskActivity,"Ruožas pradėtas sėkmingai.",Toast.LENGTH_SHORT).show()

            autoStart = false
        }
    }
}
