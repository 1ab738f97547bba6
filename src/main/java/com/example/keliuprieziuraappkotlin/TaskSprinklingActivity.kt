/*
 * Shows the sprinkling task screen, setting the light or dark theme before inflating its layout
 * and wiring three buttons. The back button opens FinishTaskActivity, the moon button flips the
 * app-wide night mode, and the exit button opens MainActivity. As in TaskOtherActivity,
 * ActivityHelper.hideNavigationAndStatusBar runs on each lifecycle, touch and focus event, and the
 * back key is swallowed.
 */
package com.example.keliuprieziuraappkotlin

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.Button
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.example.keliuprieziuraappkotlin.internals.ActivityHelper

class TaskSprinklingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            setTheme(R.style.Theme_Dark)
        } else {
            setTheme(R.style.Theme_Light)
        }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_task_sprinkling)
        val moonButton = findViewById<ImageButton>(R.id.imageButton_moon_sprinkling_task)
        val backButton = findViewById<Button>(R.id.buttonBack_sprinkling_task)
        val exitButton = findViewById<ImageButton>(R.id.imageButton_exit_sprinkling_task)
        // Despite its name, this button moves forward to FinishTaskActivity, and this activity is
        // not finished, so it stays on the stack.
        backButton.setOnClickListener {
            val intent = Intent(this, FinishTaskActivity::class.java)
            startActivity(intent)
        }
        // Flipping the default night mode makes AppCompat recreate the activity, and onCreate then
        // selects the theme for the new mode.
        moonButton.setOnClickListener {
            if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
        }
        exitButton.setOnClickListener {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Each of these callbacks calls the bar-hiding helper before super, so it is reapplied on
     * every start, pause, resume, touch, focus change and user interaction.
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

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityHelper.hideNavigationAndStatusBar(this)
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * The back key returns false before super, and onBackPressed is empty, so back never leaves
     * this screen; only the exit and back buttons navigate away.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onBackPressed() {
        // Blokuojame
    }
}
