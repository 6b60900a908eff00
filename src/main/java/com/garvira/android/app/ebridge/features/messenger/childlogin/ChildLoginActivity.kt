/*
 * Runs the child login screen: on creation it may block screenshots, gets ChildLoginViewModel from
 * the injected factory, routes its status updates to handleStatus and binds the layout. The
 * toolbar's switch-account item opens a password dialog, and a match with the stored admin
 * password signs the user out and returns to LoginActivity. A StartMainActivity status first runs
 * the view model's preventLogin check, then its nagLogin warning, before MainActivity is opened
 * and this screen finished.
 */
package com.garvira.android.app.ebridge.features.messenger.childlogin

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.c
import androidx.databinding.g
import androidx.lifecycle.r
import androidx.lifecycle.y
import androidx.lifecycle.z
import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.activities.login.LoginActivity
import com.garvira.android.app.ebridge.activities.main.MainActivity
import com.garvira.android.app.ebridge.application.MainApplication
import com.garvira.android.app.ebridge.data.DataManager
import com.garvira.android.app.ebridge.data.SharedPreferencesHelper
import com.garvira.android.app.ebridge.databinding.ActivityChildLoginBinding
import com.garvira.android.app.ebridge.helpers.DrawableHelper
import com.garvira.android.app.ebridge.helpers.dialogOk
import com.garvira.android.app.ebridge.retrofitapi.UserManager
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject

class ChildLoginActivity : DaggerAppCompatActivity() {
	// region Dependency Injection
	@Inject
	lateinit var viewModelFactory: y.b
	
	@Inject
	lateinit var userManager: UserManager
	
	@Inject
	lateinit var drawableHelper: DrawableHelper
	
	@Inject
	lateinit var preferences: SharedPreferences
	
	@Inject
	lateinit var dataManager: DataManager
	// endregion
	
	private lateinit var binding: ActivityChildLoginBinding
	private lateinit var viewModel: ChildLoginViewModel
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The secure flag is applied on every creation, before the view model and layout are set
		// up.
		if (dataManager.isSecureFlagEnabled())
			window.setFlags(
				WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE
			)
		viewModel = z.a(this, viewModelFactory).i(ChildLoginViewModel::class.java)
		// The observer is registered before the binding is made; each status change goes to
		// handleStatus.
		viewModel.status.observe(this, r<ChildLoginStatus> { handleStatus(it) })
		binding = g.h(this)
		// The binding gets this activity as lifecycle owner and the view model, so the layout's
		// expressions can read viewModel.
		binding.setLifecycleOwner(this)
		binding.setViewModel(viewModel)
		
		// Display parent display name
		val ptvToolbarTitle = binding.toolbarTitle
		ptvToolbarTitle.setText(viewModel.parentDisplayName)
		setSupportActionBar(binding.toolbar)
		
	}
	
	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		menuInflater.inflate(R.menu.menu_child_login, menu)
		
		// The first item of menu_child_login is the one whose icon gets the white-tinted
		// account-switch drawable.
		val m = menu.getItem(0)
		m.icon = drawableHelper
			.withDrawable(R.drawable.vector_ic_account_switch)
			.withColor(R.color.white)
			.tint()
			.get()
		
		return super.onCreateOptionsMenu(menu)
	}
	
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == R.id.switch_account_button) {
			askForAdminPassword()
			return true
		}
		
		return super.onOptionsItemSelected(item)
	}
	
	private fun askForAdminPassword() {
		val view = LayoutInflater.from(this)
			.inflate(R.layout.view_alert_dialog_password, null)
		
		val alertBuilder = c.a_2(this)
		alertBuilder.a("Enter Admin Password")
		alertBuilder.b(view)
		// The field is read only inside the OK handler, so the text present when OK is pressed is
		// validated.
		val password = view.findViewById<TextInputEditText>(R.id.aedtPassword)
		alertBuilder.a(R.string.ok) { _, _ -> validateSettingPassword(password.text.toString()) }
		alertBuilder.a(null as DialogInterface.OnClickListener?)
		alertBuilder.F()
		alertBuilder.G()
	}
	
	private fun validateSettingPassword(adminPassword: String) {
		val alternateAdminPassword = SharedPreferencesHelper
			.getSecureMessageAdminPassword(preferences)
		// Only the stored admin password is accepted. Any other input only shows a toast and
		// keeps this screen.
		when (adminPassword) {
			alternateAdminPassword
			-> startLoginActivity()
			else -> Toast.makeText(
				this@ChildLoginActivity,
				R.string.incorrect_admin_password,
				Toast.LENGTH_LONG
			).show()
		}
	}
	
	@SuppressLint("CheckResult")
	private fun startLoginActivity() {
		// Order is sign out, stop the admin timer, open LoginActivity with CLEAR_TOP, then finish;
		// an exception from any step skips the remaining ones and is swallowed.
		try {
			userManager.signOut()
			MainApplication.setAdminTimerAlive(false)
			val intent = Intent(applicationContext, LoginActivity::class.java)
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
			startActivity(intent)
			finish()
		} catch (ex: Exception) {
		
		}
	}
	
	private fun handleStatus(status: ChildLoginStatus?) {
		// A null status or a null view status ends handling here.
		val viewStatus = status?.childLoginViewStatus ?: return
		
		when (viewStatus) {
			ChildLoginViewStatus.ToastMessage -> {
				// Only String messages are shown, as a Snackbar on the content view; any other
				// type is ignored.
				when (val message = status.message) {
					is String -> Snackbar.a(
						window.decorView.findViewById(android.R.id.content),
						message, Snackbar.LENGTH_LONG
					).show()
					else -> {
					}
				}
			}
			// Only ToastMessage and StartMainActivity have an effect; other statuses do nothing.
			ChildLoginViewStatus.StartMainActivity -> checkAndStartActivity(MainActivity::class.java)
			else -> {
			}
		}
	}
	
	private fun <T : Any> checkAndStartActivity(c: Class<T>) {
		// When preventLogin reports an error, its dialog is shown and no activity starts.
		if (preventLogin()) return
		
		nagLoginOrStartActivity(c)
	}
	
	private fun <T : Any> nagLoginOrStartActivity(c: Class<T>) {
		val warningNag = viewModel.nagLogin()
		
		// With no warning the activity opens at once; otherwise it opens only after the user
		// dismisses the warning dialog.
		if (warningNag.isNullOrBlank()) {
			startAndFinishActivity(c)
			return
		}
		
		dialogOk(
			"Password Error",
			warningNag
		) { startAndFinishActivity(c) }
	}
	
	/**
	 * CLEAR_TOP plus finish keeps this login screen off the back stack.
	 */
	private fun <T : Any> startAndFinishActivity(c: Class<T>) {
		val intent = Intent(this, c)
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
		startActivity(intent)
		finish()
	}
	
	private fun preventLogin(): Boolean {
		val error = viewModel.preventLogin()
		
		// A null or blank error from the view model means login may go ahead.
		if (error.isNullOrBlank()) return false
		
		dialogOk(
			"Password Error",
			error
		)
		return true
	}
}
