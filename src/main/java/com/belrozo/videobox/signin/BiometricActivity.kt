/*
 * Gates the app behind a biometric check. On each resume it asks BiometricHelper whether
 * authentication is possible, then either starts the system prompt, shows a retry screen, or shows
 * a setup screen that links to security settings. The mode comes from the SHOW_PROMPT extra, read
 * in onCreate into isShowingPrompt. Failures relaunch the same activity with a different extra
 * rather than changing state in place. The BiometricCallback results drive the flow: success
 * finishes, a failure with retries left relaunches as the retry screen, and exhausted retries or
 * Cancel run logout.
 */
package com.belrozo.videobox.signin

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.activity.compose.setContent
import androidx.biometric.BiometricPrompt
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.belrozo.videobox.WelcomeActivity
import com.belrozo.videobox.billing.AppTheme
import com.belrozo.videobox.ptapp.LogoutHandler
import us.zoom.proguard.ActivityNavigator
import us.zoom.proguard.BiometricCallback
import us.zoom.proguard.BiometricHelper
import us.zoom.proguard.ExemptActivityHolder
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.videomeetings.R

/**
 * Implements BiometricCallback so it can pass itself as the callback to
 * BiometricHelper.validateUser.
 */
class BiometricActivity : ZMActivity(), BiometricCallback {

    companion object {
        /**
         * Extra key: true shows the system prompt and false shows the retry screen. See onCreate
         * for the case where the key is absent.
         */
        private const val SHOW_PROMPT = "SHOW_PROMPT"
    }

    /**
     * Defaults to true, so an intent with no extras at all goes straight to the prompt.
     */
    private var isShowingPrompt: Boolean = true

    /**
     * Design-time previews only, and each passes no-op handlers, so the buttons do nothing here.
     * isRetry false gives the text-and-OK layout, and true gives the logo-and-Retry layout.
     */
    @Composable
    @Preview
    fun SetupScreen() {
        BiometricSetupScreen(isRetry = false, onOkClicked = {}, onRetryClicked = {}, onCancelClicked = {})
    }

    @Composable
    @Preview
    fun SetupScreenDark() {
        BiometricSetupScreen(isRetry = false, onOkClicked = {}, onRetryClicked = {}, onCancelClicked = {})
    }

    @Composable
    @Preview
    fun RetryScreen() {
        BiometricSetupScreen(isRetry = true, onOkClicked = {}, onRetryClicked = {}, onCancelClicked = {})
    }

    @Composable
    @Preview
    fun RetryScreenDark() {
        BiometricSetupScreen(isRetry = true, onOkClicked = {}, onRetryClicked = {}, onCancelClicked = {})
    }

    @Composable
    fun BiometricPromptScreen() {
        AppTheme {}
        val biometricManager = BiometricHelper
        val subtitle = getString(R.string.zm_biometric_require_697820)
        // Starts authentication from composition with this activity as both host and callback, so
        // the outcome arrives in the onBiometric and onAuthenticationFailed overrides below. The
        // subtitle reuses the string the setup screen shows, and no crypto object is passed.
        biometricManager.validateUser(subtitle = subtitle, activity = this, callback = this, cryptoObject = null)
    }

    /**
     * Shared layout for setup and retry modes. isRetry swaps the centered text for the splash
     * image and switches the primary button between OK with onOkClicked and Retry with
     * onRetryClicked. Cancel always calls onCancelClicked.
     */
    @Composable
    fun BiometricSetupScreen(
        isRetry: Boolean,
        onOkClicked: () -> Unit,
        onRetryClicked: () -> Unit,
        onCancelClicked: () -> Unit,
    ) {
        AppTheme {
            val bigMargin = dimensionResource(R.dimen.zm_margin_32dp)
            val normalMargin = dimensionResource(id = R.dimen.zm_margin_normal)
            Surface(
                color = MaterialTheme.colorScheme.b(),
            ) {
                val logoHeight = dimensionResource(R.dimen.zm_wlc_join_btn_width)
                val itemHeight = dimensionResource(id = R.dimen.zm_item_height_normal)

                ConstraintLayout(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(dimensionResource(id = R.dimen.zm_margin_medium)),
                ) {
                    // The chain runs from the bottom up. Cancel sits bigMargin above the parent
                    // bottom, OK sits normalMargin above Cancel, and the content column fills the
                    // space between the parent top and OK.
                    val (content, btnOk, btnCancel) = createRefs()

                    Column(
                        modifier = Modifier.constrainAs(content) {
                            width = Dimension.fillToConstraints
                            height = Dimension.wrapContent

                            start.linkTo(parent.start, normalMargin)
                            end.linkTo(parent.end, normalMargin)
                            top.linkTo(parent.top)
                            // Linking both top and bottom with a wrapContent height centers the
                            // column in the gap above the OK button.
                            bottom.linkTo(btnOk.top)
                        },
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        if (isRetry) {
                            Image(
                                painterResource(R.drawable.zm_launcher_splash),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(logoHeight)
                                    .padding(0.dp)
                            )
                        } else {
                            Text(
                                text = stringResource(R.string.zm_biometric_require_697820),
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.j,
                            )
                        }
                    }

                    TextButton(
                        onClick = if (isRetry) onRetryClicked else onOkClicked,
                        modifier = Modifier.constrainAs(btnOk) {
                            start.linkTo(parent.start, normalMargin)
                            end.linkTo(parent.end, normalMargin)
                            bottom.linkTo(btnCancel.top, normalMargin)

                            width = Dimension.fillToConstraints
                            // Both buttons span the parent width minus normalMargin on each side
                            // and share the fixed itemHeight.
                            height = Dimension.value(itemHeight)
                        },
                        enabled = true,
                        shape = RoundedCornerShape(normalMargin),
                        colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.f()),
                        content = {
                            Text(
                                text = stringResource(id = if (isRetry) R.string.zm_biometric_retry_697820 else R.string.zm_biometric_ok_697820),
                                color = colorResource(R.color.zm_v1_white),
                                fontSize = 17.sp,
                                fontWeight = FontWeight.H,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.k,
                            )
                        },
                    )

                    TextButton(
                        onClick = onCancelClicked,
                        modifier = Modifier.constrainAs(btnCancel) {
                            start.linkTo(parent.start, normalMargin)
                            end.linkTo(parent.end, normalMargin)
                            bottom.linkTo(parent.bottom, bigMargin)

                            width = Dimension.fillToConstraints
                            height = Dimension.value(itemHeight)
                        },
                        enabled = true,
                        shape = RoundedCornerShape(normalMargin),
                        colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.zm_v2_svg_setting_option)),
                        content = {
                            Text(text = stringResource(android.R.string.cancel))
                        },
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When extras exist but lack the key, getBoolean returns false and the retry screen is
        // shown. Only a null extras bundle keeps the default of true.
        intent.extras?.let {
            isShowingPrompt = it.getBoolean(SHOW_PROMPT)
        }
    }

    override fun onPause() {
        super.onPause()
        // Cancels any pending authentication when the activity leaves the foreground. onResume
        // rebuilds the content, which starts a new prompt when the activity is in prompt mode.
        BiometricHelper.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Content is set on every resume rather than once in onCreate, so availability is
        // rechecked when the user returns, for example from the security settings opened by the OK
        // button.
        setContent {
            val biometricManager = BiometricHelper
            val isAvailable = biometricManager.notifyCanBeAuth(this@BiometricActivity)
            if (isAvailable) {
                if (isShowingPrompt) {
                    BiometricPromptScreen()
                } else {
                    BiometricSetupScreen(
                        isRetry = true,
                        onOkClicked = {},
                        onRetryClicked = {
                            val intent = Intent(Intent(this@BiometricActivity, BiometricActivity::class.java)).apply {
                                putExtra(SHOW_PROMPT, true)
                            }
                            ActivityNavigator.startActivity(this@BiometricActivity, intent)
                            finish()
                        },
                        onCancelClicked = { logout() }
                    )
                }
            } else {
                BiometricSetupScreen(
                    isRetry = false,
                    onOkClicked = {
                        ActivityNavigator.startActivity(this@BiometricActivity, Intent(Settings.ACTION_SECURITY_SETTINGS))
                    },
                    onRetryClicked = {},
                    onCancelClicked = { logout() }
                )
            }
        }
    }

    /**
     * Back is ignored, which leaves success, Retry, Cancel or logout as the only ways off this
     * screen.
     */
    override fun onBackPressed() {
        // do nothing
    }

    override fun onBiometricAuthenticateSuccess(result: BiometricPrompt.AuthenticationResult) {
        // Success just finishes this activity; nothing is returned to the caller.
        finish()
    }

    override fun onBiometricAuthenticateError(errorCode: Int, errMsg: String) {
        // Only error code 10 relaunches the activity. The new intent carries no extras, so it
        // opens in prompt mode. Every other error code is ignored and the activity stays as it is.
        if (errorCode == 10) {
            val intent = Intent(this, BiometricActivity::class.java)
            ActivityNavigator.startActivity(this, intent)
            finish()
        }
    }

    override fun onAuthenticationFailed() {
        val biometricManager = BiometricHelper
        // With retries left, the activity relaunches in retry-screen mode (SHOW_PROMPT false),
        // cancels the current prompt and finishes. Otherwise the user is logged out.
        if (biometricManager.canRetry()) {
            val intent = Intent(Intent(this, BiometricActivity::class.java)).apply {
                putExtra(SHOW_PROMPT, false)
            }
            ActivityNavigator.startActivity(this, intent)
            biometricManager.cancel()
            finish()
        } else {
            logout()
        }
    }

    private fun logout() {
        BiometricHelper.cancel()
        // Clears the retry count to zero before logging out, after cancelling any running prompt.
        BiometricHelper.setRetryCount(0)
        val activity = this
        // The Runnable walks the in-process activity stack from the top index down to zero. It
        // finishes every entry except this activity and instances of the exempt class. This one is
        // kept so that it can finish itself after the delay below.
        LogoutHandler.getInstance()
            .startLogout(activity, Runnable {
                (ZMActivity.getInProcessActivityCountInStack() - 1 downTo 0).forEach { index ->
                    ZMActivity.getInProcessActivityInStackAt(index)?.apply {
                        // finish every activity except the exempt one and this one
                        if (javaClass != ExemptActivityHolder.getExemptActivityClass() && this != activity) {
                            // Because indices are walked in descending order, lower indices stay
                            // valid if a finish removes its entry from the stack.
                            finish()
                        }
                    }
                }
            }, 0)
        // After a fixed 500 ms on the main looper, shows WelcomeActivity with both flags false and
        // finishes this activity. The timer does not wait for the logout Runnable to run.
        Handler(Looper.getMainLooper()).postDelayed({
            WelcomeActivity.show(this, false, false)
            finish()
        }, 500)
    }

}
