/*
 * Runs a task screen that sets the light or dark theme before inflating its layout. It then wires
 * a toggle that starts or stops a looping three-dot bounce, a button that opens
 * FinishTaskActivity, a moon button that flips the app-wide night mode, and an exit button that
 * opens MainActivity. The dot animation is a ring of six TranslateAnimations whose listeners start
 * one another, so it keeps cycling until stopDotsAnimation detaches them. The back key is blocked
 * in both onKeyDown and onBackPressed, and ActivityHelper.hideNavigationAndStatusBar is called
 * again on each lifecycle, touch and focus event.
 */
package com.example.keliuprieziuraappkotlin

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ToggleButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.example.keliuprieziuraappkotlin.internals.ActivityHelper

class TaskOtherActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Priskiriame temą prieš inicializuojant objektus
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            // Only MODE_NIGHT_YES selects Theme_Dark; every other mode, including follow-system or
            // unset, falls to Theme_Light.
            setTheme(R.style.Theme_Dark)
        } else {
            setTheme(R.style.Theme_Light)
        }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_task_other)

        // Objektų susiejimas
        val moonButton = findViewById<ImageButton>(R.id.imageButton_moon_other_task)
        val startToggle = findViewById<ToggleButton>(R.id.buttonStart_task_other)
        val endButton = findViewById<Button>(R.id.buttonEnd_task_other)
        val exitButton = findViewById<ImageButton>(R.id.imageButton_exit_other_task)

        // The dots are animated in the order dot1, dot2, dot3; startDotsAnimation makes them
        // visible and stopDotsAnimation hides them again.
        val dot1 = findViewById<ImageView>(R.id.imageView_dot1_other)
        val dot2 = findViewById<ImageView>(R.id.imageView_dot2_other)
        val dot3 = findViewById<ImageView>(R.id.imageView_dot3_other)

        // 2. Animacijos valdymas
        startToggle.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                startDotsAnimation(dot1, dot2, dot3)
            } else {
                stopDotsAnimation(dot1, dot2, dot3)
            }
        }

        // 3. Pabaigimo mygtuko veiksmas
        endButton.setOnClickListener {
            // This activity is not finished, so it stays on the back stack below
            // FinishTaskActivity.
            val intent = Intent(this, FinishTaskActivity::class.java)
            startActivity(intent)
        }

        // 4. Mėnulio mygtukas (Temos perjungimas)
        moonButton.setOnClickListener {
            // setDefaultNightMode applies app-wide, and AppCompat recreates running activities, so
            // onCreate runs again and picks the matching theme; any mode other than MODE_NIGHT_YES
            // switches to YES.
            if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
        }

        // 5. Išėjimas iš darbo (X mygtukas)
        exitButton.setOnClickListener {
            // MainActivity is started with no flags, leaving this task screen on the stack below
            // it.
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Setting each view's animation to null detaches its running TranslateAnimation, and GONE then
     * hides the dots and frees their layout space; calling this when nothing runs just hides them.
     */
    fun stopDotsAnimation(dot1: ImageView, dot2: ImageView, dot3: ImageView) {
        dot1.animation = null
        dot2.animation = null
        dot3.animation = null

        dot1.visibility = ImageView.GONE
        dot2.visibility = ImageView.GONE
        dot3.visibility = ImageView.GONE
    }

    /**
     * Builds a looping wave in which each dot rises over 250 ms, drops back over another 250 ms,
     * and the dots rise one after another.
     */
    fun startDotsAnimation(dot1: ImageView, dot2: ImageView, dot3: ImageView) {
        val duration: Long = 250
        // Negative Y moves up, and with RELATIVE_TO_PARENT, -0.05 means 5% of the parent's height,
        // e.g. 20 px in a 400 px tall parent.
        val translateUp: Float = -0.05f

        // Despite its name, this goes from 0 to translateUp, i.e. upward, while X stays fixed at 0
        // through ABSOLUTE.
        val animation1Down = TranslateAnimation(TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, translateUp)
        animation1Down.duration = duration
        // fillAfter holds the dot at the raised position until animation1Up replaces this
        // animation, so it does not snap back for a frame.
        animation1Down.fillAfter = true
        // Offsets grow by 250 ms per dot (250, 500, 750); because each Down animation is started
        // from the previous one's onAnimationStart, these offsets stagger the rises.
        animation1Down.startOffset = duration
        animation1Down.interpolator = LinearInterpolator()

        val animation1Up = TranslateAnimation(TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.RELATIVE_TO_PARENT, translateUp, TranslateAnimation.RELATIVE_TO_PARENT, 0f)
        animation1Up.duration = duration
        animation1Up.fillAfter = true
        animation1Up.interpolator = LinearInterpolator()

        val animation2Down = TranslateAnimation(TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, translateUp)
        animation2Down.duration = duration
        animation2Down.fillAfter = true
        animation2Down.startOffset = duration * 2
        animation2Down.interpolator = LinearInterpolator()

        val animation2Up = TranslateAnimation(TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.RELATIVE_TO_PARENT, translateUp, TranslateAnimation.RELATIVE_TO_PARENT, 0f)
        animation2Up.duration = duration
        animation2Up.fillAfter = true
        animation2Up.interpolator = LinearInterpolator()

        val animation3Down = TranslateAnimation(TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, translateUp)
        animation3Down.duration = duration
        animation3Down.fillAfter = true
        animation3Down.startOffset = duration * 3
        animation3Down.interpolator = LinearInterpolator()

        val animation3Up = TranslateAnimation(TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.RELATIVE_TO_PARENT, translateUp, TranslateAnimation.RELATIVE_TO_PARENT, 0f)
        animation3Up.duration = duration
        animation3Up.fillAfter = true
        animation3Up.interpolator = LinearInterpolator()

        // Starting dot1's rise also starts dot2's, which in turn starts dot3's through
        // animation2Down's listener; when a rise ends, the same dot's return animation begins.
        animation1Down.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) { dot2.startAnimation(animation2Down) }
            override fun onAnimationEnd(p0: Animation?) { dot1.startAnimation(animation1Up) }
            override fun onAnimationRepeat(p0: Animation?) {}
        })
        animation1Up.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {}
            // Clearing after the return leaves the dot at rest with no animation attached until
            // the ring starts it again.
            override fun onAnimationEnd(p0: Animation?) { dot1.clearAnimation() }
            override fun onAnimationRepeat(p0: Animation?) {}
        })

        animation2Down.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) { dot3.startAnimation(animation3Down) }
            override fun onAnimationEnd(p0: Animation?) { dot2.startAnimation(animation2Up) }
            override fun onAnimationRepeat(p0: Animation?) {}
        })
        animation2Up.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {}
            override fun onAnimationEnd(p0: Animation?) { dot2.clearAnimation() }
            override fun onAnimationRepeat(p0: Animation?) {}
        })

        animation3Down.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {}
            override fun onAnimationEnd(p0: Animation?) { dot3.startAnimation(animation3Up) }
            override fun onAnimationRepeat(p0: Animation?) {}
        })
        animation3Up.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {}
            // Closes the ring: once dot3 is back down, dot1 starts over, so the cycle repeats
            // until stopDotsAnimation runs.
            override fun onAnimationEnd(p0: Animation?) { dot1.startAnimation(animation1Down) }
            override fun onAnimationRepeat(p0: Animation?) {}
        })

        // Visibility is restored before starting, since stopDotsAnimation leaves the dots GONE.
        dot1.visibility = ImageView.VISIBLE
        dot2.visibility = ImageView.VISIBLE
        dot3.visibility = ImageView.VISIBLE

        dot1.startAnimation(animation1Down)
    }
    /**
     * The bar-hiding helper is called before super in each of these callbacks, so it is reapplied
     * on start, pause, resume, focus change, touch and every user interaction.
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

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning false here without calling super skips Activity's default handling of the back
        // key.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Left empty so a back press that reaches here also does nothing; the screen is left only
     * through its buttons.
     */
    override fun onBackPressed() {
        // Blokuojame
    }
}
