/*
 * Shows a full-screen update screen that downloads a new build, unpacks it and hands it to the
 * system installer. onCreate reads the current version, the new version and the download link from
 * the launching intent and displays them. The button click downloads the archive into a subfolder
 * of public Downloads through download2. download2 awaits downloadUpdateFile on the IO dispatcher,
 * saves the new version to the "keliai" preferences, extracts every entry into that subfolder and
 * only then calls Install. The start, resume and focus callbacks keep re-applying immersive window
 * flags, and Back is consumed without action.
 */
package com.example.keliuprieziuraappkotlin.ui.updates

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat

import com.example.keliuprieziuraappkotlin.R
import com.example.keliuprieziuraappkotlin.ui.base.ScopedActivity

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URL
import java.util.zip.ZipFile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Permission results are matched by this code, so it must differ from other request codes used in
 * the same activity.
 */
const val PERMISSIONS_REQUEST_CODE2 = 2

/**
 * onCreate fills the version fields and newFileLink from intent extras, the button click sets
 * fileName, and download2 and Install read them later; a missing int extra leaves a field at 0.
 */
class UpdateApplicationWindow: ScopedActivity(){

    //Vietinio saugojimo nustatymai
    private val FILE_NAME = "app-release.apk"
    private val FILE_BASE_PATH = "file://"
    /**
     * MIME type for Android package archives, paired with the file URI on the pre-N install path.
     */
    private val APP_INSTALL_PATH = "application/vnd.android.package-archive"
    /**
     * Suffix of the FileProvider authority used in Install; the full authority must match a
     * declared provider, or getUriForFile throws.
     */
    private val PROVIDER_PATH = ".provider"

    //Atnaujinimo duomenys
    var newFileVersion = 0
    var currentVersion = 0
    var newFileLink: String = ""
    var fileName: String = ""

    @SuppressLint("UseCompatLoadingForDrawables", "ObsoleteSdkInt")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme and requestFeature must come before super.onCreate and setContentView;
        // requesting a window feature after content is set throws.
        if(AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES){ setTheme(R.style.Theme_Dark) } else { setTheme(R.style.Theme_Light) }
        window.requestFeature(Window.FEATURE_NO_TITLE) //Pasalina lenta, viršuje
        super.onCreate(savedInstanceState)

        //Leidimai reikalingi failų atsisiuntimui
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            // The request is asynchronous and uses request code 1, so onCreate carries on without
            // waiting for the user's answer.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
        }

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) //Visada palaikys įjungtą ekraną
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LOW_PROFILE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) //Pasalina mygtukų juostą, apačioje
        setContentView(R.layout.update_application_window)

        newFileVersion = intent.getIntExtra("NewFileVersion", 0)
        currentVersion = intent.getIntExtra("CurrentVersion", 0)
        // getStringExtra gives null when the extra is absent, and toString turns that into the
        // text "null". URL then throws, and the user sees the download failure message.
        newFileLink = intent.getStringExtra("NewFileLink").toString()

        findViewById<TextView>(R.id.textView1).typeface = ResourcesCompat.getFont(this, R.font.inter_bold)
        findViewById<TextView>(R.id.tv_CurrentVersion).typeface = ResourcesCompat.getFont(this, R.font.inter_bold)
        findViewById<TextView>(R.id.tv_CurrentVersion).text = "Dabartinė versija: $currentVersion"
        findViewById<TextView>(R.id.tv_NewVersion).typeface = ResourcesCompat.getFont(this, R.font.inter_bold)
        findViewById<TextView>(R.id.tv_NewVersion).text = "Naujausia versija: $newFileVersion"
        findViewById<TextView>(R.id.tv_Status).typeface = ResourcesCompat.getFont(this, R.font.inter_bold)
        findViewById<TextView>(R.id.tv_Status).text = ""
        findViewById<Button>(R.id.button1).typeface = ResourcesCompat.getFont(this, R.font.inter_bold)


        findViewById<Button>(R.id.button1).setOnClickListener { //Diegdamas ant mygtuko
            //Siekiant įrašyti failą bus sukuriamas katalogas ir visas failo kelias su pavadinimu.
            findViewById<TextView>(R.id.tv_Status).text = "Atsisiunčiamas failas..."
            val dest = Environment.DIRECTORY_DOWNLOADS
            // Removes the fixed server prefix so only the bare file name remains. If the link
            // lacks that prefix, the whole link stays and becomes the file name.
            fileName = newFileLink.replace("http://www.vendor.example//Updates/Keliu Prieziura/","")
            val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "/Vendor") //Katalogas failui įkrauti.
            // Download target inside the same subfolder that extraction later writes into.
            val fileDest = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "/Vendor/$fileName") //Tiesioginis įrašomo faile kelias.
            if (!file.exists()) { file.mkdirs() } //Jei nėra katalogo - sukuriamas.
            // download2 returns as soon as it has launched its job on the activity's own scope.
            // runBlocking therefore only waits for that launch, and the download continues on
            // Main.
            runBlocking {
                download2(newFileLink, fileDest.path)
            }
        }
    }

    /**
     * Returns true only if the whole stream was copied. Any exception, such as a bad URL, a
     * network error or a file error, is printed and turned into false, so the caller branches on
     * the result.
     */
    internal suspend fun downloadUpdateFile(link: String, path: String) : Boolean = try {
        val dest = Dispatchers.IO
        withContext(dest) {
            val input: InputStream = URL(link).openStream()
            // use closes both streams even when the copy fails partway, but a partial file can
            // remain at path.
            input.use { input -> path.let { FileOutputStream(File(it)).use { output -> input.copyTo(output) } } }
        }
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }

    /**
     * Runs on Main so the status text updates after the suspending download touch views on the
     * main thread.
     */
    private fun download2(link: String, path: String) = launch(Dispatchers.Main) {
        coroutineScope { //Atsisiunčiama neužšaldant ekrano
            val isDownloaded = downloadUpdateFile(link,path)
            if (isDownloaded) {
                //Išsaugoma nauja versija
                val sharedPref = getSharedPreferences("keliai", Context.MODE_PRIVATE)
                with (sharedPref.edit()) {
                    putString("CurrentVersion", newFileVersion.toString())
                    apply()
                }
                //Išpakuojamas failas
                findViewById<TextView>(R.id.tv_Status).text = "Išskleidžiamas failas..."
                try {
                    val zipLocation = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) // Išskleidimo katalogas.
                    val zipFile = ZipFile(path)
                    val extractDir = File(zipLocation, "/Vendor")
                    // The trailing separator stops sibling folders with the same prefix from
                    // passing the check. Example: entry "../x.apk" resolves outside extractDir,
                    // startsWith fails, and extraction stops.
                    val extractDirPath = extractDir.canonicalPath + File.separator
                    zipFile.use { zip -> zip.entries().asSequence().forEach { entry ->
                        val outFile = File(extractDir, entry.name)
                        // Throwing here aborts all remaining entries and lands in the catch below.
                        if (!outFile.canonicalPath.startsWith(extractDirPath)) {
                            throw SecurityException("Netinkamas archyvo įrašas: ${entry.name}")
                        }
                        zip.getInputStream(entry).use{ input ->
                            FileOutputStream(outFile).use { output -> input.copyTo(output) }
                        }
                    } }
                } catch (e : Exception) {
                    e.printStackTrace()
                    // Any extraction error closes the screen, and Install is never reached.
                    finish()
                    return@coroutineScope //Nepavykus išskleisti, nediegiama
                }
                // Install opens the fixed FILE_NAME, so the archive needs an entry with that name
                // at its root.
                Install()
            } else {
                // On download failure the screen stays open, so the button can be pressed again.
                findViewById<TextView>(R.id.tv_Status).text = "Nepavyko atsisiųsti atnaujinimo failo. Patikrinkite ryšį ir pabandykite dar kartą."
            }
        }
    }

    fun Install() {
        //Failo įkėlimo aplankas.
        val dest = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val file = File(dest, "/Vendor")
        // Matches where extraction writes an entry named FILE_NAME at the archive root.
        val destination = File(dest, "/Vendor/$FILE_NAME")

        //Senesnės Android versijos
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            if (!file.exists()) { file.mkdirs() }
            val uri: Uri = Uri.parse("$FILE_BASE_PATH$destination")
            val intent = Intent(Intent.ACTION_VIEW)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.setDataAndType(uri, APP_INSTALL_PATH)
            val sharedPref = getSharedPreferences("keliai", Context.MODE_PRIVATE)
            with (sharedPref.edit()) {
                putString("CurrentVersion", newFileVersion.toString())
                apply()
            }
            startActivity(intent)
        } else {
            if (!file.exists()) { file.mkdirs() }
            val file = File(destination.absolutePath)
            file.setReadable(true, false)
            val contentUri = FileProvider.getUriForFile(this,"terrait.keliuprieziuraapp$PROVIDER_PATH",file)
            val install = Intent(Intent.ACTION_VIEW)
            // Without this grant the installer could not read the content URI.
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            install.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            install.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
            // Only data is set here, with no MIME type, unlike the older-version branch.
            install.data = contentUri
            val sharedPref = getSharedPreferences("keliai", Context.MODE_PRIVATE)
            with (sharedPref.edit()) {
                putString("CurrentVersion", newFileVersion.toString())
                apply()
            }
            startActivity(install)
        }
    }

    override fun onStart() {
        // Immersive ekranas
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LOW_PROFILE or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        super.onStart()
        // Runs on every start, and the result code equals PERMISSIONS_REQUEST_CODE2.
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.INSTALL_PACKAGES, Manifest.permission.REQUEST_INSTALL_PACKAGES), PERMISSIONS_REQUEST_CODE2)
    }

    /**
     * Flags are re-applied because dialogs, such as the permission prompt, can make the system
     * show its bars again.
     */
    override fun onResume() {
        // Immersive ekranas
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LOW_PROFILE or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        super.onResume()
    }

    /**
     * Re-applies the immersive flags whenever focus returns, for example after a dialog closes.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LOW_PROFILE or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        super.onWindowFocusChanged(hasFocus)
    }

    //Blokuojami Home ir Back mygtukai
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            // Returning false without calling super skips the default key handling for these
            // codes.
            KeyEvent.KEYCODE_HOME -> { return false } //Išjungiamas mygtukas úž ekranų
            KeyEvent.KEYCODE_BACK -> return false
            else -> return super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Left empty so that Back never closes this screen.
     */
    override fun onBackPressed() { } //Nieko nedare
}
