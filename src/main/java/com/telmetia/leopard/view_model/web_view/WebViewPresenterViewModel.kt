/*
 * Drives a web view screen through LiveData streams that a view observes: whether to clear, show,
 * load, stop or initialise the web view, and whether to show the progress bar. setUpScreen sets
 * the title, options menu and initialisation flag through bridge helpers. checkAndLoadOriginalUrl
 * loads the constructor URL only when the network is available, and stopWebView reverses the
 * loading state.
 */
package com.telmetia.leopard.view_model.web_view

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.reflect.WebViewSetHasOptionsMenuBridge
import app.reflect.WebViewSetTitleBridge
import app.reflect.WebViewShowNoInternetBannerBridge
import com.telmetia.leopard.event_bus.events.Event
import com.telmetia.leopard.utilities.Text
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel

class WebViewPresenterViewModel(val title: String, private val hasOptionMenu: Boolean, val url: String) : BaseViewModel() {

    private val _shouldShowProgressbar = MutableLiveData<Int>()
    private val _shouldClearWebView = MutableLiveData<Boolean>()
    private val _webViewVisibility = MutableLiveData<Int>()
    private val _loadURL = MutableLiveData<String>()
    private val _initializeWebView = MutableLiveData<Boolean>()
    private val _showSnackBarResEvent = MutableLiveData<Event<Int>>()
    private val _stopPreview = MutableLiveData<Boolean>()

    fun checkAndLoadOriginalUrl(isNetWorkAvailable: Boolean) {
        // Clearing is requested before the network check, so the web view is cleared even when
        // offline.
        _shouldClearWebView.value = true

        if (!isNetWorkAvailable) {
            // Returns early, so the progress bar, visibility and URL streams keep their previous
            // values.
            WebViewShowNoInternetBannerBridge.sendShowNoInternetBanner(this)
            return
        }
        // The progress bar is shown while the page is loaded.
        _shouldShowProgressbar.value = View.VISIBLE
        _webViewVisibility.value = View.VISIBLE
        _loadURL.value = url
    }

    fun listenClearWebView(): LiveData<Boolean> {
        return _shouldClearWebView
    }

    fun listenLoadURL(): LiveData<String> {
        return _loadURL
    }

    fun listenShowProgressbar(): LiveData<Int> {
        return _shouldShowProgressbar
    }

    fun listenShowSnackBarResEvent(): LiveData<Event<Int>> {
        return _showSnackBarResEvent
    }

    fun listenToInitializeWebView(): LiveData<Boolean> {
        return _initializeWebView
    }

    fun listenToStopWebView(): LiveData<Boolean> {
        return _stopPreview
    }

    fun listenWebViewVisibility(): LiveData<Int> {
        return _webViewVisibility
    }

    /**
     * Sets the title and options menu through bridges and signals the view to initialise the web
     * view.
     */
    fun setUpScreen() {
        // Wraps the constructor title as plain Text, not as a resource lookup.
        WebViewSetTitleBridge.setTitle(this, Text(title))
        _initializeWebView.value = true
        WebViewSetHasOptionsMenuBridge.setHasOptionsMenu(this, hasOptionMenu)
    }

    fun stopWebView() {
        // Hides the progress bar with INVISIBLE, so it keeps its layout space, unlike GONE.
        _stopPreview.value = true
        _shouldShowProgressbar.value = View.INVISIBLE
    }
}
