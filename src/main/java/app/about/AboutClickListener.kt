package app.about

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.gd.ebridge.fragments.about.AboutFragment
import com.garvira.android.app.eNetMessenger.R
import com.mikepenz.aboutlibraries.LibsBuilder
import com.mikepenz.aboutlibraries.ui.LibsActivity

/**
 * action picks the click's effect: 0 opens the licenses screen, 1 opens the privacy policy page,
 * and any other value asks the main activity interface to check for an app update.
 */
class AboutClickListener(
  private val fragment: AboutFragment,
  private val action: Int
) : View.OnClickListener
{
  override fun onClick(view: View)
  {
    when(action)
    {
      0 -> {
        // Opens the open-source licenses screen
        val builder = LibsBuilder()
        builder.showLicense = true
        builder.showVersion = true
        builder.aboutShowIcon = true
        builder.searchEnabled = true
        builder.activityTitle = fragment.getString(R.string.open_source_licenses)
        val context: Context = fragment.requireContext()
        val intent = Intent(context, LibsActivity::class.java)
        intent.putExtra("data", builder)
        builder.activityTitle?.let { intent.putExtra("ABOUT_LIBRARIES_TITLE", it) }
        intent.putExtra("ABOUT_LIBRARIES_EDGE_TO_EDGE", false)
        // The search extra takes its value from builder.searchEnabled, so the intent and the builder agree.
        intent.putExtra("ABOUT_LIBRARIES_SEARCH_ENABLED", builder.searchEnabled)
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
      }
      1 -> fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://company.example/privacy-policy/")))
      else -> fragment.mainActivityInterface.onUpdateChecked(false)
    }
  }
}
