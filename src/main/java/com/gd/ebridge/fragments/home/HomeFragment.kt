/*
 * Shows a three-column grid of action buttons built from the signed-in user's config and refreshes
 * it by pull-to-refresh. On view creation it loads the stored config from the local database,
 * attaches its action buttons, decrypts it and publishes it through userManager, then asks the
 * server for a newer one with requestConfig. reloadConfigData swaps a new config into the adapter
 * and hides the spinner. A refresh sets the stored version to "0", wipes the cached button images
 * and reruns the config request and sign-on, while isPolling turns button taps into a toast.
 * showImage fills each cell's icon from a private image directory and downloads the image when it
 * is not found there.
 */
package com.gd.ebridge.fragments.home

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.gd.ebridge.base.BottomNavigationBaseFragment
import com.gd.ebridge.data.DataManager
import com.gd.ebridge.databinding.FragmentHomeBinding
import com.gd.ebridge.helpers.AppStatus
import com.gd.ebridge.helpers.GdUtils
import com.gd.ebridge.retrofitapi.SignOnManager
import com.gd.ebridge.retrofitapi.UserManager
import com.gd.ebridge.retrofitapi.ebridge.EbridgeHelper
import com.gd.model.entity.ActionButton
import com.gd.model.entity.Config
import com.gd.remote.decrypt
import com.gd.repository.ebridgeservice.SettingsRepository
import com.gd.utils.sharedpreferences.AppSettings
import com.garvira.android.app.eNetMessenger.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

class HomeFragment : BottomNavigationBaseFragment(), HomeMvp.HomeView {

    private lateinit var binding: FragmentHomeBinding
    /**
     * Stays null until the stored config has been loaded, so reloadConfigData can only hide the
     * spinner before then.
     */
    private var adapter: AdapterHomeGridView? = null
    private val dataManager: DataManager by inject()
    private val userManager: UserManager by inject()
    private val ebridgeHelper: EbridgeHelper by inject()
    private val settingsRepository: SettingsRepository by inject()
    private val signOnManager: SignOnManager by inject()
    private val appSettings: AppSettings by inject()
    /**
     * Set and cleared inside the refresh coroutine; a second refresh started meanwhile returns at
     * once, and onActionButtonSelected refuses taps while it is true.
     */
    private var isPolling = false

    private fun refreshHomeConfig() {
        if (AppStatus.isNetworkConnectionAvailable(context)) {
            binding.refreshLayout.isRefreshing = true

            // reset the stored config version
            userManager.config?.version = "0"

            // clean app images store
            val configImagesDir = requireContext().getDir("ActionButtonImages", Context.MODE_PRIVATE)
            // With the directory gone, showImage finds no cached file for any key and downloads
            // every icon again.
            configImagesDir.deleteRecursively()

            lifecycleScope.launch {
                if (isPolling) return@launch
                isPolling = true
                requestConfig(true)
                signOnManager.executeSignOnProcess(null)
                withContext(Dispatchers.Main) {
                    binding.refreshLayout.isRefreshing = false
                }
                isPolling = false
            }
        } else binding.refreshLayout.isRefreshing = false

    }

    override fun getScreenTitle(): String {
        return "HOME_SCREEN"
    }

    override fun onActionButtonSelected(button: ActionButton) {
        if(isPolling){
            Toast.makeText(requireContext(), "Refreshing config. Please try again in few seconds",
                Toast.LENGTH_SHORT).show()
        }else mainActivityInterface.onActionButtonSelected(button)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflate the layout for this fragment
        binding =  FragmentHomeBinding.inflate(inflater, container, false)
        binding.refreshLayout.setColorSchemeResources(
            R.color.color1,
            R.color.color2,
            R.color.color3,
            R.color.color4
        )
        binding.refreshLayout.setOnRefreshListener { refreshHomeConfig() }

        binding.recyclerView.layoutManager = GridLayoutManager(context, 3)

        // An adapter over an empty Config gives the grid something to bind until the database load
        // finishes.
        binding.recyclerView.adapter = AdapterHomeGridView(this, Config())

        val recyclerView = binding.recyclerView
        lifecycleScope.launch{
            val database = dataManager.database
            // Null when nothing is stored for this user; the steps below then skip the button
            // lookup and decryption.
            val config = database.getConfigDao().findByUserId(dataManager.getUserId())

            config?.also {
                it.actionButtons = database.getActionButtonDao().findByConfigId(it.id)
                dataManager.saveActionButtons(it.id, it.actionButtons)
                it.decrypt()
            }

            userManager.config = config

            withContext(Dispatchers.Main) {
                adapter = AdapterHomeGridView(this@HomeFragment, config)
                if(appSettings.liveStreaming.enableInterpreter.value) config?.addInterpreterActionButton()
                // The spinner shows only when nothing was stored locally, and reloadConfigData
                // hides it once the server request ends.
                if(config==null) binding.progressBar.visibility = View.VISIBLE
                recyclerView.adapter = adapter
                requestConfig(false)
            }
        }

        return binding.root

    }

    private suspend fun requestConfig(forceRefresh: Boolean) {

        // Nothing is returned here; the code reads the outcome back from userManager.config and
        // userManager.isNewerConfigAvailable.
        ebridgeHelper.getConfig()

        userManager.config.let {
            // Save and reload happen only when a newer config is available and non-null.
            // Otherwise the grid keeps what it had, and only the spinner is hidden.
            if(userManager.isNewerConfigAvailable && it!=null) {
                // forceRefresh is true only on pull-to-refresh and false on the first load from
                // onCreateView.
                dataManager.saveConfig(it, 0, forceRefresh)
                if(appSettings.liveStreaming.enableInterpreter.value) it.addInterpreterActionButton()
                reloadConfigData(it)
            } else reloadConfigData(null)
        }

    }

    /**
     * A null config leaves the grid's contents as they are and only hides the progress bar.
     */
    fun reloadConfigData(config: Config?) {
        // Runs the view updates on the main dispatcher, so callers such as requestConfig need not
        // be on the UI thread.
        lifecycleScope.launch(Dispatchers.Main) {
            adapter?.also { gridAdapter ->
                config?.also {
                    gridAdapter.config = it
                    gridAdapter.notifyDataSetChanged()
                }
            }
            binding.progressBar.visibility = View.GONE
        }
    }

    override fun showImage(imageView: ImageView, imageKey: String) {
        // A recycled view is cleared and tagged, so a late image for its earlier button is dropped.
        imageView.tag = imageKey
        imageView.setImageDrawable(null)

        lifecycleScope.launch {
            // show interpreter button image
            if (imageKey.equals("Interpreter")) {
                withContext(Dispatchers.Main) {
                    imageView.setImageResource(R.drawable.ic_interpreter)
                }
                return@launch
            }

            // check app cache store for image download history
            var imgPath: String? = null
            val configImagesDir = context?.getDir("ActionButtonImages", Context.MODE_PRIVATE)
            configImagesDir?.listFiles()?.also {
                // A cached file matches when its name without the extension equals the key, so a
                // file named "abc.png" matches the key "abc".
                imgPath = it.find { file -> imageKey.equals(GdUtils.removeFileExtension(file)) }?.absolutePath
            }

            // if no image found, download from remote source; download failures are ignored
            val storedImagePath = if(imgPath!=null) imgPath else runCatching {
                dataManager.downloadActionButtonImage(imageKey, ebridgeHelper)
            }.getOrNull()
            if(storedImagePath!=null) {
                val bitmap = BitmapFactory.decodeFile(storedImagePath)
                // decodeFile returns null for a missing or unreadable file. In that case the view
                // stays empty.
                bitmap?.also {
                    withContext(Dispatchers.Main){
                        // If the view was rebound to another button while the image loaded, its
                        // tag no longer equals this key and the bitmap is dropped.
                        if (imageView.tag == imageKey) imageView.setImageBitmap(it)
                    }
                }
            }

        }

    }


}
