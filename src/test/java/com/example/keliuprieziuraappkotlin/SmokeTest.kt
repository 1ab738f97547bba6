package com.example.keliuprieziuraappkotlin

import android.widget.Button
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        println(RuntimeEnvironment.getApplication().javaClass)
        assertNotNull(activity.findViewById<EditText>(R.id.editText_UserName))
        assertEquals("Prisijungti", activity.findViewById<Button>(R.id.buttonLogin).text.toString())
    }
}
