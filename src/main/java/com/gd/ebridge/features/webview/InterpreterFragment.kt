/*
 * Shows the page given in the INTERPRETER_URL argument in a WebView. Once the page loads, injected
 * script hides one page element and calls back into the fragment with the page's join and download
 * links. The join callback opens the link with an ACTION_VIEW intent. If no app handles the link,
 * a dialog offers to install the video app or to copy the URL. A blank URL shows an error and
 * leaves; the WebView pauses and resumes with the fragment, and back walks its history first.
 */
package com.gd.ebridge.features.webview

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import app.listeners.DialogDispatchClickListener
import com.gd.ebridge.base.BaseFragment
import com.gd.ebridge.databinding.FragmentWebViewInterpreterBinding
import com.gd.ebridge.features.messenger.childlogin.DialogActionListener
import com.gd.utils.CustomMenuProvider
import com.gd.utils.logDebug
import com.garvira.android.app.eNetMessenger.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlin.jvm.internal.Ref

class InterpreterFragment : BaseFragment()
{
	/**
	 * Holds the last link passed to join by the page; reading it before that call throws because
	 * it is lateinit.
	 */
	lateinit var joinLink: String

	/**
	 * Assigned in onCreateView, so onStart, onPause, onResume and onBackPressed rely on the view
	 * having been created.
	 */
	lateinit var binding: FragmentWebViewInterpreterBinding

	override fun getScreenTitle(): String =
		"INTERPRETER_SCREEN"

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
	{
		binding = FragmentWebViewInterpreterBinding.inflate(layoutInflater, container, false)
		// Only the WebView is shown; the join and download controls of the layout stay hidden.
		binding.joinInterpreterSession.visibility = View.GONE
		binding.downloadVidyo.visibility = View.GONE
		binding.webView.visibility = View.VISIBLE
		return binding.root
	}

	override fun onStart()
	{
		super.onStart()
		val url = arguments?.getString("INTERPRETER_URL")
		hostActivityInterface.setTitle("Interpreter")
		// A null or blank URL leaves the screen with an error instead of loading.
		if (!url.isNullOrBlank())
		{
			// The client is set before loading so onPageFinished runs for this page and injects
			// the helper script.
			binding.webView.webViewClient = webViewClient
			with(binding.webView) {
				// Exposes the bridge to page script as interpreter_object, the name the injected
				// join() and download() functions call.
				addJavascriptInterface(JavaScriptInterface(), "interpreter_object")
				settings.javaScriptEnabled = true
				loadUrl(url)
				// Inside with, onResume() resolves to the WebView's own method, not the
				// fragment's.
				onResume()
			}
		}
		else
		{
			mainActivityInterface.showErrorMessage("Could not open provided url")
			mainActivityInterface.popBackStack()
		}
	}

	// The JavaScript Interface for the WebView
	@Suppress("unused")
	internal inner class JavaScriptInterface {
		/**
		 * Called from page script on the WebView's bridge thread; it only logs the link.
		 */
		@JavascriptInterface
		fun download(link: String)
		{
			logDebug(JavaScriptInterface::class.java, link)
		}
		@JavascriptInterface
		fun join(link: String)
		{
			logDebug(JavaScriptInterface::class.java, link)
			joinLink = link

			// Open the join link in the Vidyo app
			val joinIntent = Intent()
			joinIntent.data = Uri.parse(joinLink)
			joinIntent.action = Intent.ACTION_VIEW
			// The intent is held in a Ref so DialogActionListener receives this same intent
			// object.
			val intentRef = Ref.ObjectRef<Intent>()
			intentRef.element = joinIntent

			// This method runs on the bridge thread and dialogs must be built on the UI thread, so
			// the check and its result are posted there.
			requireActivity().runOnUiThread {
			// resolveActivity returns null when no installed app handles the link, which leads to
			// the install prompt.
			if (joinIntent.resolveActivity(requireActivity().packageManager) == null)
			{
				val materialAlertDialogBuilder = MaterialAlertDialogBuilder(requireContext()).apply {
					setTitle("Install Vidyo App")
					setMessage("Vidyo app is required for Interpreter functionality. Please Install the Vidyo app, then return to e-Bridge.")
					// Yes passes the held intent to DialogActionListener with code 2, No just
					// dismisses, and the neutral button goes to DialogDispatchClickListener with
					// code 2.
					setPositiveButton(R.string.yes, DialogActionListener(2, intentRef, this@InterpreterFragment))
					setNegativeButton(R.string.no, null)
					setNeutralButton("Copy Url", DialogDispatchClickListener(this@InterpreterFragment, 2))
				}
				materialAlertDialogBuilder.show()
			}
			else
			{
				requireContext().startActivity(intentRef.element)
				// Once the link is handed to another app, the fragment leaves the screen.
				mainActivityInterface.popBackStack()
			}
			}
		}
	}

	// WebViewClient that runs javascript on the loaded page
	val webViewClient: WebViewClient = object : WebViewClient()
	{
		override fun onPageFinished(view: WebView?, url: String?)
		{
			super.onPageFinished(view, url)
			// Defines page functions that pass the page's own joinLink and downloadLink variables
			// to the bridge; if the page lacks them the script call fails. They are defined before
			// the evaluate calls below, which rely on them.
			view?.loadUrl("javascript:function join() { interpreter_object.join(joinLink); }")
			view?.loadUrl("javascript:function download() { interpreter_object.download(downloadLink); }")
			// hide the first 'actions2' element
			view?.evaluateJavascript(
					"javascript: document.getElementsByClassName('actions2')[0].style.visibility = 'hidden';",
					null
			)
			// call the download javascript function
			view?.evaluateJavascript("javascript: download();", null)
			// call the join javascript function
			view?.evaluateJavascript("javascript: join();", null)
		}
	}

	/**
	 * Pauses the page's processing while the fragment is not in front; onResume restarts it.
	 */
	override fun onPause()
	{
		binding.webView.onPause()
		super.onPause()
	}

	override fun onResume()
	{
		binding.webView.onResume()
		super.onResume()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		super.onViewCreated(view, savedInstanceState)
		// Add menu provider
		requireActivity().addMenuProvider(object : CustomMenuProvider() {
			override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
				return when (menuItem.itemId)
				{
					// The toolbar up arrow leaves the screen; other items return false so other
					// handlers can take them.
					android.R.id.home ->
					{
						mainActivityInterface.popBackStack()
						true
					}

					else -> false
				}
			}
		}, viewLifecycleOwner, Lifecycle.State.RESUMED
		)
	}

	/**
	 * Always returns true, so the back press is consumed here, first through WebView history and
	 * then by popping the fragment.
	 */
	override fun onBackPressed(): Boolean
	{
		if (binding.webView.canGoBack())
			binding.webView.goBack()
		else
			mainActivityInterface.popBackStack()
		return true
	}

	companion object
}
