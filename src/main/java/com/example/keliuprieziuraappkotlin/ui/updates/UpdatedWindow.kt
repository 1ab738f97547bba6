/*
 * A full-screen immersive notice that shows a message and an OK button and closes through
 * button1Click. onCreate chooses the dark or light theme from the app's night mode and requests no
 * title bar before super.onCreate and setContentView, because the theme and window features must
 * be set before any content exists. The same immersive flags are set again in onStart, onResume
 * and on every focus change, because the system can clear them when it shows the bars. The Back
 * key is ignored, and onKeyDown returns false for Home and Back without calling the superclass.
 */
package com.example.keliuprieziuraappkotlin.ui.updates

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.res.ResourcesCompat

import com.example.keliuprieziuraappkotlin.R
import com.example.keliuprieziuraappkotlin.ui.base.ScopedActivity

class UpdatedWindow : ScopedActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            setTheme(R.style.Theme_Dark)
        } else {
            setTheme(R.style.Theme_Light)
        }
        window.requestFeature(Window.FEATURE_NO_TITLE)
        // The flags are set before super.onCreate so the window starts out immersive; with
        // IMMERSIVE_STICKY, bars revealed by a swipe hide again on their own.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        super.onCreate(savedInstanceState)
        // Keeps the display on for as long as this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.updated_window)

        val textView1 = findViewById<TextView>(R.id.textView1)
        textView1.typeface = ResourcesCompat.getFont(this, R.font.inter_bold)

        val button1 = findViewById<Button>(R.id.button1Ok)
        button1.typeface = ResourcesCompat.getFont(this, R.font.inter_bold)
    }

    /**
     * The view argument is not used; this signature fits a layout onClick handler.
     */
    fun button1Click(view: View) {
        finish()
    }

    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }

    /**
     * The new flags are ORed into the current ones, so other visibility bits are kept;
     * FLAG_FORCE_NOT_FULLSCREEN is cleared so it cannot override FLAG_FULLSCREEN.
     */
    override fun onStart() {
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LOW_PROFILE or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        super.onStart()
    }

    override fun onResume() {
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LOW_PROFILE or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        super.onResume()
    }

    /**
     * This runs on both gaining and losing focus, so the bars hide again after a dialog or a
     * system panel takes focus away.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LOW_PROFILE or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * Home and Back return false before the superclass sees them; all other keys go to the default
     * handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_HOME -> return false
            KeyEvent.KEYCODE_BACK -> return false
        }
        return super.onKeyDown(keyCode, event)
    }
}
