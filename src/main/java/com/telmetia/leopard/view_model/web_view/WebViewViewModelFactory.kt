/*
 * A ViewModelProvider factory that supplies the title, options-menu flag and URL to a new
 * WebViewPresenterViewModel, which has no no-argument constructor.
 */
package com.telmetia.leopard.view_model.web_view

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class WebViewViewModelFactory(private val title: String, private val hasOptionMenu: Boolean, private val url: String) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(WebViewPresenterViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return WebViewPresenterViewModel(title, hasOptionMenu, url) as T
        }
        // Any class that WebViewPresenterViewModel is not assignable to is rejected.
        throw IllegalArgumentException("Cannot instantiate $modelClass")
    }
}
