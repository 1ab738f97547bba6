/*
 * Keeps the app's shared state as plain vars in one object, with no locking, so every screen and
 * thread reads and writes the same values. TOKEN_VALUE is read from its property only once, when
 * Globals is first used, which is why AppTest sets that property in its companion before any test
 * runs.
 */
package com.example.keliuprieziuraappkotlin.internals

import com.example.keliuprieziuraappkotlin.data.db.entity.CustomTaskEntry

/**
 * Process-wide state: the signed-in driver, the connection tokens, and the task being chosen,
 * prepared and run.
 */
object Globals {
    /**
     * Connection token issued at login; empty until then, so no X-CONNECTION-TOKEN is sent.
     */
    var CURRENT_TOKEN = ""

    /**
     * The API's X-AUTH-TOKEN key, a setting: the JVM property keliai.authToken.
     */
    var TOKEN_VALUE: String = System.getProperty("keliai.authToken", "")

    var currentUserName = ""
    var currentUserLicensePlate = ""
    var currentUserTabNumber = 0
    var currentUserMasteryId = 0L
    var currentUserMasteryTitle = ""

    var selectedAmount = 0L
    /**
     * Positions start at -1, the value AppTest resets them to along with a null selectedTask.
     */
    var selectedPosition = -1
    var lastSelectedPosition = -1
    var selectedTask: CustomTaskEntry? = null
    var lastSelectedTask: CustomTaskEntry? = null

    /**
     * Dosage of each sprinkling tab; null until a tab seeds it from the task's norm.
     */
    var sprinklingTabFragmentNormAmount: Long? = null
    var sprinklingCleaningTabFragmentNormAmount: Long? = null

    var initialTaskLoaded = false
    var isTaskNameVisible = true
}
