/*
 * Without the properties the run stops after printing the login screen; with them the task list is
 * printed once its loading ends. Each screen is printed by walking its view tree depth first, so
 * the output follows the layout's nesting.
 */
package com.example.keliuprieziuraappkotlin

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.example.keliuprieziuraappkotlin.ui.task.list.TaskListActivity
import org.junit.Test
import org.robolectric.Robolectric

/**
 * The README's start command: runs the app under Robolectric against the stand-in servers and
 * prints what its screens show. With -Dplate=... -Dtab=... it also logs in and shows the task list.
 */
class StartApp : AppTest() {
    @Test
    fun start() {
        val plate = System.getProperty("plate")
        val tab = System.getProperty("tab")
        // A missing tab property becomes an empty string rather than null, so a plate alone still
        // attempts a login.
        val main = if (plate == null) Robolectric.buildActivity(MainActivity::class.java).setup().get() else logIn(plate, tab.orEmpty())
        show(main)
        if (plate == null) return
        val list = next(main, TaskListActivity::class.java)
        // Waiting for the loading view to go keeps the printout from catching the list before its
        // rows arrive.
        waitUntil { list.findViewById<View>(R.id.taskListLoadingInclude).visibility == View.GONE }
        show(list)
    }

    private fun show(activity: Activity) {
        println("== ${activity.javaClass.simpleName}")
        print(activity.window.decorView, "")
    }

    /**
     * A view that is not VISIBLE is skipped along with all its children, so GONE and INVISIBLE
     * parts never print; each level down adds two spaces of indent.
     */
    private fun print(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        // Buttons and edit fields are TextViews too; an empty one prints its hint instead, or
        // nothing when it has none.
        if (view is TextView) println("$indent${view.javaClass.simpleName} ${view.text.ifEmpty { view.hint ?: "" }}")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }
}
