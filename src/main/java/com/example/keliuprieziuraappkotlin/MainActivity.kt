/*
 * Signs a driver in and checks whether a newer build of the app is available. onCreate picks the
 * theme, wires the version label and the login button, and starts a silent update check. login
 * sends the two typed fields to the current-user view model, copies the returned user into
 * Globals, loads classifiers through the repository, and only then opens the task list. Both flows
 * run as coroutines in the activity's own scope, and the SOAP calls are moved to the IO
 * dispatcher.
 */
package com.example.keliuprieziuraappkotlin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModelProvider

import com.example.keliuprieziuraappkotlin.data.repository.ClassifiersRepository
import com.example.keliuprieziuraappkotlin.internals.Globals
import com.example.keliuprieziuraappkotlin.internals.Utils
import com.example.keliuprieziuraappkotlin.ui.base.ScopedActivity
import com.example.keliuprieziuraappkotlin.ui.task.list.TaskListActivity
import com.example.keliuprieziuraappkotlin.ui.updates.UpdateApplicationWindow
import com.example.keliuprieziuraappkotlin.ui.updates.UpdatedWindow
import com.example.keliuprieziuraappkotlin.ui.user.CurrentUserViewModel
import com.example.keliuprieziuraappkotlin.ui.user.CurrentUserViewModelFactory

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

/**
 * Login screen and launcher: licence plate and tab number open the driver's task list. It also
 * offers an update of the app when the update service has a newer version.
 */
class MainActivity : ScopedActivity(), KodeinAware {
    /**
     * Kodein container taken from the surrounding context; the instance() delegates below are
     * resolved through it when first read.
     */
    override val kodein by closestKodein()
    private val currentUserViewModelFactory: CurrentUserViewModelFactory by instance()
    private val classifiersRepository: ClassifiersRepository by instance()
    /**
     * Set in onCreate; login reads it, and login can only run after onCreate has wired the button.
     */
    private lateinit var currentUserViewModel: CurrentUserViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme has to be set before super.onCreate and setContentView so the inflated layout
        // uses it; any night mode other than MODE_NIGHT_YES, including follow-system, gets the
        // light theme.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            setTheme(R.style.Theme_Dark)
        } else {
            setTheme(R.style.Theme_Light)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Obtained through the injected factory; the provider hands back the same view model
        // across configuration changes of this activity.
        currentUserViewModel = ViewModelProvider(this, currentUserViewModelFactory).get(CurrentUserViewModel::class.java)

        val versionText = findViewById<TextView>(R.id.textView_version)
        versionText.text = BuildConfig.VERSION_NAME
        // A tap forces a check that also reports when the app is up to date; the automatic check
        // below stays silent in that case.
        versionText.setOnClickListener { checkForUpdate(true) }
        findViewById<Button>(R.id.buttonLogin).setOnClickListener { login() }
        checkForUpdate(false)
    }

    /**
     * Runs as a coroutine of the activity's scope, so the suspending auth and classifier calls
     * don't block the UI thread.
     */
    private fun login() = launch {
        val authResponse = currentUserViewModel.getAuthKeyNew(
            findViewById<EditText>(R.id.editText_UserName).text.toString(),
            findViewById<EditText>(R.id.editText_card_no).text.toString()
        )
        // A failed sign-in shows the response message and leaves Globals untouched.
        if (!authResponse.success) {
            Toast.makeText(this@MainActivity, authResponse.message, Toast.LENGTH_LONG).show()
            return@launch
        }
        // A successful response is taken to carry the user; its fields go into Globals, where
        // other screens read them.
        val user = authResponse.data!!
        Globals.CURRENT_TOKEN = user.apiToken
        Globals.currentUserName = user.fullName
        Globals.currentUserLicensePlate = user.licensePlate
        Globals.currentUserTabNumber = user.tabNumber
        Globals.currentUserMasteryId = user.masteryID

        // Classifiers are loaded only after sign-in; if this fails the user stays on this screen,
        // although Globals already hold the new user.
        val classifiersResponse = classifiersRepository.insertClassifiers(this@MainActivity)
        if (!classifiersResponse.success) {
            Toast.makeText(this@MainActivity, classifiersResponse.message, Toast.LENGTH_LONG).show()
            return@launch
        }
        // Looks up the mastery title among the classifiers just stored; an unknown id gives an
        // empty title.
        Globals.currentUserMasteryTitle = classifiersRepository.getMastery(user.masteryID)?.title ?: ""
        // This activity is not finished, so going back from the task list returns to the login
        // form.
        startActivity(Intent(this@MainActivity, TaskListActivity::class.java))
    }

    /**
     * A newer version on the update service opens the update screen; otherwise a tap on the version
     * text opens the notice that the app is up to date.
     */
    private fun checkForUpdate(tapped: Boolean) = launch {
        // A missing or non-numeric reply ends the check quietly, even after a tap, so no notice
        // appears.
        val newFileVersion = withContext(Dispatchers.IO) {
            Utils.callSoap(Utils.METHOD_GETNEWFILEVERSION)
        }?.toIntOrNull() ?: return@launch
        // A version saved as text under CurrentVersion in the keliai preferences wins over the
        // build's version code; e.g. stored "14" and service "15" gives 15 > 14 and opens the
        // update screen.
        val currentVersion = getSharedPreferences("keliai", Context.MODE_PRIVATE)
            .getString("CurrentVersion", null)?.toIntOrNull() ?: BuildConfig.VERSION_CODE
        if (newFileVersion > currentVersion) {
            // The download link is fetched only when an update is due; a null reply aborts without
            // opening anything.
            val newFileLink = withContext(Dispatchers.IO) {
                Utils.callSoap(Utils.METHOD_GETNEWFILES)
            } ?: return@launch
            val intent = Intent(this@MainActivity, UpdateApplicationWindow::class.java)
            // Both versions travel as Int extras and the link as a String extra.
            intent.putExtra("NewFileVersion", newFileVersion)
            intent.putExtra("CurrentVersion", currentVersion)
            intent.putExtra("NewFileLink", newFileLink)
            startActivity(intent)
        } else if (tapped) {
            // Reached only when the service version is not newer, e.g. 14 against 14, and only for
            // a tap.
            startActivity(Intent(this@MainActivity, UpdatedWindow::class.java))
        }
    }
}
