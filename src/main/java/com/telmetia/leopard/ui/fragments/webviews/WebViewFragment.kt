package com.telmetia.leopard.ui.fragments.webviews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.snackbar.Snackbar

import app.reflect.EventConsumer
import app.reflect.WebViewClientHelperFactory
import app.reflect.WebViewPresenterSetup
import app.reflect.WebViewPresenterStopper
import app.reflect.WebViewPresenterUrlLoader

import com.telmetia.leopard.R
import com.telmetia.leopard.databinding.FragmentHelpCenterWebViewBinding
import com.telmetia.leopard.event_bus.events.Event
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.utilities.NetworkUtility
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import com.telmetia.leopard.view_model.web_view.WebViewPresenterViewModel
import com.telmetia.leopard.view_model.web_view.WebViewViewModelFactory

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.functions.Function

/**
 * General Use WebView Fragment. This Fragment accepts a URL, a title, and an optional URL handler.
 * You must use one of the provided newInstance methods.
 */
@AndroidEntryPoint
open class WebViewFragment : Hilt_WebViewFragment {

    private lateinit var viewModel: WebViewPresenterViewModel
    private lateinit var binding: FragmentHelpCenterWebViewBinding
    private lateinit var url: String
    private lateinit var _title: String
    private var showCloseOption = false
    private var urlHandler: Function<String, Boolean>? = null

    fun getLandingUrl(): String = url
    val progressBar: ProgressBar get() = binding.linearProgress
    val webView: WebView get() = binding.webview
    fun getUrlHandler(): Function<String, Boolean>? = urlHandler
    override fun getViewModel(): BaseViewModel = viewModel

    protected open fun makeWebViewClient(): WebViewClient {
        return WebViewClientHelperFactory.createClientHelper(
            progressBar,
            webView,
            getUrlHandler()
        )
    }

    /**
     * Needed for recreation by the system. url and _title stay unset on this path until
     * maybeRestoreSavedState reads a bundle, so getLandingUrl throws if neither has run. Callers
     * must use newInstance.
     */
    constructor() : super()

    /**
     * @param url          The initial URL that the webView should load
     * @param _title       The title of the fragment
     * @param urlHandler   Optional handler passed to the WebViewClient for handling links.
     * @param showCloseOption If true, the close menu icon is displayed in the toolbar.
     */
    constructor(
        url: String,
        _title: String,
        urlHandler: Function<String, Boolean>?,
        showCloseOption: Boolean
    ) : this() {
        this.url = url
        this._title = _title
        this.urlHandler = urlHandler
        this.showCloseOption = showCloseOption
    }

    /**
     * urlHandler is never saved, so after recreation it is null and the client gets no handler.
     */
    private fun maybeRestoreSavedState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // A missing key falls back to an empty string rather than leaving the lateinit unset.
            url = savedInstanceState.getString(URL) ?: ""
            _title = savedInstanceState.getString(TITLE) ?: ""
            showCloseOption = savedInstanceState.getBoolean(SHOW_CLOSE_OPTION)
        }

        // Instantiate the view model.
        viewModel = ViewModelProvider(
            this,
            WebViewViewModelFactory(_title, showCloseOption, getLandingUrl())
        )[WebViewPresenterViewModel::class.java]
    }

    private fun observeObservables() {
        viewModel.listenToInitializeWebView().observe(viewLifecycleOwner) {
            val settings = webView.settings
            // Enabling javascript and storage for local cache and storing
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webView.webViewClient = makeWebViewClient()
        }

        viewModel.listenClearWebView().observe(viewLifecycleOwner) {
            webView.clearHistory()
        }

        // state is a View visibility constant, such as View.GONE.
        viewModel.listenShowProgressbar().observe(viewLifecycleOwner) { state: Int ->
            progressBar.visibility = state
        }

        viewModel.listenWebViewVisibility().observe(viewLifecycleOwner) { state: Int ->
            webView.visibility = state
        }

        viewModel.listenLoadURL().observe(viewLifecycleOwner) { url: String ->
            webView.loadUrl(url)
        }

        viewModel.listenShowSnackBarResEvent().observe(viewLifecycleOwner) { messageId: Event<Int> ->
            EventConsumer.consumeEvent(messageId) {
                // Posting to the WebView queue shows the snackbar after the current UI pass.
                webView.post {
                    snackBarConfirmation(
                        it,
                        R.string.snackbar_retry_action_label,
                        Snackbar.LENGTH_INDEFINITE
                    ) {
                        // The old snackbar is dismissed before retrying, so a repeated failure can
                        // show a fresh one.
                        dismissSnackBar()
                        // Network availability is checked again at tap time, not reused from the
                        // first load.
                        WebViewPresenterUrlLoader.invokeCheckAndLoadOriginalUrl(
                            viewModel,
                            NetworkUtility.isNetworkAvailable(context)
                        )
                    }
                }
            }
        }

        viewModel.listenToStopWebView().observe(viewLifecycleOwner) { _ ->
            webView.stopLoading()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Items from the host are cleared, so only the close icon can appear.
        menu.clear()
        if (showCloseOption) {
            inflater.inflate(R.menu.menu_close_option, menu)
        }
    }

    /**
     * When showCloseOption is set, any item pops the fragment, because the menu holds only the
     * close item. false is returned even after the pop.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (showCloseOption) {
            dismissSnackBar()
            fragmentHandler().pop(requireActivity())
            return false
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the root view itself.
        binding = FragmentHelpCenterWebViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers attach before setup and the first load, so those signals reach a listening
        // view.
        observeObservables()
        WebViewPresenterSetup.setUpScreen(viewModel)
        WebViewPresenterUrlLoader.invokeCheckAndLoadOriginalUrl(viewModel, NetworkUtility.isNetworkAvailable(context))
    }

    override fun onStop() {
        super.onStop()
        WebViewPresenterStopper.stopWebView(viewModel)
    }

    @Throws(NoSuchMethodException::class)
    override fun onBackPressed(): Boolean {
        // Back goes through the WebView history first. true consumes the press, so the fragment is
        // not popped.
        if (webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fields and the view model are set here, before super.onCreate, so later lifecycle
        // steps find them ready. After recreation the fields come from the bundle, because only
        // the no-arg constructor ran.
        maybeRestoreSavedState(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Extra keys are written after super so this fragment's values go in alongside the base
        // state.
        super.onSaveInstanceState(outState)
        outState.putString(URL, url)
        outState.putString(TITLE, _title)
        outState.putBoolean(SHOW_CLOSE_OPTION, showCloseOption)
    }

    companion object INSTANCE {
        const val URL = "url"
        const val TITLE = "title"
        const val SHOW_CLOSE_OPTION = "showCloseOption"

        /**
         * This version does *not* allow any changes to the default WebViewClient behavior.
         *
         * @param fragmentHandler The application FragmentHandler
         * @param url     The URL to be loaded in the WebView
         * @param title   The WebView's Title
         * @return Fragment ready to be placed within the application view hierarchy
         */
        fun newInstance(
            fragmentHandler: FragmentHandler,
            url: String,
            title: String
        ): Fragment {
            return newInstance(fragmentHandler, url, title, null, false)
        }

        /**
         * This version allows for these actions to be passed in:
         *
         *  * Website URL Handling
         *
         *
         * @param fragmentHandler The application FragmentHandler
         * @param url     The URL to be loaded in the WebView
         * @param title   The WebView's Title
         * @return Fragment ready to be placed within the application view hierarchy
         */
        fun newInstance(
            fragmentHandler: FragmentHandler,
            url: String,
            title: String,
            urlHandler: Function<String, Boolean>?,
            showCloseOption: Boolean
        ): Fragment {
            return WebViewFragment(
                url,
                title,
                urlHandler,
                showCloseOption
            ).withFragmentHandler(fragmentHandler)
        }
    }
}
