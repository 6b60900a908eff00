/*
 * Shows a login screen for a child account, titled from the parent user's device, and lets the
 * user switch the device back to the normal login flow. ChildLoginViewModel drives toasts and
 * navigation through its statusEvent, which this activity observes. The toolbar's switch-account
 * item either logs out at once or, when the security settings require it, first opens an admin
 * password dialog whose OK button goes to DialogActionListener. logout clears the child user,
 * destination state and session, signs out the three injected helpers, then replaces this screen
 * with LoginActivity.
 */
package com.gd.ebridge.features.messenger.childlogin

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.gd.ebridge.activities.login.LoginActivity
import com.gd.ebridge.activities.main.MainActivity
import com.gd.ebridge.application.MainApplication
import com.gd.ebridge.data.DataManager
import com.gd.ebridge.databinding.ActivityChildLoginBinding
import com.gd.ebridge.helpers.DrawableHelper
import com.gd.ebridge.retrofitapi.SignOnManager
import com.gd.ebridge.retrofitapi.UserManager
import com.gd.pubnub.PubNubHelper
import com.gd.utils.logInfo
import com.gd.utils.sharedpreferences.AppSettings
import com.gd.zoom.ZoomHelper
import com.garvira.android.app.eNetMessenger.R
import com.google.android.material.textfield.TextInputEditText
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChildLoginActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    private val dataManager: DataManager by inject()
    private val userManager: UserManager by inject()

    private val viewModel by viewModel<ChildLoginViewModel>()
    private lateinit var binding: ActivityChildLoginBinding
    private val drawableHelper: DrawableHelper by inject()
    val appSettings: AppSettings by inject()
    private val signOnManager: SignOnManager by inject()
    private val zoomHelper: ZoomHelper by inject()
    private val pubNubHelper: PubNubHelper by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_SECURE keeps the window out of screenshots and non-secure displays, and it is set
        // before any content view is attached.
        if (appSettings.securitySettings.enableFlagSecure) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }

        // The observer is tied to this activity's lifecycle, so events arrive only while it is
        // started. For StartMainActivity, this screen starts the payload's Intent (the main screen
        // when none is given) and finishes. The null sent after each status is ignored.
        viewModel.statusEvent.observe(this) { status ->
            when (status?.viewStatus) {
                ChildLoginViewStatus.ToastMessage ->
                    Toast.makeText(this, status.payload?.toString(), Toast.LENGTH_SHORT).show()
                ChildLoginViewStatus.StartMainActivity -> {
                    // A payload that is not an Intent, including null, falls back to MainActivity
                    // with CLEAR_TOP, so an existing MainActivity in the task has the activities
                    // above it removed.
                    startActivity(status.payload as? Intent ?: Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                    finish()
                }
                else -> {}
            }
        }

        // Setting the lifecycle owner lets the layout's LiveData bindings to the view model update
        // while this activity is active.
        binding = ActivityChildLoginBinding.inflate(layoutInflater).apply {
            lifecycleOwner = this@ChildLoginActivity
            setViewModel(this@ChildLoginActivity.viewModel)
        }

        val destinationHelper = viewModel.userManager.destinationHelper
        val parent = viewModel.userManager.parentUser

        val parentDevice = destinationHelper.findDestinationByIntId(parent.deviceId)

        // Title fallback order is the device's displayName, then the parent's displayName, then
        // "Login"; for example, no matching device and a null parent name gives "Login".
        val title = parentDevice?.displayName ?: parent.displayName ?: "Login"

        // set title
        binding.toolbarTitle.text = title

        setSupportActionBar(binding.toolbar)

        setContentView(binding.root)

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        menuInflater.inflate(R.menu.menu_child_login, menu)

        // getItem(0) takes the first item of menu_child_login, so the switch-account entry must
        // stay first in that menu.
        val switchAccountMenuItem = menu.getItem(0)

        // drawableHelper is shared injected state: the source drawable and tint color must both be
        // set before applyTint, and getTintedDrawable is read only after that.
        drawableHelper.sourceDrawable =
                ContextCompat.getDrawable(drawableHelper.context, R.drawable.vector_ic_account_switch)
        drawableHelper.tintColor =
                ContextCompat.getColor(drawableHelper.context, R.color.white)
        drawableHelper.applyTint()
        switchAccountMenuItem.icon = drawableHelper.getTintedDrawable()

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == R.id.switch_account_button) {

            logInfo(ChildLoginActivity::class.java, "Switch account button clicked.", null)

            // When this setting is off, the account switches straight away without a password
            // prompt.
            if (appSettings.securitySettings.requireAdminPasswordToChangeDeviceAccount) {

                logInfo(ChildLoginActivity::class.java, "Asking user for admin password.", null)

                val adminPasswordDialogView =
                        LayoutInflater.from(this).inflate(R.layout.view_alert_dialog_password, null)
                val builder: AlertDialog.Builder = AlertDialog.Builder(this)
                builder.setTitle("Enter Admin Password")
                builder.setView(adminPasswordDialogView)
                val aedtPassword = adminPasswordDialogView.findViewById<TextInputEditText>(R.id.aedtPassword)
                // OK passes 0, this activity and the password field to DialogActionListener;
                // Cancel has no listener, so it only dismisses the dialog.
                builder.setPositiveButton(R.string.ok, DialogActionListener( 0, this, aedtPassword))
                builder.setNegativeButton(R.string.cancel, null)

                builder.create()
                builder.show()

            } else {
                logout()
            }

            // The switch item is reported as handled on both paths, while every other item goes to
            // the default handling.
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Logs out Child User
     */
    fun logout() {

        // The child user is cleared first, then the destination observer is removed, the cached
        // user id is reset to 0 and the session is cleared, all before the helpers sign out.
        userManager.clearChildUser()

        userManager.destinationHelper.let { destH ->
            destH.removeDestinationObserver()
            destH.cachedUserId = 0L
        }

        userManager.clearSession(true)

        zoomHelper.signOut()
        pubNubHelper.signOut()
        signOnManager.signOut()

        try {
            logInfo(ChildLoginActivity::class.java, "Starting LoginActivity.", null)

            userManager.destinationHelper.let { destH ->
                destH.removeDestinationObserver()
                destH.cachedUserId = 0L
            }

            userManager.clearSession(true)

            MainApplication.adminUnlocked = false

            val loginActivityIntent = Intent(applicationContext, LoginActivity::class.java)
            // CLEAR_TOP removes any activities above an existing LoginActivity in the task, and
            // finish() removes this screen so Back does not return to it.
            loginActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(loginActivityIntent)
            finish()
        } catch (ex: java.lang.Exception) {
        }

    }

}
