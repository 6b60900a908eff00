/*
 * Runs a three-part connection test when the button is tapped and marks each result row with a
 * pass or fail icon. The network-availability row is decided at once on the main thread. The
 * internet and service rows each get their own worker thread that calls checkUrl, which makes an
 * HTTP request and hands a boolean to showResult. showResult logs the row's label with the outcome
 * and posts the icon change to the view, so the two network results can arrive in either order.
 * The view fields are set in onViewCreated, and taps do nothing before that because the click
 * listener is only attached there.
 */
package com.gd.ebridge.features.settings.connectiontest

import android.graphics.drawable.Drawable
import android.net.TrafficStats
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.gd.ebridge.base.BaseFragment
import com.gd.ebridge.helpers.AppStatus
import com.gd.utils.logInfo
import com.gd.utils.sharedpreferences.AppSettings
import com.garvira.android.app.eNetMessenger.R
import java.net.HttpURLConnection
import java.net.URL
import org.koin.android.ext.android.inject

class ConnectionTestFragment : BaseFragment(), View.OnClickListener {

    companion object {
        /**
         * Starting response code: 0 is never HTTP_OK, so a request that fails before any status
         * arrives is shown as a fail.
         */
        const val DEFAULT_VALUE = 0
    }

    private val appSettings: AppSettings by inject()

    override fun getScreenTitle(): String =
        "CONNECTION_TEST"

    //region View
    private var wifiCellularView: TextView? = null
    private var internetView: TextView? = null
    private var ebridgeServiceView: TextView? = null

    private var testButton: Button? = null
    //endregion

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_connection_test, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.setTitle(R.string.connection_test)

        if (this.view != null) {
            wifiCellularView = this.view?.findViewById(R.id.textWifiCellular)
            internetView = this.view?.findViewById(R.id.textInternet)
            ebridgeServiceView = this.view?.findViewById(R.id.textEbridgeService)

            testButton = this.view?.findViewById(R.id.testButton)
            testButton?.setOnClickListener(this)
        }
    }

    private fun checkUrl(view: TextView?, url: String) {
        var responseCode = DEFAULT_VALUE
        val urlConnection = URL(url).openConnection() as HttpURLConnection
        // Tags socket traffic from this worker thread for Android network usage accounting, and
        // applies to the connection opened after it.
        TrafficStats.setThreadStatsTag(123)
        urlConnection.connectTimeout = 5000
        urlConnection.readTimeout = 5000

        try {
            responseCode = urlConnection.responseCode
            // The body is read and discarded so the whole response is received. For error
            // statuses, getting the input stream throws, which goes to the catch after
            // responseCode has already been set.
            urlConnection.inputStream.bufferedReader().use {
                it.readLines().forEach { }
            }
        } catch (e: Exception) {
            // a failed request is reported through the unchanged response code
        } finally {
            urlConnection.disconnect()
        }

        // Pass depends only on the status code. A 200 passes even if reading the body later
        // failed, while a redirect such as 301 or an unset 0 fails.
        showResult(view, responseCode == HttpURLConnection.HTTP_OK)
    }

    private fun showResult(view: TextView?, pass: Boolean) {
        val label = view?.text.toString()
        logInfo(ConnectionTestFragment::class.java, "$label: $pass", null)

        var drawable: Drawable?
        if (pass) {
            // A null view makes the function return here after logging, so no icon is shown.
            drawable = ResourcesCompat.getDrawable(
                view?.resources ?: return,
                R.drawable.vector_ic_pass,
                view.context?.theme
            )
        } else {
            drawable = ResourcesCompat.getDrawable(
                view?.resources ?: return,
                R.drawable.vector_ic_fail,
                view.context?.theme
            )
        }

        // Posting runs the icon update on the view's UI thread, which is required because checkUrl
        // calls this from worker threads.
        view?.post {
            view.setCompoundDrawablesWithIntrinsicBounds(
                null,
                drawable,
                null,
                null
            )
        }
    }

    override fun onClick(v: View) {
        if (v == testButton) {
            logInfo(ConnectionTestFragment::class.java, "Connection test started.", null)

            // Network availability is checked synchronously on the click thread, so this row
            // updates before either HTTP check starts.
            showResult(wifiCellularView, AppStatus.isNetworkConnectionAvailable(context))

            Thread {
                checkUrl(internetView, "https://google.com")
            }.start()

            // The service URL is read from factory settings at tap time, so changing the server
            // address there affects the next test.
            Thread {
                checkUrl(
                    ebridgeServiceView,
                    appSettings.factorySettings.ebridgeServerAddress
                )
            }.start()
        }
    }

    /**
     * Returning true tells the host that the back press was handled after the fragment pops
     * itself.
     */
    override fun onBackPressed(): Boolean {
        hostActivityInterface.popBackStack()
        return true
    }
}
