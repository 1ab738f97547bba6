/*
 * Covers the update path. publish puts one archive for one version where updates reads archives.
 * MainActivity's launch then either opens UpdateApplicationWindow for a newer version, or, with
 * nothing newer and a tap on the version label, UpdatedWindow. The download test follows the
 * archive to the extracted apk, the installer intent and the saved version.
 */
package com.example.keliuprieziuraappkotlin

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.widget.TextView
import com.example.keliuprieziuraappkotlin.ui.updates.UpdateApplicationWindow
import com.example.keliuprieziuraappkotlin.ui.updates.UpdatedWindow
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

class UpdateTest : AppTest() {
    private fun publish(version: Int) {
        // The folder is emptied first, so each test sees only the version it publishes.
        val folder = File("target/updates").apply { deleteRecursively(); mkdirs() }
        // The archive holds one entry, app-release.apk; for version 39 its text is "apk 39", which
        // lets the test check the extracted file's content.
        ZipOutputStream(File(folder, "KeliuPrieziura_$version.zip").outputStream()).use {
            it.putNextEntry(ZipEntry("app-release.apk"))
            it.write("apk $version".toByteArray())
        }
        updates.archives = folder
    }

    @Test
    fun aNewerVersionIsDownloadedExtractedAndHandedToTheInstaller() {
        publish(39)
        // Launching MainActivity is enough: finding version 39 it opens the update window by
        // itself, showing both versions.
        val window = next(Robolectric.buildActivity(MainActivity::class.java).setup().get(), UpdateApplicationWindow::class.java)
        assertEquals("Naujausia versija: 39", window.findViewById<TextView>(R.id.tv_NewVersion).text)
        assertEquals("Dabartinė versija: ${BuildConfig.VERSION_CODE}", window.findViewById<TextView>(R.id.tv_CurrentVersion).text)

        // as on a device, the public Download folder lies in the external storage the provider maps
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        ShadowEnvironment.setExternalStorageDirectory(downloads.parentFile!!.toPath())
        click(window, R.id.button1)
        var install: Intent? = null
        // Download and extraction finish in the background, so started activities are polled until
        // an ACTION_VIEW intent shows up.
        waitUntil { install = shadowOf(window).nextStartedActivity; install?.action == Intent.ACTION_VIEW }
        // The apk is handed over as a content URI of the provider's authority.
        assertEquals("terrait.keliuprieziuraapp.provider", install!!.data!!.authority)
        assertEquals("apk 39", File(downloads, "Vendor/app-release.apk").readText())
        // The new version number is also saved under CurrentVersion in the keliai preferences.
        assertEquals("39", window.getSharedPreferences("keliai", Context.MODE_PRIVATE).getString("CurrentVersion", null))
    }

    @Test
    fun withNoNewerVersionATapShowsTheNoticeWhoseOkClosesIt() {
        // With only the current version published, a tap on the version label leads to
        // UpdatedWindow.
        publish(BuildConfig.VERSION_CODE)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        click(main, R.id.textView_version)
        val notice = next(main, UpdatedWindow::class.java)
        click(notice, R.id.button1Ok)
        assertTrue(notice.isFinishing)
    }

    @Test
    fun aFailedDownloadShowsItsStatus() {
        publish(39)
        // The window is opened directly with extras naming version 40, which was never published,
        // so the download has nothing to fetch.
        val intent = Intent(RuntimeEnvironment.getApplication(), UpdateApplicationWindow::class.java)
            .putExtra("NewFileVersion", 40)
            .putExtra("NewFileLink", "http://www.vendor.example//Updates/Keliu Prieziura/KeliuPrieziura_40.zip")
        val window = Robolectric.buildActivity(UpdateApplicationWindow::class.java, intent).setup().get()
        click(window, R.id.button1)
        // The failure is reported asynchronously in the status text.
        waitUntil { window.findViewById<TextView>(R.id.tv_Status).text.startsWith("Nepavyko") }
        assertEquals("Nepavyko atsisiųsti atnaujinimo failo. Patikrinkite ryšį ir pabandykite dar kartą.",
            window.findViewById<TextView>(R.id.tv_Status).text)
    }
}
