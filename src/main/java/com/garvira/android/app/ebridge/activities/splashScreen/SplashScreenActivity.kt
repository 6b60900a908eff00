/*
 * Runs the launch screen as the view half of an MVP pair: a Dagger-injected presenter drives the
 * flow and calls back into this activity. On create it may mark the window secure, installs the
 * security provider and inflates the layout, then onStart hands control to the presenter. The
 * presenter uses these callbacks to check or request storage permissions, show toasts and open
 * MainActivity, and a denial ends in a dialog that closes the activity.
 */
package com.garvira.android.app.ebridge.activities.splashScreen

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.annotation.TargetApi
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.WindowManager.LayoutParams.FLAG_SECURE
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.activities.main.MainActivity
import com.garvira.android.app.ebridge.data.SharedPreferencesHelper
import com.garvira.android.app.ebridge.helpers.AppStatus
import com.garvira.android.app.ebridge.utils.Ktx
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject

class SplashScreenActivity : DaggerAppCompatActivity(), SplashScreenMvp.SplashScreenView {

  @Inject
  lateinit var splashScreenPresenter: SplashScreenMvp.SplashScreenPresenter

  override fun onCreate(savedInstanceState: Bundle?) {
    setSecureFlag()
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    super.onCreate(savedInstanceState)
    checkProvider()
    setContentView(R.layout.activity_splash_screen)
  }

  // Updates the security provider; failures are ignored
  private fun checkProvider() = Ktx.launch {
    try {
      ProviderInstaller.installIfNeeded(this@SplashScreenActivity)
    } catch (e: GooglePlayServicesRepairableException) {
    } catch (e: GooglePlayServicesNotAvailableException) {}
  }

  /**
   * Sets FLAG_SECURE only when the stored preference is true, which blocks screenshots of the
   * window; the window change goes through Ktx.mainDispatcher.
   */
  private fun setSecureFlag() = Ktx.launch {
    val appPreference     = PreferenceManager.getDefaultSharedPreferences(this@SplashScreenActivity)
    val useSecureStrategy = SharedPreferencesHelper.getSecureFlagStatus(appPreference)
    if(useSecureStrategy)
      Ktx.launch(Ktx.mainDispatcher){
        window.setFlags(FLAG_SECURE, FLAG_SECURE)
      }
  }

  override fun onStart() {
    splashScreenPresenter.onStart()
    super.onStart()
  }

  //<editor-fold desc="splashScreenPresenter.SplashScreen View implementation">
  override fun openActivity() {
    // Posted with runOnUiThread so the presenter may call this from any thread; CLEAR_TOP plus
    // finish leaves no splash screen behind MainActivity.
    runOnUiThread {
      val intent = Intent(this, MainActivity::class.java)
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
      startActivity(intent)
      finish()
    }
  }

  /**
   * True only when both read and write are granted; one permission alone counts as missing.
   */
  override fun hasStoragePermission(): Boolean = ContextCompat.checkSelfPermission(this,READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                                                 ContextCompat.checkSelfPermission(this,WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

  override fun isMarshmallowAndUp(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

  /**
   * Uses the API 23 Activity method, so callers must check isMarshmallowAndUp first; the answer
   * comes back through onRequestPermissionsResult with this requestCode.
   */
  @TargetApi(23)
  override fun requestStoragePermissions(requestCode: Int) {
    requestPermissions(arrayOf(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE), requestCode)
  }

  override fun setupAppStatusModelClasses() {
    AppStatus.setupModelClasses(applicationContext)
  }

  override fun displayLongToast(message: String) {
    runOnUiThread {
      Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }
  }
  //</editor-fold>

  //<editor-fold desc="Permission Handling">

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    // Starting from isNotEmpty makes an empty result count as denied; for example, [GRANTED,
    // DENIED] gives true and false, which is false.
    var allFine = grantResults.isNotEmpty()
    grantResults.forEach { allFine = allFine and (it == PackageManager.PERMISSION_GRANTED)  }
    splashScreenPresenter.onRequestPermissionsResult(requestCode, allFine)
  }

  /**
   * The Ok button and cancelling both finish the activity, so the app cannot go on without the
   * permission.
   */
  override fun showStorageDeniedDialog() {
    AlertDialog.Builder(this)
        .setTitle("Storage Permission Denied")
        .setMessage("e-Bridge cannot function without the \"photos, media, and files\" permission. Please restart the app and allow the \"photos, media, and files\" permission.")
        .setPositiveButton("Ok"){_, _->
          finish()
        }.setOnCancelListener {
          finish()
        }.show()
  }
  //</editor-fold>
}
