/*
 * Builds a drawer fragment's about screen. onCreateView inflates the layout, keeps its view
 * binding and fills it with app version, user, server, live streaming, destination and Zoom SDK
 * details read from the injected DataManager, AppSettings, DestinationHelper and ZoomHelper. Three
 * rows get click listeners built from this fragment and an index. The binding is set in
 * onCreateView and cleared in onDestroyView, so it never outlives the view. A back press pops the
 * host's back stack.
 */
package com.gd.ebridge.fragments.about

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.about.AboutClickListener
import com.gd.ebridge.base.DrawerItemBaseFragment
import com.gd.ebridge.data.DataManager
import com.gd.ebridge.databinding.FragmentAboutBinding
import com.gd.ebridge.features.messenger.DestinationHelper
import com.gd.utils.sharedpreferences.AppSettings
import com.gd.zoom.ZoomHelper
import com.garvira.android.app.eNetMessenger.R
import org.koin.android.ext.android.inject

class AboutFragment : DrawerItemBaseFragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }
    /**
     * The non-null assertions below only hold between onCreateView assigning this and
     * onDestroyView clearing it.
     */
    var binding: FragmentAboutBinding? = null

    override fun getScreenTag(): String {
        return "ABOUT"
    }
    private val dataManager: DataManager by inject()
    private val appSettings: AppSettings by inject()
    private val destinationHelper: DestinationHelper by inject()
    private val zoomHelper: ZoomHelper by inject()


    /**
     * Returning true reports the back press as handled once the host back stack has been popped.
     */
    override fun onBackPressed(): Boolean {
        hostActivityInterface.popBackStack()
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_about, container, false)
        binding = FragmentAboutBinding.bind(view)
        requireActivity().setTitle(R.string.about_screen)
        // The live streaming row is hidden only when the feature is disabled; otherwise its layout
        // visibility is left alone.
        if (!appSettings.liveStreaming.enabled) {
            binding?.linearLayoutLiveStreaming?.visibility = View.GONE
        }
        // Each row gets its own listener holding this fragment and a distinct index, 0, 1 or 2.
        binding?.linearLayoutLicenses?.setOnClickListener(AboutClickListener(this, 0))
        binding?.linearLayoutPrivacyPolicy?.setOnClickListener(AboutClickListener(this, 1))
        binding?.checkForUpdateButton?.setOnClickListener(AboutClickListener(this, 2))
        val destination = destinationHelper.getCurrentUserDestination()
        val internalDestination = destinationHelper.getInternalUserDestination()
        binding!!.apply {
            val context = dataManager.context
            // A failed package lookup yields null instead of crashing the screen, and that null is
            // passed on as a format argument.
            val versionName = try {
                context.packageManager.getPackageInfo(context.packageName, 0).versionName
            } catch (e: Exception) {
                null
            }
            val versionCode = try {
                // From API 28 the long version code is read; older releases only offer the int
                // versionCode.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode.toString()
                } else {
                    context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toString()
                }
            } catch (e: Exception) {
                null
            }
            txtViewVersion.text = getString(
                R.string.about_screen_version,
                versionName,
                versionCode
            )
            txtViewUsername.text = dataManager.userManager.parentUsername
            txtViewServer.text = appSettings.factorySettings.ebridgeServerAddress
            // The Zoom user name is shown without its domain part
            textViewUserNameLiveStreaming.text = appSettings.serverSettings.zoomUserTokens.zoomUsername?.replace("@vendor.example", "", true)
            textViewDomain.text = appSettings.liveStreaming.domain
            textViewSipServer.text = appSettings.liveStreaming.sipServer
            // With no current destination, the device and facility views keep their layout text.
            destination?.apply {
                txtViewDeviceId.text = "$displayName ($deviceId)"
                txtViewFacility.text = "$facilityName ($facilityId)"
            }
            // The child rows and dividers are made visible only when an internal destination
            // exists.
            internalDestination?.apply {
                linearLayoutChildUsername.visibility = View.VISIBLE
                linearLayoutChildDevice.visibility = View.VISIBLE
                dividerChildUsername.visibility = View.VISIBLE
                dividerChildDevice.visibility = View.VISIBLE
                textViewChildUsername.text = dataManager.userManager.childUser?.username
                textViewChildDevice.text = "$displayName ($deviceId)"
            }
            txtViewConfigVersion.text = dataManager.userManager.config?.version
            textViewSDK.text = zoomHelper.zoomSdk().getVersion(requireContext())
        }

        return binding!!.root
    }

    /**
     * Clearing the binding lets the view hierarchy be freed while the fragment instance may stay
     * on the back stack.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
