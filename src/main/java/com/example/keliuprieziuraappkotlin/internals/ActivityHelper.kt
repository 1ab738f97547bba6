/*
 * Offers one helper that sets system UI flags on an activity's decor view.
 */
package com.example.keliuprieziuraappkotlin.internals

import android.app.Activity
import android.view.View

object ActivityHelper {
    /**
     * Immersive full screen: the navigation and status bars are hidden until the user swipes them
     * in.
     */
    @Suppress("DEPRECATION")
    fun hideNavigationAndStatusBar(activity: Activity) {
        // The assignment replaces any flags the view had before rather than adding to them.
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
    }
}
