/*
 * Hosts a fragment named by class name in a SimpleActivity. launchFragment puts the class name,
 * argument bundle and animType into intent extras, starts the activity with the request code, and
 * applies an enter/exit animation pair chosen by animType to the caller. onNewIntent passes a new
 * argument bundle to the current main fragment when it is a ZappAppFragment.
 */
package us.zoom.zapp.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.belrozo.videobox.SimpleActivity
import us.zoom.proguard.ActivityNavigator
import us.zoom.proguard.AnimationUtil
import us.zoom.videomeetings.R

class ZappAppActivity : SimpleActivity() {

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val fragment = findMainFragment()
        // Other fragment types ignore the new intent, and a missing bundle is passed on as null.
        if (fragment is ZappAppFragment) {
            val arguments = intent?.getBundleExtra("fragmentArguments")
            fragment.onNewIntent(arguments)
        }
    }

    companion object {

        fun launchFragment(
            activity: Activity,
            clsName: String?,
            arguments: Bundle?,
            requestCode: Int,
            animType: Int
        ) {
            val intent = Intent(activity, ZappAppActivity::class.java)
            intent.putExtra(
                "fragmentClass",
                clsName
            )
            // The fragmentArguments key is the same one onNewIntent reads back.
            intent.putExtra(
                "fragmentArguments",
                arguments
            )
            intent.putExtra("animType", animType)
            ActivityNavigator.a(activity, intent, requestCode)
            // Applied right after the start call. For example, animType 1 slides in from the
            // bottom while fading out the caller, and any value outside 0 to 3 falls back to the
            // same pair as 0.
            when (animType) {
                0 -> AnimationUtil.a(
                    activity,
                    R.anim.zm_slide_in_right,
                    R.anim.zm_slide_out_left
                )
                1 -> AnimationUtil.a(
                    activity,
                    R.anim.zm_slide_in_bottom,
                    R.anim.zm_fade_out
                )
                2 -> AnimationUtil.a(
                    activity,
                    R.anim.zm_fade_in,
                    R.anim.zm_fade_out
                )
                3 -> AnimationUtil.a(
                    activity,
                    R.anim.zm_enlarge_in,
                    R.anim.zm_enlarge_out
                )
                else -> AnimationUtil.a(
                    activity,
                    R.anim.zm_slide_in_right,
                    R.anim.zm_slide_out_left
                )
            }
        }
    }
}
