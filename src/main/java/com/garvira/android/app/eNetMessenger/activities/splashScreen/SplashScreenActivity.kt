/*
 * Shows the splash layout and implements the view side of an MVP pair: the injected presenter
 * receives onStart and permission results, and the view methods here let it check or request
 * storage access, show a toast or a denial dialog, set up AppStatus model classes and open
 * MainActivity. The screenshot-blocking setting is read from default shared preferences on a
 * background coroutine and applied on the UI thread. Opening MainActivity also starts sign-on
 * through MainApplication and finishes the splash activity.
 */
package com.garvira.android.app.eNetMessenger.activities.splashScreen

import android.Manifest
import android.annotation.TargetApi
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.support.v4.content.a_2
import android.support.v7.app.c
import android.support.v7.app.e
import android.view.WindowManager
import android.widget.Toast

import com.garvira.android.app.eNetMessenger.R
import com.garvira.android.app.eNetMessenger.activities.main.MainActivity
import com.garvira.android.app.eNetMessenger.application.MainApplication
import com.garvira.android.app.eNetMessenger.data.SharedPreferencesHelper
import com.garvira.android.app.eNetMessenger.helpers.AppStatus
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException

import dagger.android.support.DaggerAppCompatActivity

import javax.inject.Inject

import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.launch

class SplashScreenActivity : DaggerAppCompatActivity(), SplashScreenMvp.SplashScreenView {

    /**
     * Splash screen view needs the presenter to be injected.
     */
    @Inject
    lateinit var splashScreenPresenter: SplashScreenMvp.SplashScreenPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        //block screenshots when the secure flag is enabled
        setSecureFlag()
        e.da(1)
        super.onCreate(savedInstanceState)
        try {
            com.google.android.gms.b.a.av(this)
        } catch (grpEx: GooglePlayServicesRepairableException) {

        } catch (nearEx: GooglePlayServicesNotAvailableException) {

        }
        setContentView(R.layout.activity_splash_screen)
    }

    /**
     * The preference read runs in a background coroutine, and the window flag is set inside
     * launch(UI). Because of this, FLAG_SECURE may be applied after onCreate has already returned.
     */
    private fun setSecureFlag() = launch {
        val isSecure = SharedPreferencesHelper
                .getSecureFlagStatus(PreferenceManager.getDefaultSharedPreferences(this@SplashScreenActivity))
        if (isSecure) {
            launch(UI) {
                window.setFlags(
                        WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
    }

    override fun onStart() {
        splashScreenPresenter.onStart()
        super.onStart()
    }

    override fun openActivity() {
        // The body is wrapped in runOnUiThread, so this method can be called from any thread.
        runOnUiThread {
            val intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            (MainApplication.get(this@SplashScreenActivity)).startSignOnProcess()
            // Finishing here removes the splash screen from the back stack.
            this@SplashScreenActivity.finish()
        }

    }

    /**
     * Both the read and the write storage permissions must be granted for this to return true.
     */
    override fun hasStoragePermission() = a_2.b(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            && a_2.b(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

    override fun isMarshmallowAndUp(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    /**
     * The Activity's requestPermissions exists only from API 23 (M). isMarshmallowAndUp reports
     * whether the device is at that level.
     */
    @TargetApi(Build.VERSION_CODES.M)
    override fun requestStoragePermissions(requestCode: Int) {
        requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), requestCode)
    }

    override fun displayLongToast(message: String) {
        runOnUiThread {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
    }

    override fun setupAppStatusModelClasses() {
        AppStatus.setupModelClasses(applicationContext)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        //Response to the onRequestPermissionRequest has come through the splash screen acivity. Hence we should notify the presenter of this.
        var permissionsGranted = grantResults.isNotEmpty()
        for (grantResult in grantResults){
            permissionsGranted = permissionsGranted and (grantResult == PackageManager.PERMISSION_GRANTED)
        }
        splashScreenPresenter.onRequestPermissionsResult(requestCode, permissionsGranted)
    }

    override fun showStorageDeniedDialog() {
        val cb = c.a(this)
        cb.w("Storage Permission Denied")
        cb.x("e-Bridge cannot function without the \"photos, media, and files\" permission. " +
                "Please restart the app and allow the \"photos, media, and files\" permission.")
        // Both listeners handed to the dialog call finish(), so the activity closes whether the
        // user taps Ok or cancels the dialog.
        cb.a("Ok", DialogInterface.OnClickListener { dialog, which -> finish() })
        cb.a(DialogInterface.OnCancelListener { dialog -> finish() })
        cb.kk()
    }
}
